package com.lanvebex.pprnblcabase.notifications;

import com.lanvebex.catjdialog.CATHookupNotification;

/**
 * A hookup notification carrying an object and an action. Notifications of the same class and
 * action are equal, whatever their objects.
 */
public class LCAHookupNotification extends CATHookupNotification
{
    protected String _action;

    public LCAHookupNotification(Object objectIn, String action)
    {
        super(action, objectIn);
        _action = action;
    }

    public boolean equals(Object other)
    {
        return other != null && other.getClass() == getClass()
            && String.valueOf(_action).equals(String.valueOf(((LCAHookupNotification)other)._action));
    }

    public int hashCode()
    {
        return getClass().hashCode() + String.valueOf(_action).hashCode();
    }
}
