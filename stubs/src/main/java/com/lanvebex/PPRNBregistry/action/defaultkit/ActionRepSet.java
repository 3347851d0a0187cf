package com.lanvebex.PPRNBregistry.action.defaultkit;

/**
 * Stand-in for the host's ActionRepSet.
 */
public class ActionRepSet
{
}
