package com.lanvebex.catjsystem;

/**
 * Stand-in for the host's error base.
 */
public class CATError extends Exception
{
    public CATError(String iMessage, Throwable iCause)
    {
        super(iMessage, iCause);
    }
}
