package com.lanvebex.PPRNBregistry.action.defaultkit;

/**
 * Stand-in for the host's ActionRep.
 */
public class ActionRep
{
}
