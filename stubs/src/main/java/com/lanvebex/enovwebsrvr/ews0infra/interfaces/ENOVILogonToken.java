package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.CacheManager;

/**
 * Stand-in for the host's logon token: the signed-on user and server, the session settings and the object cache.
 */
public interface ENOVILogonToken
{
    String getUserId();

    String getServerHost();

    int getServerPort();

    Object getSettings();

    void setSettings(Object iSettings);

    CacheManager getCacheManager();
}
