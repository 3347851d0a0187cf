package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

import java.util.Vector;

/**
 * Stand-in for the host's window manager of a session: command windows, each with its own
 * document manager, and the URLs opened in windows of their own.
 */
public class CATSessionManager
{
    private final CATSession _session;
    private final Vector<CATDialog> _windows = new Vector<CATDialog>();
    private final Vector<String> _urls = new Vector<String>();
    private final CATBrowser _browser = new CATBrowser();

    private CATSessionManager(CATSession iSession)
    {
        _session = iSession;
    }

    public static CATSessionManager getSessionManager(CATSession iSession)
    {
        CATSessionManager mgr = (CATSessionManager)iSession.getVolatileProperty("CATSessionManager");
        if (mgr == null)
        {
            mgr = new CATSessionManager(iSession);
            iSession.setVolatileProperty("CATSessionManager", mgr);
        }
        return mgr;
    }

    public CATDialog newCommandWindow(CATDialog iParent, boolean iVisible)
    {
        CATDialog window = new CATDialog(_session, "Window" + (_windows.size() + 1));
        window.setVisibility(iVisible);
        _windows.addElement(window);
        return window;
    }

    public void newURLWindow(CATDialog iParent, String iURL, String iTarget)
    {
        _urls.addElement(iURL);
    }

    /** The command windows made, in order. */
    public Vector<CATDialog> getWindows()
    {
        return _windows;
    }

    /** The URLs opened, in order. */
    public Vector<String> getURLs()
    {
        return _urls;
    }

    /** The browser that shows the session. */
    public CATBrowser getBrowser()
    {
        return _browser;
    }
}
