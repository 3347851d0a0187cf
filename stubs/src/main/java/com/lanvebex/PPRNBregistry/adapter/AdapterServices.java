package com.lanvebex.PPRNBregistry.adapter;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVAuthenticationFactory;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * Stand-in for the host's adapter services: the adapters named (by name or by a portal UID) are
 * ready when the host can serve them. The stand-in knows the ENOVIA adapter alone, ready once a
 * user has signed on for the dialog's session (ENOVAuthenticationFactory.isSignedOn). The
 * controller's callbacks are called by name: the OK one with the adapters, else the KO one with
 * those that are not ready and the error.
 */
public class AdapterServices
{
    public boolean checkAdapters(CATDialog iDialog, String[] iAdapters)
    {
        return notReady(iDialog, iAdapters).length == 0;
    }

    public void checkAndInitAdapters(CATDialog iDialog, Object[] iAdapters, Object iController,
        String iOKMethod, String iKOMethod)
    {
        Object[] failed = notReady(iDialog, iAdapters);
        if (failed.length == 0)
            call(iController, iOKMethod, new Class[] { iAdapters.getClass() }, new Object[] { iAdapters });
        else
        {
            CATPPRCtrlError error = new CATPPRCtrlError("Adapter " + name(failed[0]) + " is not ready: "
                + ("ENOVIA".equals(name(failed[0])) ? "no user is signed on." : "unknown adapter."));
            call(iController, iKOMethod, new Class[] { iAdapters.getClass(), CATPPRCtrlError.class }, new Object[] { failed, error });
        }
    }

    /** The adapters that are not ready, in an array of the given one's type. */
    private static Object[] notReady(CATDialog iDialog, Object[] iAdapters)
    {
        boolean signedOn = ENOVAuthenticationFactory.isSignedOn(iDialog.getSession());
        Vector<Object> failed = new Vector<Object>();
        for (Object adapter : iAdapters)
            if (!(signedOn && "ENOVIA".equals(name(adapter)))) failed.addElement(adapter);
        return failed.toArray((Object[])Array.newInstance(iAdapters.getClass().getComponentType(), 0));
    }

    private static String name(Object iAdapter)
    {
        return (iAdapter instanceof PortalUID) ? ((PortalUID)iAdapter).getAdapter() : (String)iAdapter;
    }

    private static void call(Object iController, String iMethod, Class[] iTypes, Object[] iArgs)
    {
        try
        {
            iController.getClass().getMethod(iMethod, iTypes).invoke(iController, iArgs);
        }
        catch (NoSuchMethodException | IllegalAccessException e)
        {
            throw new IllegalStateException("No callback method " + iMethod + " in " + iController.getClass().getName(), e);
        }
        catch (InvocationTargetException e)
        {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
            if (e.getCause() instanceof Error) throw (Error)e.getCause();
            throw new IllegalStateException(e.getCause());
        }
    }
}
