package com.lanvebex.PPRNBregistry.action.interfaces;

/**
 * Stand-in for the host's PPRContextualActionAdapterIF.
 */
public interface PPRContextualActionAdapterIF
{
}
