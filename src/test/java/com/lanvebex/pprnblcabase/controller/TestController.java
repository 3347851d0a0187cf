package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotification;

/**
 * The controller of the tests' testDialog: gives the tests the base controller's helpers.
 */
public class TestController extends LCABaseController
{
    /** The controller of the dialog made last. */
    public static TestController last;

    public void onCreate(CATDialog dialog, CATNotification notif, Object data)
    {
        last = this;
        super.onCreate(dialog, notif, data);
    }

    public Object parameter(String name)
    {
        return getParameter(name);
    }

    public String text(String key, String defaultValue)
    {
        return getStringValue(key, defaultValue);
    }

    public String env(String name, String defaultValue)
    {
        return getEnvValue(name, defaultValue);
    }

    public boolean logon()
    {
        return ensureLogon();
    }

    public String uuid()
    {
        return getObjectUUID();
    }
}
