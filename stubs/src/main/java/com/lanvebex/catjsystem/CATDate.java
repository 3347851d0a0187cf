package com.lanvebex.catjsystem;

/**
 * Stand-in for the host's date: a point in time in milliseconds.
 */
public class CATDate extends java.util.Date
{
    public CATDate(long iTime)
    {
        super(iTime);
    }
}
