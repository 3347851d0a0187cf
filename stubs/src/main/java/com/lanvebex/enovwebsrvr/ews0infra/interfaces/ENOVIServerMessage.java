package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host's server message of a client command.
 */
public interface ENOVIServerMessage
{
    String getMessage();

    boolean isError();
}
