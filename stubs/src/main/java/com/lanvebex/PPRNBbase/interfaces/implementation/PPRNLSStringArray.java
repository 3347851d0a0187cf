package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host's PPRNLSStringArray: translated strings for internal names, each with
 * the text of that key in a message catalog of the current session, else the name itself.
 */
public class PPRNLSStringArray
{
    private final PPRNLSStringIF[] _strings;

    public PPRNLSStringArray(String[] iNames, String iCatalog)
    {
        _strings = new PPRNLSStringIF[iNames.length];
        for (int i = 0; i < iNames.length; i++)
        {
            String text = CATSession.getCurrentSession().getMessageCatalog().get(iCatalog, iNames[i]);
            _strings[i] = new PPRNLSString(iNames[i], (text == null) ? iNames[i] : text);
        }
    }

    /** The string of that internal name, or null. */
    public PPRNLSStringIF getNLSString(String iName)
    {
        for (PPRNLSStringIF s : _strings)
            if (s.getInternalName().equals(iName)) return s;
        return null;
    }
}
