package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host's client command: named parameters in, execute, result parameters and messages out.
 */
public interface ENOVIClientCommand
{
    void setParameter(String iName, String iValue);

    void setParameter(String iName, String[] iValues);

    void setParameter(String iName, ENOVIDataObject iObject, boolean iFocal);

    void setParameter(String iName, ENOVIDataObject[] iObjects);

    void setParameter(String iName, ENOVIDataObject[] iObjects, boolean iFocal);

    void setUUIDParameter(String iName, String iUUID);

    boolean execute();

    ENOVIDataObject getObjectResult(String iName);

    ENOVIDataObject[] getObjectResults(String iName);

    ENOVIServerMessage[] getMessages();
}
