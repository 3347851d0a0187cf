package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host's PPRObjectNameModelIF.
 */
public interface PPRObjectNameModelIF
{
}
