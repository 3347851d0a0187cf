package com.lanvebex.PPRNBregistry.services.setting.model;

/**
 * Stand-in for the host's PPRAdapterModelSetting.
 */
public class PPRAdapterModelSetting
{
}
