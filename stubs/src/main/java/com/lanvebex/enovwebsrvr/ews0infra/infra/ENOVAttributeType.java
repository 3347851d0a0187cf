package com.lanvebex.enovwebsrvr.ews0infra.infra;

/**
 * Stand-in for the host's attribute types: one instance per type, named as in the store's data
 * file (STRING, INTEGER, FLOAT, DATE, BOOLEAN, ENUMERATION, MULTIVALUED, BINARY).
 */
public class ENOVAttributeType
{
    public static final ENOVAttributeType STRING_TYPE = new ENOVAttributeType("STRING");
    public static final ENOVAttributeType INTEGER_TYPE = new ENOVAttributeType("INTEGER");
    public static final ENOVAttributeType FLOAT_TYPE = new ENOVAttributeType("FLOAT");
    public static final ENOVAttributeType DATE_TYPE = new ENOVAttributeType("DATE");
    public static final ENOVAttributeType BOOLEAN_TYPE = new ENOVAttributeType("BOOLEAN");
    public static final ENOVAttributeType ENUMERATION_TYPE = new ENOVAttributeType("ENUMERATION");
    public static final ENOVAttributeType MULTIVALUED_TYPE = new ENOVAttributeType("MULTIVALUED");
    public static final ENOVAttributeType BINARY_TYPE = new ENOVAttributeType("BINARY");

    private final String _name;

    private ENOVAttributeType(String iName)
    {
        _name = iName;
    }

    static ENOVAttributeType valueOf(String iName)
    {
        for (ENOVAttributeType t : new ENOVAttributeType[] { STRING_TYPE, INTEGER_TYPE, FLOAT_TYPE, DATE_TYPE,
            BOOLEAN_TYPE, ENUMERATION_TYPE, MULTIVALUED_TYPE, BINARY_TYPE })
            if (t._name.equalsIgnoreCase(iName)) return t;
        throw new IllegalArgumentException("Unknown attribute type " + iName);
    }

    public String toString()
    {
        return _name;
    }
}
