package com.lanvebex.catjsystem;

/**
 * Stand-in for the host's servlet base: the portal calls a servlet's request method with the
 * URL path, the session and the request.
 */
public class CATServlet
{
}
