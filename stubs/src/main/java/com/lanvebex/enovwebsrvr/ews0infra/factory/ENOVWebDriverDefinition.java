package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/**
 * Stand-in for the host's driver registry: the "UUID" driver of a token, whatever the UUID
 * prefix, is the token's cache manager, which resolves UUIDs in the stand-in store.
 */
public class ENOVWebDriverDefinition
{
    public static Object getDriverInstance(String iKind, ENOVILogonToken iToken)
    {
        return "UUID".equals(iKind) ? iToken.getCacheManager() : null;
    }

    public static Object getDriverInstance(String iKind, String iPrefix, ENOVILogonToken iToken)
    {
        return getDriverInstance(iKind, iToken);
    }
}
