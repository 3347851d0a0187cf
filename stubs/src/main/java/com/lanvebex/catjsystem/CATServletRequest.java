package com.lanvebex.catjsystem;

import java.util.Hashtable;

/**
 * Stand-in for the host's servlet request: its name=value parameters, and the redirect that the
 * servlet sends.
 */
public class CATServletRequest
{
    private final Hashtable _parameters;
    private String _redirect;

    public CATServletRequest(Hashtable iParameters)
    {
        _parameters = iParameters;
    }

    public Hashtable getParameters()
    {
        return _parameters;
    }

    public void sendRedirect(String iURL)
    {
        _redirect = iURL;
    }

    public String getRedirect()
    {
        return _redirect;
    }
}
