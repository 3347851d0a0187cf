package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.Reader;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the host's XML node: a real parsed file (JDK parser) as a tree of nodes.
 */
public class CATXMLNode extends CATXmlDefaultNode
{
    public CATXMLNode(String iTag)
    {
        _tag = iTag;
    }

    /** The root element of the file, or null when it cannot be read. */
    public static CATXMLNode createNode(File iFile)
    {
        return parse(new InputSource(iFile.toURI().toString()));
    }

    public static CATXMLNode createNode(Reader iReader)
    {
        return parse(new InputSource(iReader));
    }

    private static CATXMLNode parse(InputSource iSource)
    {
        try
        {
            return convert(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(iSource).getDocumentElement());
        }
        catch (Exception e)
        {
            System.err.println("Cannot parse XML " + iSource.getSystemId() + ": " + e);
            return null;
        }
    }

    private static CATXMLNode convert(Element iElement)
    {
        CATXMLNode node = new CATXMLNode(iElement.getTagName());
        NamedNodeMap attrs = iElement.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
            node.setAttr(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        StringBuilder text = new StringBuilder();
        NodeList kids = iElement.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++)
        {
            Node kid = kids.item(i);
            if (kid instanceof Element) node.addNode(convert((Element)kid));
            else if (kid.getNodeType() == Node.TEXT_NODE || kid.getNodeType() == Node.CDATA_SECTION_NODE)
                text.append(kid.getNodeValue());
        }
        String content = text.toString().trim();
        node.setContent(content.length() > 0 ? content : null);
        return node;
    }

    public String getAttr(String iName, String iDefault)
    {
        String value = getAttributeValue(iName);
        return (value == null) ? iDefault : value;
    }

    public void setAttr(String iName, String iValue)
    {
        _attributes.put(iName, iValue);
    }

    public CATXMLNode getFirstChild()
    {
        return _children.isEmpty() ? null : _children.firstElement();
    }

    public void addNode(CATXMLNode iNode)
    {
        _children.addElement(iNode);
    }

    public void removeNode(CATXMLNode iNode)
    {
        _children.removeElement(iNode);
    }

    /**
     * The element as XML text, attributes without a value left out; with iIndent, a line per
     * element, indented by iTab per level.
     */
    public String toString(boolean iIndent, String iTab)
    {
        StringBuilder out = new StringBuilder();
        write(out, iIndent ? iTab : null, "");
        return out.toString();
    }

    private void write(StringBuilder out, String iTab, String iMargin)
    {
        String end = (iTab == null) ? "" : "\n";
        out.append(iMargin).append('<').append(_tag);
        for (String name : _attributes.keySet()) if (_attributes.get(name) != null) out.append(' ').append(name).append("=\"").append(escape(_attributes.get(name))).append('"');
        if (_children.isEmpty() && _content == null)
        {
            out.append("/>").append(end);
            return;
        }
        out.append('>');
        if (_content != null) out.append(escape(_content));
        if (!_children.isEmpty()) out.append(end);
        for (CATXMLNode kid : _children) kid.write(out, iTab, (iTab == null) ? "" : iMargin + iTab);
        if (!_children.isEmpty() && iTab != null) out.append(iMargin);
        out.append("</").append(_tag).append('>').append(end);
    }

    private static String escape(String iText)
    {
        return iText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
