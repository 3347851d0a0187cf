/*
 * Handles a servlet request by loading the application file named by the first path element of the
 * URL. It keeps the request parameters in the session when a Command is requested, then redirects
 * to the home page. A second path element, if present, is passed as the id to the home-page URL
 * builder. A per-session counter is added to each redirect URL so that every one differs.
 * Exceptions are printed, not rethrown.
 */
package com.lanvebex.pprnblcabase.servlet;

import com.lanvebex.catjsystem.CATServlet;
import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.LCAJApplicationUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class LCAServlet extends CATServlet
{
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCAServlet";

    protected static int _redirectCount = 0;

    public static void loadApplicationFile(CATSession session,
                                           String appName)
    {
        LCAJApplicationUtils.loadApplicationFile(session, appName);
    }

    /**
     * Splits a path on '/' after dropping its leading character. For example, "/LCAClient/42"
     * gives ["LCAClient", "42"]. A null path, "" or "/" gives null, and repeated slashes yield no
     * empty elements.
     */
    protected Vector parsePathElements(String path)
    {
        Vector parsedElements = null;
        if((path != null) && (path.length() > 1))
        {
            parsedElements = new Vector();

            // the path will always start with a '/' followed by
            //at least one element. So, discart the first character
            //and tokenize the right side of the path
            StringTokenizer st = null;
            st = new StringTokenizer(path.substring(1), "/");
            while(st.hasMoreTokens())
            {
                parsedElements.addElement(st.nextToken());
            }
        }

        return parsedElements;
    }

    /**
     * Stores the whole parameter table under "Command.Home.Parms" only when a Command parameter is
     * present. Otherwise any earlier stored table is left in place.
     */
    protected void setCommandParameters(CATSession session,
                                        Hashtable parameters)
    {
        // keep the request parameters when a command is requested
        if(((String)parameters.get("Command")) != null)
        {
            session.setProperty("Command.Home.Parms", parameters);
        }
    }

    @SuppressWarnings("deprecation")
    public void request(String url,
                        CATSession session,
                        CATServletRequest req)
    {
        WSTrace traceP = WSTraceMgr.startMethod(TRACE_NAME, "LCAServlet::request");

        try
        {
          // Used when the URL has no path elements.
          String appFilename = "LCAClient";

          // find client path element
          Vector pathElements = parsePathElements(url);

          if(pathElements != null)
          {
              appFilename = (String) pathElements.elementAt(0);
          }

          LCAJApplicationUtils.loadApplicationFile(session, appFilename);

          Hashtable parameters = req.getParameters();
          setCommandParameters(session, parameters);

          session.setProperty("QuickSearch.DefaultAdapter", "ENOVIA");

          String id = null;
          // The id is the second path element; with a single element, id stays null.
          if(            (pathElements != null)
          &&  (pathElements.size()>1)  )
          {
             id = (String)pathElements.elementAt(1);
          }

          String redirect = LCAJApplicationUtils.getHomePageURL(session, false, id);

          // the redirect count makes each redirect url unique

          Integer count = (Integer) session.getProperty("LCA.RedirectCount");
          // The first redirect in a session gets 1, the next 2, and so on, since the value lives
          // in the session.
          if(count == null)
          {
              count = new Integer(1);
          }
          else
          {
              count = new Integer(count.intValue() + 1);
          }

          session.setProperty("LCA.RedirectCount", count);

          // For example, on the third request the URL gets "/count=3" appended.
          redirect += "/count=" + count.intValue();

          if(parameters.get("ID") != null)
          {
              // ID is taken out of the parameter table and added as a query string, e.g.
              // "?ID=abc".
              redirect += "?ID=" + parameters.remove("ID");
          }

          // Sent only after all session properties are set; an exception earlier in the block
          // means no redirect is sent.
          req.sendRedirect(redirect);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            traceP.endMethod();
        }

    }
}
