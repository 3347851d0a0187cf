package com.lanvebex.catjsystem;

/**
 * Stand-in for the host's error base, with the parameters of its message ({0}, {1}...).
 */
public class CATError extends Exception
{
    protected final java.util.TreeMap<Integer, String> _parameters = new java.util.TreeMap<Integer, String>();

    public CATError(String iMessage, Throwable iCause)
    {
        super(iMessage, iCause);
    }

    public void setParameter(int iIndex, String iValue)
    {
        _parameters.put(iIndex, iValue);
    }
}
