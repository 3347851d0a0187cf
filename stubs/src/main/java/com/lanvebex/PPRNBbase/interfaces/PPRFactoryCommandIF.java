package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host's PPRFactoryCommandIF.
 */
public interface PPRFactoryCommandIF
{
}
