package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's toolbar notification: the command pressed in a toolbar.
 */
public class CATToolbarCommandNotification extends CATNotification
{
    private final String _command;

    public CATToolbarCommandNotification(String iCommand)
    {
        super("Command");
        _command = iCommand;
    }

    public String getCommand()
    {
        return _command;
    }
}
