package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.notifications.LCAHomeletNotification;

/**
 * This Class extends LCABaseController to provide mechanisms for handling data interaction within a Homelet based
 * JDialog. 
 */
public class LCABaseHomeletController extends LCABaseController
{
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCABaseHomeletController";
    protected LCAHomeletNotification _homeletNotification;

    /**
     * Init the controller
     * @param dialog dialog
     * @param notif notification
     * @param userData application defined
     */
    protected void init(CATDialog dialog, CATNotification notif, Object userData)
    {
        // The base init runs first so that _session is set before the hookup is used.
        super.init(dialog, notif, userData);
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCABaseHomeletController::init");

        try
        {
            // Add home let notification listener.
            if (_homeletNotification != null)
            {
                CATCallbackSource source = CATHookup.getHookup(_session);
                source.removeCallback(_homeletNotification, this, "onHomeletChange", null);
            }

            _homeletNotification = new LCAHomeletNotification(this);
            CATCallbackSource source = CATHookup.getHookup(_session);
            source.addCallback(_homeletNotification, this, "onHomeletChange", null);
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Handles a homelet change notification, this method should not do anything, it will be override by the user in his implementation.
     * @param dialog dialog
     * @param notif notification
     * @param userData application defined
     */
    public void onHomeletChange(CATDialog dialog, CATNotification notif, Object userData)
    {
        // Does nothing on purpose apart from tracing; subclasses override it to react to homelet
        // changes.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCABaseHomeletController::onHomeletChange");
        try
        {
        }
        finally
        {
            trace.endMethod();
        }
    }
}
