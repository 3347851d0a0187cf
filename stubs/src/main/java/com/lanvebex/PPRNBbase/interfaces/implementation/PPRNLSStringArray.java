package com.lanvebex.PPRNBbase.interfaces.implementation;

/**
 * Stand-in for the host's PPRNLSStringArray.
 */
public class PPRNLSStringArray
{
}
