package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * Stand-in for the host's message catalogs: a catalog is a key=value file
 * resources/msgcatalog/NAME.CATNls in the folders of CATInstallPath; an earlier folder's entry
 * wins over a later one's.
 */
public class CATMessageCatalog
{
    private final CATEnvironment _env;
    private final Hashtable _catalogs = new Hashtable();

    public CATMessageCatalog(CATEnvironment iEnv)
    {
        _env = iEnv;
    }

    public String get(String iCatalog, String iKey)
    {
        if (iCatalog == null || iKey == null) return null;
        Properties catalog = (Properties)_catalogs.get(iCatalog);
        if (catalog == null)
        {
            catalog = new Properties();
            String path = _env.getValue("CATInstallPath", "");
            String[] roots = path.split(File.pathSeparator);
            for (int i = roots.length - 1; i >= 0; i--)
            {
                File f = new File(roots[i], "resources/msgcatalog/" + iCatalog + ".CATNls");
                if (roots[i].length() == 0 || !f.isFile()) continue;
                try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))
                {
                    catalog.load(r);
                }
                catch (IOException e)
                {
                    throw new IllegalStateException(e);
                }
            }
            _catalogs.put(iCatalog, catalog);
        }
        return catalog.getProperty(iKey);
    }

    /**
     * The locale named like "en_US" or "fr".
     */
    public static Locale getLocale(String iLocale)
    {
        return (iLocale == null) ? Locale.getDefault() : new Locale.Builder().setLanguageTag(iLocale.replace('_', '-')).build();
    }
}
