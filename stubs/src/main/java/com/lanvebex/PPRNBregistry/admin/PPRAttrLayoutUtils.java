package com.lanvebex.PPRNBregistry.admin;

/**
 * Stand-in for the host's PPRAttrLayoutUtils.
 */
public class PPRAttrLayoutUtils
{
}
