package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host's PPRTabRenderingIF.
 */
public interface PPRTabRenderingIF
{
}
