package com.lanvebex.catjdialog;

import java.util.Enumeration;

/**
 * Stand-in for the host's internal notifications: a model refreshed, a selection or a state
 * changed; and the count of a frame's widgets.
 */
public class CATPrivate
{
    public static final CATNotification _refreshModel = new CATNotification("RefreshModel");
    public static final CATNotification _refreshSelection = new CATNotification("RefreshSelection");
    public static final CATNotification _refreshState = new CATNotification("RefreshState");

    public static int countChildren(CATFrame iFrame)
    {
        int count = 0;
        for (Enumeration e = iFrame.getChildren(); e.hasMoreElements(); e.nextElement()) count++;
        return count;
    }
}
