package com.lanvebex.PPRNBbase.favorites;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's favorites: a bookmark is a UID of the Workspace adapter whose
 * parameter OriginalUID holds the string form of the UID it was made from (an object's, or a
 * QueryAdapter UID for a saved query).
 */
public class FavoritesUIDManager
{
    /** The UID the bookmark was made from, or null where it names none. */
    public static PortalUID getOriginalPortalUID(CATSession iSession, PortalUID iBookmark)
    {
        return PortalUIDServices.convertToUID((String)iBookmark.extractParameters().get("OriginalUID"));
    }
}
