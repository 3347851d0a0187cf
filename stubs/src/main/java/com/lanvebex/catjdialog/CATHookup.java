package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's hookup manager: one callback source per session, through which dialogs
 * notify each other.
 */
public class CATHookup extends CATCallbackSource
{
    public static CATCallbackSource getHookup(CATSession iSession)
    {
        CATHookup hookup = (CATHookup)iSession.getVolatileProperty("CATHookup");
        if (hookup == null)
        {
            hookup = new CATHookup();
            iSession.setVolatileProperty("CATHookup", hookup);
        }
        return hookup;
    }
}
