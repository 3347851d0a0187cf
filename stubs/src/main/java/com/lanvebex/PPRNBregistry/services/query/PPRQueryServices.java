package com.lanvebex.PPRNBregistry.services.query;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.StandInStore;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host's query services: the query result model of an adapter. The ENOVIA one
 * defines a type by its attributes in the stand-in store, and hands out the object model of an
 * object of the store: an instance, made with the session and the object's UID, of the class
 * that the ObjectModel attribute of resources/pprregistry/query/ENOVIA.xml names (along
 * CATInstallPath); another adapter has none. A saved query is a UID of the QueryAdapter
 * whose ID names the criteria that the session keeps as its property Criteria&lt;ID&gt; (as the
 * object search keeps them).
 */
public class PPRQueryServices
{
    public static PPRQueryResultModelIF getQueryResultModel(CATSession iSession, String iAdapter)
    {
        return "ENOVIA".equals(iAdapter) ? new StoreResultModel() : null;
    }

    /** The criteria of a saved query, or null. */
    public static PPRCriteria getSearchCriteria(CATSession iSession, PortalUID iQuery)
    {
        Object criteria = iSession.getProperty("Criteria" + iQuery.getID());
        return (criteria instanceof PPRCriteria) ? (PPRCriteria)criteria : null;
    }

    /** Whether the object of the UID is still there: an ENOVIA object of the store. */
    public static boolean isObjectValid(CATSession iSession, PortalUID iUID)
    {
        return "ENOVIA".equals(iUID.getAdapter()) && StandInStore.get().getRecord(iUID.getID()) != null;
    }

    /** The ENOVIA objects of the store, by their UID's string form. */
    static class StoreResultModel implements PPRQueryResultModelIF
    {
        public PPRObjectModelIF getObject(CATSession iSession, String iObjectId) throws CATPPRAccessError
        {
            PortalUID uid = PortalUIDServices.convertToUID(iObjectId);
            StandInStore.Record r = (uid == null) ? null : StandInStore.get().getRecord(uid.getID());
            if (r == null) throw new CATPPRAccessError("No object " + iObjectId);
            File file = CATUtilities.searchFile(iSession.getEnv().getValue("CATInstallPath", null), "resources/pprregistry/query/ENOVIA.xml");
            String model = (file == null) ? null : CATXMLNode.createNode(file).getAttr("ObjectModel", null);
            if (model == null) throw new CATPPRAccessError("No object model for the ENOVIA adapter");
            try
            {
                return (PPRObjectModelIF)Class.forName(model).getConstructor(CATSession.class, String.class).newInstance(iSession, iObjectId);
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("Cannot make the object model " + model, e);
            }
        }

        /**
         * The visible attributes of the type; for the goal FOCAL_DATA, those also shown in lists.
         */
        public PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession, String iEnvironment, String iType, String iDefinitionGoal) throws CATPPRAccessError
        {
            ENOVWebType type = ENOVWebType.getWebType(iType);
            if (type == null) throw new CATPPRAccessError("No type " + iType);
            Vector attrs = new Vector();
            for (Enumeration e = type.getAttributes(); e.hasMoreElements(); )
            {
                ENOVIAttribute attr = (ENOVIAttribute)e.nextElement();
                if (attr.isVisible() && (attr.isListVisible() || !"FOCAL_DATA".equals(iDefinitionGoal))) attrs.addElement(attr);
            }
            return new StoreAttributes(attrs);
        }
    }

    /**
     * Attributes of a type, by index. Type codes: 0 text, 1 integer, 4 float, 10 date.
     */
    static class StoreAttributes implements PPRAttributesDefinitionIF
    {
        private final Vector _attrs;

        StoreAttributes(java.util.List iAttrs)
        {
            _attrs = new Vector(iAttrs);
        }

        public int getAttributesCount()
        {
            return _attrs.size();
        }

        public PPRNLSStringIF getAttributeName(int iIndex)
        {
            ENOVIAttribute attr = (ENOVIAttribute)_attrs.elementAt(iIndex);
            return new PPRNLSString(attr.getID(), attr.getAlias());
        }

        public int getAttributeType(int iIndex)
        {
            ENOVAttributeType type = ((ENOVIAttribute)_attrs.elementAt(iIndex)).getType();
            if (type == ENOVAttributeType.INTEGER_TYPE) return 1;
            if (type == ENOVAttributeType.FLOAT_TYPE) return 4;
            if (type == ENOVAttributeType.DATE_TYPE) return 10;
            return 0;
        }
    }
}
