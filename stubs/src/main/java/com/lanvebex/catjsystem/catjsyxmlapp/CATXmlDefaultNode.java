package com.lanvebex.catjsystem.catjsyxmlapp;

import com.lanvebex.catjsystem.CATXMLNode;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Stand-in for the host's XML element: a tag, attributes in their order, text content and child
 * elements (CATXMLNode). A node is serializable, so that it can be kept in the settings repository.
 */
public class CATXmlDefaultNode implements Serializable
{
    protected String _tag;
    protected final LinkedHashMap<String, String> _attributes = new LinkedHashMap<String, String>();
    protected final Vector<CATXMLNode> _children = new Vector<CATXMLNode>();
    protected String _content;

    public String getTag()
    {
        return _tag;
    }

    public boolean tagIs(String iTag)
    {
        return _tag != null && _tag.equals(iTag);
    }

    public Enumeration getAttributeNames()
    {
        return new Vector<String>(_attributes.keySet()).elements();
    }

    public String getAttributeValue(String iName)
    {
        return _attributes.get(iName);
    }

    public Enumeration getChildren()
    {
        return new Vector<CATXMLNode>(_children).elements();
    }

    public String getContent()
    {
        return _content;
    }

    public void setContent(String iContent)
    {
        _content = iContent;
    }
}
