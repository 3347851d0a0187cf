package com.lanvebex.PPRNBregistry.services.icon;

/**
 * Stand-in for the host's PPRObjectIconServices.
 */
public class PPRObjectIconServices
{
}
