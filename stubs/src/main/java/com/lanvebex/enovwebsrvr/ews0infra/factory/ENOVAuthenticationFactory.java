package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.CacheManager;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.infra.StandInStore;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.LCACATSessionWrapper;

import org.w3c.dom.Element;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

/**
 * Stand-in for the host's sign-in service, a plain one over the users of the stand-in store
 * (User elements: id, password, comma-separated roles and projects). It is its own
 * authentication engine. A user is signed on for a session once the role and project are applied
 * to a token whose settings hold that session.
 */
public class ENOVAuthenticationFactory
{
    /** The token of a signed-on user. */
    private static class Token implements ENOVILogonToken
    {
        private final String _user;
        private final String _host;
        private final int _port;
        private final CacheManager _cache = new CacheManager(this);
        private Object _settings;
        private String _role;
        private String _project;

        Token(String iUser, String iHost, int iPort)
        {
            _user = iUser;
            _host = iHost;
            _port = iPort;
        }

        public String getUserId() { return _user; }
        public String getServerHost() { return _host; }
        public int getServerPort() { return _port; }
        public Object getSettings() { return _settings; }
        public void setSettings(Object iSettings) { _settings = iSettings; }
        public CacheManager getCacheManager() { return _cache; }

        public String toString() { return _user + "@" + _host + ":" + _port + " (" + _role + ", " + _project + ")"; }
    }

    /** The tokens whose role and project are applied. */
    private static final Vector<Token> _signedOn = new Vector<Token>();

    public static ENOVAuthenticationFactory getAuthenticationEngine()
    {
        return new ENOVAuthenticationFactory();
    }

    /** Signs the user on the server "host:port" when the password is the user's. */
    public ENOVILogonToken authenticateUser(String iUser, String iPassword, String iServer, Locale iLocale)
        throws ENOVWebException
    {
        Element user = StandInStore.get().getUser(iUser);
        if (user == null || !user.getAttribute("password").equals(iPassword))
            throw new ENOVWebException("Invalid user name or password.");
        if (iServer == null || iServer.length() == 0)
            throw new ENOVWebException("No server.");
        int colon = iServer.lastIndexOf(':');
        try
        {
            return (colon < 0) ? new Token(iUser, iServer, 0)
                : new Token(iUser, iServer.substring(0, colon), Integer.parseInt(iServer.substring(colon + 1)));
        }
        catch (NumberFormatException e)
        {
            throw new ENOVWebException("Bad server port: " + iServer);
        }
    }

    public void getRoleAndProjectList(ENOVILogonToken iToken, Vector iRoles, Vector iProjects)
    {
        Element user = StandInStore.get().getUser(iToken.getUserId());
        iRoles.addAll(list(user, "roles"));
        iProjects.addAll(list(user, "projects"));
    }

    /** Applies a role and a project of the user's. */
    public void setUserRoleAndProject(String iRole, String iProject, ENOVILogonToken iToken)
        throws ENOVWebException
    {
        Element user = StandInStore.get().getUser(iToken.getUserId());
        if (!list(user, "roles").contains(iRole) || !list(user, "projects").contains(iProject))
            throw new ENOVWebException("Role " + iRole + " or project " + iProject + " is not the user's.");
        ((Token)iToken)._role = iRole;
        ((Token)iToken)._project = iProject;
        if (!_signedOn.contains(iToken)) _signedOn.addElement((Token)iToken);
    }

    /** Whether a user is signed on for the session. */
    public static boolean isSignedOn(CATSession iSession)
    {
        for (Token t : new Vector<Token>(_signedOn))
            if (t._settings instanceof LCACATSessionWrapper && ((LCACATSessionWrapper)t._settings).getCATSessionObject() == iSession)
                return true;
        return false;
    }

    private static Vector<String> list(Element iUser, String iName)
    {
        Vector<String> values = new Vector<String>();
        if (iUser.getAttribute(iName).length() > 0) values.addAll(Arrays.asList(iUser.getAttribute(iName).split(",")));
        return values;
    }
}
