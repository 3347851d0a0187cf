package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host's PPRObjectModelIF.
 */
public interface PPRObjectModelIF
{
}
