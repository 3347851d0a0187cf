package com.lanvebex.PPRNBbase.interfaces.implementation;

/**
 * Stand-in for the host's PPRAttrDefScreen.
 */
public class PPRAttrDefScreen
{
}
