package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

/**
 * Stand-in for the host's ENOVAccessType: a type definition handed to a user exit to change. It
 * answers as the definition it wraps, less the attributes the exit removed; the wrapped
 * definition stays as it is.
 */
public class ENOVAccessType implements ENOVIType
{
    private final ENOVIType _type;
    private final HashSet<String> _removed = new HashSet<String>();

    public ENOVAccessType(ENOVIType iType)
    {
        _type = iType;
    }

    /** Takes the attribute of that id or alias out of this definition. */
    public void removeAttribute(String iName)
    {
        ENOVIAttribute attr = _type.getAttribute(iName);
        if (attr != null) _removed.add(attr.getID());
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
        Vector<ENOVIAttribute> attrs = new Vector<ENOVIAttribute>();
        for (Enumeration e = _type.getAttributes(); e.hasMoreElements();)
        {
            ENOVIAttribute a = (ENOVIAttribute)e.nextElement();
            if (!_removed.contains(a.getID())) attrs.addElement(a);
        }
        return attrs.elements();
    }

    public ENOVIAttribute getAttribute(String iName)
    {
        ENOVIAttribute attr = _type.getAttribute(iName);
        return (attr == null || _removed.contains(attr.getID())) ? null : attr;
    }
}
