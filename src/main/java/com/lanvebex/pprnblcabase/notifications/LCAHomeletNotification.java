package com.lanvebex.pprnblcabase.notifications;

import com.lanvebex.catjdialog.CATHookupNotification;

/**
 * LCAHomeletNotification - sent through the session's hookup when a homelet expands or
 * collapses, with the homelet as its object. All are equal, so a controller that listens to one
 * (LCABaseHomeletController) hears each of them and reads the value.
 */
public class LCAHomeletNotification extends CATHookupNotification
{
    public static final int EXPAND = 1;
    public static final int COLLAPSE = 2;

    protected int _value;

    public LCAHomeletNotification(Object objectIn)
    {
        super("HomeletChange", objectIn);
    }

    public void setValue(int value)
    {
        _value = value;
    }

    public int getValue()
    {
        return _value;
    }
}
