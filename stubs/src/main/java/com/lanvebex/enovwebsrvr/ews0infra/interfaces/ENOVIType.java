package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host's type definition: a web type's name, alias (label) and attributes.
 */
public interface ENOVIType
{
    String getName();

    String getWebTypeName();

    String getAlias();

    java.util.Enumeration getAttributes();

    ENOVIAttribute getAttribute(String iName);
}
