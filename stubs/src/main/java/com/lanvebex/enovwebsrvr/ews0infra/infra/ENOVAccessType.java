package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import java.util.Enumeration;

/**
 * Stand-in for the host's access type: a type definition handed to a user exit, answering as
 * the definition it wraps.
 */
public class ENOVAccessType implements ENOVIType
{
    private final ENOVIType _type;

    public ENOVAccessType(ENOVIType iType)
    {
        _type = iType;
    }

    public String getName()
    {
        return _type.getName();
    }

    public String getWebTypeName()
    {
        return _type.getWebTypeName();
    }

    public String getAlias()
    {
        return _type.getAlias();
    }

    public Enumeration getAttributes()
    {
        return _type.getAttributes();
    }

    public ENOVIAttribute getAttribute(String iName)
    {
        return _type.getAttribute(iName);
    }
}
