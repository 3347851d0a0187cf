package com.lanvebex.catjdialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Stand-in for the host's callback source: callbacks are target methods, found by name, taking
 * (CATDialog, CATNotification, Object); sending a notification calls those registered for an
 * equal one, in the order they were added.
 */
public class CATCallbackSource
{
    private final Vector<Object[]> _callbacks = new Vector<Object[]>();

    public void addCallback(CATNotification iNotification, Object iTarget, String iMethod, Object iData)
    {
        _callbacks.addElement(new Object[] { iNotification, iTarget, iMethod, iData });
    }

    public void removeCallback(CATNotification iNotification, Object iTarget, String iMethod, Object iData)
    {
        for (Object[] cb : new Vector<Object[]>(_callbacks))
        {
            if (cb[0].equals(iNotification) && cb[1] == iTarget && cb[2].equals(iMethod))
                _callbacks.removeElement(cb);
        }
    }

    public boolean hasCallback(CATNotification iNotification)
    {
        for (Object[] cb : _callbacks)
            if (cb[0].equals(iNotification)) return true;
        return false;
    }

    public void sendNotification(CATNotification iNotification)
    {
        CATDialog source = (this instanceof CATDialog) ? (CATDialog)this : null;
        for (Object[] cb : new Vector<Object[]>(_callbacks))
        {
            if (cb[0].equals(iNotification))
                call(cb[1], (String)cb[2], source, iNotification, cb[3]);
        }
    }

    static void call(Object iTarget, String iMethod, CATDialog iSource, CATNotification iNotif, Object iData)
    {
        for (Class c = iTarget.getClass(); c != null; c = c.getSuperclass())
        {
            for (Method m : c.getDeclaredMethods())
            {
                if (m.getName().equals(iMethod) && m.getParameterCount() == 3)
                {
                    try
                    {
                        m.setAccessible(true);
                        m.invoke(iTarget, iSource, iNotif, iData);
                        return;
                    }
                    catch (InvocationTargetException e)
                    {
                        Throwable t = e.getCause();
                        if (t instanceof RuntimeException) throw (RuntimeException)t;
                        if (t instanceof Error) throw (Error)t;
                        throw new IllegalStateException(t);
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("No callback method " + iMethod + " in " + iTarget.getClass().getName());
    }
}
