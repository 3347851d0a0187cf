package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.util.Hashtable;

/**
 * Stand-in for the host's user session: properties, volatile properties, environment values,
 * locale and message catalog. A session is the current one of the thread that makes it.
 */
public class CATSession
{
    private static final ThreadLocal<CATSession> CURRENT = new ThreadLocal<CATSession>();

    private final Hashtable _properties = new Hashtable();
    private final Hashtable _volatileProperties = new Hashtable();
    private final CATEnvironment _env;
    private final String _locale;
    private final CATMessageCatalog _catalog;

    public CATSession(CATEnvironment iEnv, String iLocale)
    {
        _env = iEnv;
        _locale = iLocale;
        _catalog = new CATMessageCatalog(iEnv);
        CURRENT.set(this);
    }

    public static CATSession getCurrentSession()
    {
        return CURRENT.get();
    }

    public Object getProperty(String iName)
    {
        return _properties.get(iName);
    }

    public void setProperty(String iName, Object iValue)
    {
        if (iValue == null) _properties.remove(iName);
        else _properties.put(iName, iValue);
    }

    public Object removeProperty(String iName)
    {
        return _properties.remove(iName);
    }

    public Object getVolatileProperty(String iName)
    {
        return _volatileProperties.get(iName);
    }

    public void setVolatileProperty(String iName, Object iValue)
    {
        if (iValue == null) _volatileProperties.remove(iName);
        else _volatileProperties.put(iName, iValue);
    }

    public Object removeVolatileProperty(String iName)
    {
        return _volatileProperties.remove(iName);
    }

    public CATEnvironment getEnv()
    {
        return _env;
    }

    public String getLocale()
    {
        return _locale;
    }

    public CATMessageCatalog getMessageCatalog()
    {
        return _catalog;
    }
}
