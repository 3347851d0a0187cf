package com.lanvebex.PPRNBbase.interfaces.implementation;

/**
 * Stand-in for the host's PPRNLSString.
 */
public class PPRNLSString
{
}
