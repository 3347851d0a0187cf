package com.lanvebex.catjsystem;

/**
 * Stand-in for the host's servlet registry: a servlet's URI is its name under the portal's root
 * URL, the session environment value CATServletRoot (default http://localhost).
 */
public class CATServletManager
{
    public static String getURI(CATSession iSession, String iServlet)
    {
        return iSession.getEnv().getValue("CATServletRoot", "http://localhost") + "/" + iServlet;
    }
}
