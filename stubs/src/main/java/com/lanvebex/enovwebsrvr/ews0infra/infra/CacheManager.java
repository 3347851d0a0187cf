package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataResolutionObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.Hashtable;

/**
 * Stand-in for the host's object cache of a logon token: the objects of the stand-in store
 * resolved by UUID, kept once resolved. It is also the token's UUID resolution driver.
 */
public class CacheManager implements ENOVIDataResolutionObject
{
    private final ENOVILogonToken _token;
    private final Hashtable _objects = new Hashtable();

    public CacheManager(ENOVILogonToken iToken)
    {
        _token = iToken;
    }

    public ENOVIDataObject get(String iUUID, ENOVTypeMask iMask)
    {
        return (ENOVIDataObject)_objects.get(iUUID);
    }

    /** Forgets the object, so that it and its relations are read again. */
    public void clearRelatedObjects(String iUUID)
    {
        _objects.remove(iUUID);
    }

    public ENOVIDataObject getObjectFromUUID(String iUUID)
    {
        return getObjectFromUUID(iUUID, ENOVTypeMask.READ_MASK);
    }

    public ENOVIDataObject getObjectFromUUID(String iUUID, ENOVTypeMask iMask)
    {
        ENOVIDataObject object = get(iUUID, iMask);
        if (object == null)
        {
            object = ENOVBaseDataObject.find(iUUID, _token);
            if (object != null) _objects.put(iUUID, object);
        }
        return object;
    }

    public ENOVIDataObject[] getObjectsFromUUIDs(String[] iUUIDs, ENOVTypeMask iMask)
    {
        ENOVIDataObject[] objects = new ENOVIDataObject[iUUIDs.length];
        for (int i = 0; i < iUUIDs.length; i++) objects[i] = getObjectFromUUID(iUUIDs[i], iMask);
        return objects;
    }
}
