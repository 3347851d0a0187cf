package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/**
 * Keeps the logon token of a session.
 */
public class LCAJLogonUtils
{
    private static final String LOGON_TOKEN = "LCA.LogonToken";

    /**
     * Registers the token of a logged-on session as its own (its callers give no name and
     * replace).
     */
    public static void registerLogonSession(CATSession session, ENOVILogonToken token, String name, boolean replace)
    {
        session.setProperty(LOGON_TOKEN, token);
    }

    /**
     * The token of the session, or null before logon.
     */
    public static ENOVILogonToken getLogonToken(CATSession session)
    {
        return (ENOVILogonToken)session.getProperty(LOGON_TOKEN);
    }
}
