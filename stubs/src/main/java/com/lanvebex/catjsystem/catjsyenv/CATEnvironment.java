package com.lanvebex.catjsystem.catjsyenv;

import java.util.Hashtable;
import java.util.Map;

/**
 * Stand-in for the host's environment: named values such as CATInstallPath and
 * CATUserSettingPath.
 */
public class CATEnvironment
{
    private final Hashtable _values = new Hashtable();

    public CATEnvironment(Map iValues)
    {
        _values.putAll(iValues);
    }

    public String getValue(String iName, String iDefault)
    {
        String value = (String)_values.get(iName);
        return (value == null) ? iDefault : value;
    }

    public void setValue(String iName, String iValue)
    {
        _values.put(iName, iValue);
    }
}
