package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;

/**
 * Stand-in for the host's translated string: an internal name with its text.
 */
public class PPRNLSString implements PPRNLSStringIF
{
    private final String _internalName;
    private final String _nlsValue;

    public PPRNLSString(String iInternalName, String iNLSValue)
    {
        _internalName = iInternalName;
        _nlsValue = iNLSValue;
    }

    public String getInternalName()
    {
        return _internalName;
    }

    public String getNLSValue()
    {
        return _nlsValue;
    }
}
