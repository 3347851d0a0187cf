package com.lanvebex.enovwebsrvr.ews0infra.utils;

/**
 * Stand-in for the host's trace manager. Traces print to standard error only when the system
 * property "ws.trace" is "true".
 */
public class WSTraceMgr
{
    public static boolean isEnabled()
    {
        return Boolean.getBoolean("ws.trace");
    }

    public static WSTrace startMethod(String iTraceName, String iMethod)
    {
        return new WSTrace(iTraceName, iMethod);
    }

    public static void println(String iText)
    {
        if (isEnabled()) System.err.println(iText);
    }

    public static void printError(Object iError)
    {
        if (!isEnabled()) return;
        if (iError instanceof Throwable) ((Throwable)iError).printStackTrace();
        else System.err.println("ERROR: " + iError);
    }
}
