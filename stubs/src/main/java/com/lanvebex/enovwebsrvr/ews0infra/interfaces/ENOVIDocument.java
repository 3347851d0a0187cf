package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host's document interface of a document object: its file or URL.
 */
public interface ENOVIDocument
{
    boolean isURL();

    java.net.URL getURL();

    String getFilename();
}
