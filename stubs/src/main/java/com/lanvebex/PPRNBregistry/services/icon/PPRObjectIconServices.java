package com.lanvebex.PPRNBregistry.services.icon;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;

/**
 * Stand-in for the host's object icon services: an object's icon, given by its portal UID's
 * string form, is the icon of its web type in the stand-in store (null for another text or an
 * unknown type); lists show icons for the ENOVIA adapter, the one the stand-in knows.
 */
public class PPRObjectIconServices
{
    public static boolean isListIconSupported(CATSession iSession, String iAdapter)
    {
        return "ENOVIA".equals(iAdapter);
    }

    public static String getIconName(CATSession iSession, String iUID)
    {
        PortalUID uid = PortalUIDServices.convertToUID(iUID);
        ENOVWebType type = (uid == null) ? null : ENOVWebType.getWebType(uid.getType());
        return (type == null) ? null : type.getIcon(iSession);
    }

    public static String getListIconName(CATSession iSession, String iUID)
    {
        return getIconName(iSession, iUID);
    }
}
