package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;

/**
 * Stand-in for the host's UUID resolution driver: the objects of UUIDs.
 */
public interface ENOVIDataResolutionObject
{
    ENOVIDataObject getObjectFromUUID(String iUUID);

    ENOVIDataObject getObjectFromUUID(String iUUID, ENOVTypeMask iMask);

    ENOVIDataObject[] getObjectsFromUUIDs(String[] iUUIDs, ENOVTypeMask iMask);
}
