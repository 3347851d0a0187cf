package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host's object that wraps another object.
 */
public interface ENOVIDataObjectContainer
{
    ENOVIDataObject getInternalDataObject();
}
