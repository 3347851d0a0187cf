package com.lanvebex.pprnblcabase;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVAuthenticationFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.LCACATSessionWrapper;
import com.lanvebex.pprnblcabase.utils.LCAJLogonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;

/**
 * The portal's part for the tests: a session whose CATInstallPath holds the given folders, then
 * the tests' and the project's resources.
 */
public class TestPortal
{
    private static final String RESOURCES = new File("target/test-classes").getAbsolutePath()
        + File.pathSeparator + new File("target/classes").getAbsolutePath();

    public static CATSession session(String... folders)
    {
        HashMap<String, String> env = new HashMap<String, String>();
        String path = RESOURCES;
        for (int i = folders.length - 1; i >= 0; i--) path = folders[i] + File.pathSeparator + path;
        env.put("CATInstallPath", path);
        return new CATSession(new CATEnvironment(env), "en_US");
    }

    /** A new command window of the session, as the portal opens one. */
    public static CATDialog window(CATSession session)
    {
        return CATSessionManager.getSessionManager(session).newCommandWindow(null, true);
    }

    /** The dialog on top of the window's stack. */
    public static CATDialog top(CATDialog window)
    {
        return CATDocumentManager.getDocumentManager(window).getActiveCommand();
    }

    /** Writes a file under the folder, making its parents. */
    public static void write(Path folder, String name, String text) throws IOException
    {
        Path file = folder.resolve(name);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** Signs the store's user "designer" on for the session, as the logon dialog does. */
    public static ENOVILogonToken logon(CATSession session) throws Exception
    {
        ENOVAuthenticationFactory engine = ENOVAuthenticationFactory.getAuthenticationEngine();
        ENOVILogonToken token = engine.authenticateUser("designer", "design1", "localhost:8080", Locale.US);
        token.setSettings(new LCACATSessionWrapper(session, session.getEnv()));
        engine.setUserRoleAndProject("Designer", "Engine", token);
        LCAJLogonUtils.registerLogonSession(session, token, null, true);
        return token;
    }
}
