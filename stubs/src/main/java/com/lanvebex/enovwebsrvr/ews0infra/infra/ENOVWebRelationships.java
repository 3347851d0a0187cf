package com.lanvebex.enovwebsrvr.ews0infra.infra;

import org.w3c.dom.Element;

import java.util.Vector;

/**
 * Stand-in for the host's relationships of a web type: each has a name, an alias, the web type
 * of its objects, and may be a method (computed, not stored) or hidden (exposed="false").
 */
public class ENOVWebRelationships
{
    private final Vector<Element> _rels;

    ENOVWebRelationships(Vector<Element> iRels)
    {
        _rels = iRels;
    }

    Element get(String iName)
    {
        for (Element e : _rels)
            if (e.getAttribute("name").equals(iName)) return e;
        return null;
    }

    public Vector getExposedRelNames()
    {
        Vector<String> names = new Vector<String>();
        for (Element e : _rels)
            if (!"false".equals(e.getAttribute("exposed"))) names.addElement(e.getAttribute("name"));
        return names;
    }

    public boolean isValid(String iName)
    {
        return get(iName) != null;
    }

    public boolean isMethod(String iName)
    {
        return get(iName) != null && "true".equals(get(iName).getAttribute("method"));
    }
}
