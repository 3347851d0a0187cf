package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host's master/version interface of a versioned object: the UUID of the
 * version (a document revision) that holds an object.
 */
public interface ENOVIMasterVersionObject
{
    String getVersionUUID(ENOVIDataObject iObject);
}
