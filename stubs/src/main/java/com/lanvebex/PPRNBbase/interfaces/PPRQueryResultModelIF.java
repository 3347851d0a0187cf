package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host's PPRQueryResultModelIF.
 */
public interface PPRQueryResultModelIF
{
}
