package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

/**
 * Stand-in for the host's settings of a logon token: the session (and its environment) that
 * logged on.
 */
public class LCACATSessionWrapper
{
    private final CATSession _session;

    public LCACATSessionWrapper(CATSession iSession, CATEnvironment iEnv)
    {
        _session = iSession;
    }

    public CATSession getCATSessionObject()
    {
        return _session;
    }
}
