package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import org.w3c.dom.Element;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host's web type: a type of the stand-in store with its parent, label, icon,
 * attributes and relationships; a type's attributes and relationships include its parents'.
 * It is also the type definition (ENOVIType) that the type engine gives.
 */
public class ENOVWebType implements ENOVIType
{
    /** An attribute of a type, from an Attribute element of the data file. */
    static class Attribute implements ENOVIAttribute
    {
        private final Element _element;
        private final ENOVAttributeType _type;

        Attribute(Element iElement)
        {
            _element = iElement;
            _type = ENOVAttributeType.valueOf(iElement.getAttribute("type"));
        }

        private String[] list(String iName)
        {
            return _element.hasAttribute(iName) ? _element.getAttribute(iName).split(",") : null;
        }

        private boolean flag(String iName)
        {
            return !"false".equals(_element.getAttribute(iName));
        }

        public String getID() { return _element.getAttribute("id"); }
        public String getName() { return _element.getAttribute("id"); }
        public String getAlias() { return _element.hasAttribute("alias") ? _element.getAttribute("alias") : getID(); }
        public ENOVAttributeType getType() { return _type; }
        public boolean isVisible() { return flag("visible"); }
        public boolean isListVisible() { return flag("listVisible"); }
        public boolean isQueriable() { return flag("queriable"); }
        public String[] getAuthorizedValues() { return list("values"); }
        public String[] getInternalAuthorizedValues() { return list("values"); }
        public String[] getInternalHelpValues() { return list("help"); }
        public boolean valueTranslatable() { return "true".equals(_element.getAttribute("translatable")); }

        public String toString() { return getID(); }
    }

    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private final Element _element;

    ENOVWebType(Element iElement)
    {
        _element = iElement;
    }

    public static ENOVWebType getWebType(String iName)
    {
        return (iName == null) ? null : StandInStore.get().getType(iName);
    }

    /** The parent type's name, or null for a root type. */
    public String getParent()
    {
        return _element.hasAttribute("parent") ? _element.getAttribute("parent") : null;
    }

    public boolean isA(String iType)
    {
        for (ENOVWebType t = this; t != null; t = getWebType(t.getParent()))
            if (t.getWebTypeName().equals(iType)) return true;
        return false;
    }

    public String getLabel(CATSession iSession)
    {
        return getAlias();
    }

    public String getIcon(CATSession iSession)
    {
        return _element.getAttribute("icon");
    }

    public ENOVWebRelationships getRels()
    {
        Vector<Element> rels = new Vector<Element>();
        for (ENOVWebType t = this; t != null; t = getWebType(t.getParent()))
            rels.addAll(0, StandInStore.elements(t._element, "Relationship"));
        return new ENOVWebRelationships(rels);
    }

    public String getName()
    {
        return getWebTypeName();
    }

    public String getWebTypeName()
    {
        return _element.getAttribute("name");
    }

    public String getAlias()
    {
        return _element.hasAttribute("label") ? _element.getAttribute("label") : getWebTypeName();
    }

    /** The attributes of the type, its parents' first. */
    public Enumeration getAttributes()
    {
        return attributes().elements();
    }

    Vector<ENOVIAttribute> attributes()
    {
        Vector<ENOVIAttribute> attrs = new Vector<ENOVIAttribute>();
        for (ENOVWebType t = this; t != null; t = getWebType(t.getParent()))
        {
            Vector<ENOVIAttribute> own = new Vector<ENOVIAttribute>();
            for (Element a : StandInStore.elements(t._element, "Attribute")) own.addElement(new Attribute(a));
            attrs.addAll(0, own);
        }
        return attrs;
    }

    /** The attribute of that id, else of that alias, or null; TYPE@ID is that of a type this type is. */
    public ENOVIAttribute getAttribute(String iName)
    {
        if (iName != null && iName.indexOf('@') > 0)
            return isA(iName.substring(0, iName.indexOf('@'))) ? getAttribute(iName.substring(iName.indexOf('@') + 1)) : null;
        ENOVIAttribute byAlias = null;
        for (ENOVIAttribute a : attributes())
        {
            if (a.getID().equals(iName)) return a;
            if (byAlias == null && a.getAlias().equals(iName)) byAlias = a;
        }
        return byAlias;
    }

    /** A value of the data file as the attribute's type holds it. */
    Object parseValue(String iAttr, String iText)
    {
        ENOVIAttribute attr = getAttribute(iAttr);
        ENOVAttributeType type = (attr == null) ? ENOVAttributeType.STRING_TYPE : attr.getType();
        try
        {
            if (type == ENOVAttributeType.INTEGER_TYPE) return Integer.valueOf(iText);
            if (type == ENOVAttributeType.FLOAT_TYPE) return Double.valueOf(iText);
            if (type == ENOVAttributeType.BOOLEAN_TYPE) return Boolean.valueOf(iText);
            if (type == ENOVAttributeType.DATE_TYPE) synchronized (DATE_FORMAT) { return DATE_FORMAT.parse(iText); }
            if (type == ENOVAttributeType.MULTIVALUED_TYPE) return iText.split(",");
        }
        catch (NumberFormatException | ParseException e)
        {
            throw new IllegalArgumentException("Bad value " + iText + " of " + iAttr + " in type " + getWebTypeName(), e);
        }
        return iText;
    }

    public String toString()
    {
        return getWebTypeName();
    }
}
