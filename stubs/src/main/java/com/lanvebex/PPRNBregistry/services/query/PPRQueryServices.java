package com.lanvebex.PPRNBregistry.services.query;

/**
 * Stand-in for the host's PPRQueryServices.
 */
public class PPRQueryServices
{
}
