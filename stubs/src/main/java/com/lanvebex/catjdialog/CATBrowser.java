package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's description of the browser that shows a session: its type. The
 * stand-in draws nothing and serves a plain HTML browser, type 0 (type 4 runs Java from script).
 */
public class CATBrowser
{
    public int getType()
    {
        return 0;
    }
}
