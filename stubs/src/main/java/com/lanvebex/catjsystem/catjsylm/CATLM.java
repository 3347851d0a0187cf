package com.lanvebex.catjsystem.catjsylm;

/**
 * Stand-in for the host's CATLM.
 */
public class CATLM
{
}
