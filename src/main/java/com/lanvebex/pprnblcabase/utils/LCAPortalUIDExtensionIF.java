package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

/**
 * Implemented by an object's interface to give the Extension parameter of its PortalUID.
 */
public interface LCAPortalUIDExtensionIF
{
    public String getExtension(ENOVIDataObject object);
}
