package com.lanvebex.PPRNBregistry.action.interfaces;

/**
 * Stand-in for the host's ActionControllerSessionIF.
 */
public interface ActionControllerSessionIF
{
}
