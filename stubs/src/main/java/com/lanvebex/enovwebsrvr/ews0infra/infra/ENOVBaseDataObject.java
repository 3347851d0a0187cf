package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDocument;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIMasterVersionObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the host's data object: an object of the stand-in store seen through a logon
 * token. Its name is its V_name value. Every accessor goes through getObjectUUID,
 * getAttrValue(ENOVIAttribute) and getRelatedObjects(ENOVWebRelationships, String), so that a
 * subclass that wraps another object overrides those. An object of the web type Document answers
 * the document interface (its file V_filename, or its URL V_url); an object held by a document
 * revision (ENOVIA_VPMDocumentRevision), or a revision itself, the master/version interface.
 */
public class ENOVBaseDataObject implements ENOVIDataObject, ENOVIMasterVersionObject
{
    /** The document interface of the object. */
    private class Document implements ENOVIDocument
    {
        public boolean isURL()
        {
            return getAttrString("V_url").length() > 0;
        }

        public java.net.URL getURL()
        {
            try
            {
                return new java.net.URL(getAttrString("V_url"));
            }
            catch (java.net.MalformedURLException e)
            {
                return null;
            }
        }

        public String getFilename()
        {
            return (getAttrString("V_filename").length() == 0) ? null : getAttrString("V_filename");
        }
    }

    protected final String _webType;
    protected final ENOVIType _type;
    protected final ENOVILogonToken _token;
    private final StandInStore.Record _record;
    private final Hashtable _adHoc = new Hashtable();

    public ENOVBaseDataObject(String iWebType, ENOVIType iType, ENOVILogonToken iToken)
    {
        this(iWebType, iType, iToken, null);
    }

    ENOVBaseDataObject(String iWebType, ENOVIType iType, ENOVILogonToken iToken, StandInStore.Record iRecord)
    {
        _webType = iWebType;
        _type = iType;
        _token = iToken;
        _record = iRecord;
    }

    /** The object of the UUID in the store, seen through the token, or null. */
    static ENOVBaseDataObject find(String iUUID, ENOVILogonToken iToken)
    {
        StandInStore.Record r = StandInStore.get().getRecord(iUUID);
        return (r == null) ? null : new ENOVBaseDataObject(r._type, ENOVWebType.getWebType(r._type), iToken, r);
    }

    public String getObjectUUID()
    {
        return (_record == null) ? null : _record._uuid;
    }

    public String getObjectName()
    {
        return getAttrString("V_name");
    }

    public String getObjectType()
    {
        return _webType;
    }

    public ENOVIType getType()
    {
        return _type;
    }

    public ENOVWebType getWebType()
    {
        return ENOVWebType.getWebType(_webType);
    }

    public ENOVILogonToken getLogonToken()
    {
        return _token;
    }

    public Object getAttrValue(ENOVIAttribute iAttribute)
    {
        return (_record == null || iAttribute == null) ? null : _record._values.get(iAttribute.getID());
    }

    public Object getAttrValue(String iAttribute)
    {
        return getAttrValue(_type.getAttribute(iAttribute));
    }

    /** The value as text: a date as yyyy-MM-dd, several values joined by commas, none as "". */
    public String getAttrString(ENOVIAttribute iAttribute)
    {
        Object value = getAttrValue(iAttribute);
        if (value == null) return "";
        if (value instanceof java.util.Date) synchronized (ENOVWebType.DATE_FORMAT) { return ENOVWebType.DATE_FORMAT.format(value); }
        if (value instanceof String[]) return String.join(",", (String[])value);
        return value.toString();
    }

    /** The value as text, null for an attribute that the type does not have. */
    public String getAttrString(String iAttribute)
    {
        ENOVIAttribute attribute = _type.getAttribute(iAttribute);
        return (attribute == null) ? null : getAttrString(attribute);
    }

    public boolean setAttrValue(String iAttribute, Object iValue)
    {
        if (_record == null || _type.getAttribute(iAttribute) == null) return false;
        _record._values.put(_type.getAttribute(iAttribute).getID(), iValue);
        return true;
    }

    public Object getAdHocAttrValue(String iName, ENOVAttributeType iHint)
    {
        return _adHoc.get(iName);
    }

    public void setAdHocAttrValue(String iName, Object iValue)
    {
        _adHoc.put(iName, iValue);
    }

    public Object getInterface()
    {
        return getWebType().isA("Document") ? new Document() : this;
    }

    public Object getInterface(Class iInterface)
    {
        if (iInterface == ENOVIMasterVersionObject.class) return (getVersionUUID(this) == null) ? null : this;
        if (iInterface.isInstance(getInterface())) return getInterface();
        return iInterface.isInstance(this) ? this : null;
    }

    /** The UUID of the document revision that holds the object, going up its holders, or null. */
    public String getVersionUUID(ENOVIDataObject iObject)
    {
        StandInStore store = StandInStore.get();
        for (StandInStore.Record r = store.getRecord(iObject.getObjectUUID()); r != null; r = store.getHolder(r._uuid))
            if (ENOVWebType.getWebType(r._type).isA("ENOVIA_VPMDocumentRevision")) return r._uuid;
        return null;
    }

    public ENOVIDataObject[] getRelatedObjects(String iRelationship)
    {
        return getRelatedObjects(getWebType().getRels(), iRelationship);
    }

    /** The objects related through the relationship, none for an unknown one. */
    protected ENOVIDataObject[] getRelatedObjects(ENOVWebRelationships iRelationships, String iRelationship)
    {
        Vector<ENOVIDataObject> objects = new Vector<ENOVIDataObject>();
        Vector<String> uuids = (_record == null) ? null : _record._related.get(iRelationship);
        if (uuids != null && iRelationships.isValid(iRelationship))
            for (String uuid : uuids) objects.addElement(find(uuid, _token));
        return objects.toArray(new ENOVIDataObject[0]);
    }

    public Enumeration getRelationshipNames()
    {
        return getWebType().getRels().getExposedRelNames().elements();
    }

    public String getRelationshipAlias(String iRelationship)
    {
        org.w3c.dom.Element rel = getWebType().getRels().get(iRelationship);
        return (rel == null || !rel.hasAttribute("alias")) ? iRelationship : rel.getAttribute("alias");
    }

    public String getRelationshipWebType(String iRelationship)
    {
        org.w3c.dom.Element rel = getWebType().getRels().get(iRelationship);
        return (rel == null) ? null : rel.getAttribute("type");
    }

    /** The name shown for an object of the web type with the given name. */
    public String getWebTypeObjectName(String iName)
    {
        return iName;
    }

    public boolean equals(Object iOther)
    {
        return iOther instanceof ENOVIDataObject && getObjectUUID() != null
            && getObjectUUID().equals(((ENOVIDataObject)iOther).getObjectUUID());
    }

    public int hashCode()
    {
        return String.valueOf(getObjectUUID()).hashCode();
    }

    public String toString()
    {
        return _webType + "[" + getObjectUUID() + "]";
    }
}
