package com.lanvebex.PPRNBregistry.services.naming;

import com.lanvebex.PPRNBbase.interfaces.PPRObjectNameModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.StandInStore;

/**
 * Stand-in for the host's naming services: an object's name is its UID's Nickname, else the
 * V_name of its ENOVIA object in the stand-in store, else its ID; every adapter's naming model
 * gives that name. An object's type name, given by its UID's string form, is the label of its web
 * type (the tooltip of its list icon), null for another text or an unknown type.
 */
public class PPRObjectNameServices
{
    public static PPRObjectNameModelIF getObjectNameModel(CATSession iSession, String iAdapter)
    {
        return PPRObjectNameServices::getObjectName;
    }

    public static String getObjectName(CATSession iSession, PortalUID iUID)
    {
        String name = (String)iUID.extractParameters().get("Nickname");
        StandInStore.Record object = StandInStore.get().getRecord(iUID.getID());
        if (name == null && object != null && "ENOVIA".equals(iUID.getAdapter()))
            name = (String)object._values.get("V_name");
        return (name == null) ? iUID.getID() : name;
    }

    public static String getTypeName(CATSession iSession, String iUID)
    {
        PortalUID uid = PortalUIDServices.convertToUID(iUID);
        ENOVWebType type = (uid == null) ? null : ENOVWebType.getWebType(uid.getType());
        return (type == null) ? null : type.getLabel(iSession);
    }

    public static String getListIconTooltip(CATSession iSession, String iUID)
    {
        return getTypeName(iSession, iUID);
    }
}
