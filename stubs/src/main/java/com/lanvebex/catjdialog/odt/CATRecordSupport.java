package com.lanvebex.catjdialog.odt;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;

import java.util.Arrays;
import java.util.Vector;

/**
 * Stand-in for the host's record support: the record of a session's user actions, each an event
 * of a dialog with its arguments, kept in order (shown by toString), so that they can be played
 * again.
 */
public class CATRecordSupport
{
    private final Vector<String> _events = new Vector<String>();

    public static CATRecordSupport getRecordSupport(CATSession iSession)
    {
        CATRecordSupport record = (CATRecordSupport)iSession.getVolatileProperty("CATRecordSupport");
        if (record == null)
        {
            record = new CATRecordSupport();
            iSession.setVolatileProperty("CATRecordSupport", record);
        }
        return record;
    }

    public void addEvent(CATDialog iDialog, String iEvent, Object[] iArguments)
    {
        _events.addElement(iDialog.getPath() + " " + iEvent + Arrays.asList(iArguments));
    }

    public String toString()
    {
        return _events.toString();
    }
}
