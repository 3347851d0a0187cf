package com.lanvebex.PPRNBbase.query;

/**
 * Stand-in for the host's PPRCriteriaCondition.
 */
public class PPRCriteriaCondition
{
}
