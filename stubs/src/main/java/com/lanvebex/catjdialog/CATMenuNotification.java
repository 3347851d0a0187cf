package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's menu notification: the command chosen in a menu, with its context (for
 * a table's contextual menu, the CATCellSelection clicked).
 */
public class CATMenuNotification extends CATNotification
{
    private final String _command;
    private final Object _context;

    public CATMenuNotification(String iName, String iCommand, Object iContext)
    {
        super(iName);
        _command = iCommand;
        _context = iContext;
    }

    public String getCommand()
    {
        return _command;
    }

    public Object getContext()
    {
        return _context;
    }
}
