package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;

/**
 * Reads texts from the session's message catalogs.
 */
public class JdgResourceManager
{
    /**
     * The text of the key in the catalog, else the given default (which may be null).
     */
    public static String getStringValue(CATSession session, String catalog, String key, String defaultValue)
    {
        String value = session.getMessageCatalog().get(catalog, key);
        return (value == null) ? defaultValue : value;
    }

    public static String getStringValue(CATDialog dialog, String catalog, String key, String defaultValue)
    {
        return getStringValue(dialog.getSession(), catalog, key, defaultValue);
    }
}
