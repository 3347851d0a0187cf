package com.lanvebex.enovwebsrvr.ews0infra.infra;

/**
 * Stand-in for the host's type masks: the use a type definition is asked for (read, create,
 * edit, query, list...). The stand-in's types are the same for every mask.
 */
public class ENOVTypeMask
{
    public static final ENOVTypeMask READ_MASK = new ENOVTypeMask("READ");
    public static final ENOVTypeMask CREATE_MASK = new ENOVTypeMask("CREATE");
    public static final ENOVTypeMask EDIT_MASK = new ENOVTypeMask("EDIT");
    public static final ENOVTypeMask QUERY_MASK = new ENOVTypeMask("QUERY");
    public static final ENOVTypeMask EZQUERY_MASK = new ENOVTypeMask("EZQUERY");
    public static final ENOVTypeMask LIST_MASK = new ENOVTypeMask("LIST");
    public static final ENOVTypeMask FOCAL_DATA_MASK = new ENOVTypeMask("FOCAL_DATA");

    private final String _name;

    private ENOVTypeMask(String iName)
    {
        _name = iName;
    }

    public String toString()
    {
        return _name;
    }
}
