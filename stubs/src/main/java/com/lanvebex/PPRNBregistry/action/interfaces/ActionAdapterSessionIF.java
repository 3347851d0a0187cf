package com.lanvebex.PPRNBregistry.action.interfaces;

/**
 * Stand-in for the host's ActionAdapterSessionIF.
 */
public interface ActionAdapterSessionIF
{
}
