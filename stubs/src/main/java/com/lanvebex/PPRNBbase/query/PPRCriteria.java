package com.lanvebex.PPRNBbase.query;

/**
 * Stand-in for the host's PPRCriteria.
 */
public class PPRCriteria
{
}
