package com.lanvebex.PPRNBregistry.services.type;

/**
 * Stand-in for the host's PPRTypeServices.
 */
public class PPRTypeServices
{
}
