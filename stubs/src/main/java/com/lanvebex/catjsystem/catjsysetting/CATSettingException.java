package com.lanvebex.catjsystem.catjsysetting;

/**
 * Stand-in for the host's CATSettingException.
 */
public class CATSettingException extends Exception
{
}
