package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;

import java.util.Enumeration;

/**
 * Stand-in for the host's data object of the server: an object's UUID, name and type, its
 * attribute values, its interfaces (document, master/version) and the objects related to it.
 */
public interface ENOVIDataObject
{
    String getObjectUUID();

    String getObjectName();

    String getObjectType();

    ENOVIType getType();

    ENOVWebType getWebType();

    ENOVILogonToken getLogonToken();

    Object getAttrValue(ENOVIAttribute iAttribute);

    Object getAttrValue(String iAttribute);

    String getAttrString(ENOVIAttribute iAttribute);

    String getAttrString(String iAttribute);

    boolean setAttrValue(String iAttribute, Object iValue);

    Object getAdHocAttrValue(String iName, ENOVAttributeType iHint);

    void setAdHocAttrValue(String iName, Object iValue);

    Object getInterface();

    Object getInterface(Class iInterface);

    ENOVIDataObject[] getRelatedObjects(String iRelationship);

    Enumeration getRelationshipNames();

    String getRelationshipAlias(String iRelationship);

    String getRelationshipWebType(String iRelationship);
}
