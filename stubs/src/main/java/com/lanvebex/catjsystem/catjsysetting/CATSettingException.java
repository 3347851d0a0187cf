package com.lanvebex.catjsystem.catjsysetting;

/**
 * Stand-in for the host's CATSettingException: a settings repository that cannot be read or
 * written.
 */
public class CATSettingException extends Exception
{
    public CATSettingException(String iMessage)
    {
        super(iMessage);
    }
}
