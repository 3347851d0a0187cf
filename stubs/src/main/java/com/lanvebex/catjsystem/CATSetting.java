package com.lanvebex.catjsystem;

/**
 * Stand-in for the host's CATSetting.
 */
public class CATSetting
{
}
