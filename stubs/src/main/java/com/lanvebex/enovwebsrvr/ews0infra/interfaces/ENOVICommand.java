package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host's server command with its messages.
 */
public interface ENOVICommand
{
    String[] getMessages();
}
