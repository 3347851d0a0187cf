package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.catjsystem.CATSession;

import java.util.Hashtable;

/**
 * The context a command rule is evaluated in: the session and a table of named values, which a
 * predicate reads as "#name#".
 */
public class PPRRuleContext
{
    protected CATSession _session;
    protected Hashtable _values = new Hashtable();

    public PPRRuleContext(CATSession session)
    {
        _session = session;
    }

    public CATSession getSession()
    {
        return _session;
    }

    /**
     * Copies the caller's entries in, so that later puts do not reach the caller's table.
     */
    public void put(Hashtable values)
    {
        _values.putAll(values);
    }

    public void put(String name, Object value)
    {
        _values.put(name, value);
    }

    public Object get(String name)
    {
        return _values.get(name);
    }

    public Hashtable getAllValues()
    {
        return _values;
    }
}
