package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host's PPRNLSStringIF.
 */
public interface PPRNLSStringIF
{
}
