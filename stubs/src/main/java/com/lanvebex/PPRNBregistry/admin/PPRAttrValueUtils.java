package com.lanvebex.PPRNBregistry.admin;

/**
 * Stand-in for the host's PPRAttrValueUtils.
 */
public class PPRAttrValueUtils
{
}
