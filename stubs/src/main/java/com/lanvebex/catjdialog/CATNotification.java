package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's notification: a named event. Notifications of the same class and name
 * are equal, so a callback registered for one is called for the other.
 */
public class CATNotification
{
    protected final String _name;

    public CATNotification(String iName)
    {
        _name = iName;
    }

    public boolean equals(Object iOther)
    {
        return iOther != null && iOther.getClass() == getClass()
            && String.valueOf(_name).equals(String.valueOf(((CATNotification)iOther)._name));
    }

    public int hashCode()
    {
        return getClass().hashCode() + String.valueOf(_name).hashCode();
    }

    public String toString()
    {
        return getClass().getSimpleName() + "[" + _name + "]";
    }
}
