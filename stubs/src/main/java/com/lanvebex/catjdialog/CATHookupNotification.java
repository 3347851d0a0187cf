package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's hookup notification: a named event between dialogs that carries an
 * object.
 */
public class CATHookupNotification extends CATNotification
{
    private final Object _object;

    public CATHookupNotification(String iName, Object iObject)
    {
        super(iName);
        _object = iObject;
    }

    public Object getObject()
    {
        return _object;
    }
}
