package com.lanvebex.enovwebsrvr.ews0infra.infra;

/**
 * Stand-in for the host's ENOVAccessType.
 */
public class ENOVAccessType
{
}
