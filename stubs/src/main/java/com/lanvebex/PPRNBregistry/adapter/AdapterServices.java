package com.lanvebex.PPRNBregistry.adapter;

/**
 * Stand-in for the host's AdapterServices.
 */
public class AdapterServices
{
}
