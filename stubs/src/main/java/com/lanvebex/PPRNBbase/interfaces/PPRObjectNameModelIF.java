package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's naming model of an adapter: the name shown for an object.
 */
public interface PPRObjectNameModelIF
{
    String getObjectName(CATSession iSession, PortalUID iUID);
}
