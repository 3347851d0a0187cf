package example;

import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.pprnblcabase.servlet.LCAServlet;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * The start: does the portal's part for one request. A session whose CATInstallPath is the
 * folders of the CATInstallPath environment variable, if set, then the project's resources;
 * the request's URL path and name=value parameters from the arguments go to LCAServlet, and the
 * redirect is printed.
 *
 * Usage: PortalExample URL-PATH [NAME=VALUE]...
 */
public class PortalExample
{
    public static void main(String[] args) throws Exception
    {
        String resources = new File(LCAServlet.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String installPath = System.getenv("CATInstallPath");
        HashMap<String, String> env = new HashMap<String, String>();
        env.put("CATInstallPath", (installPath == null || installPath.isEmpty()) ? resources : installPath + File.pathSeparator + resources);
        CATSession session = new CATSession(new CATEnvironment(env), "en_US");

        Hashtable<String, String> parameters = new Hashtable<String, String>();
        int i = 1;
        for (; i < args.length && args[i].indexOf('=') > 0; i++)
            parameters.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        CATServletRequest request = new CATServletRequest(parameters);
        new LCAServlet().request(args.length > 0 ? args[0] : "/", session, request);
        System.out.println(request.getRedirect());
    }
}
