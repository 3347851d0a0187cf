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
     * Registers the token of a logged-on session under the given property name (null for the
     * session's own token); a registered token is replaced only when replace is true.
     */
    public static void registerLogonSession(CATSession session, ENOVILogonToken token, String name, boolean replace)
    {
        String key = (name == null) ? LOGON_TOKEN : name;
        if (replace || session.getProperty(key) == null)
            session.setProperty(key, token);
    }

    /**
     * The token of the session, or null before logon.
     */
    public static ENOVILogonToken getLogonToken(CATSession session)
    {
        return (ENOVILogonToken)session.getProperty(LOGON_TOKEN);
    }
}
