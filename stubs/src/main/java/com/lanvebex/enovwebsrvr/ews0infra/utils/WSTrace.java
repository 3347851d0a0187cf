package com.lanvebex.enovwebsrvr.ews0infra.utils;

/**
 * Stand-in for the host's method trace: prints through WSTraceMgr when traces are on.
 */
public class WSTrace
{
    private final String _prefix;

    WSTrace(String iTraceName, String iMethod)
    {
        _prefix = iMethod + ": ";
        WSTraceMgr.println(_prefix + "start (" + iTraceName + ")");
    }

    public boolean isEnabled()
    {
        return WSTraceMgr.isEnabled();
    }

    public void println(String iText)
    {
        WSTraceMgr.println(_prefix + iText);
    }

    public void printWarning(String iText)
    {
        WSTraceMgr.println(_prefix + "WARNING: " + iText);
    }

    public void printError(Object iError)
    {
        WSTraceMgr.printError(iError instanceof Throwable ? iError : _prefix + iError);
    }

    public void endMethod()
    {
        WSTraceMgr.println(_prefix + "end");
    }
}
