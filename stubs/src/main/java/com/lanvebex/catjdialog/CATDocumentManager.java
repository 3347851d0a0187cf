package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Stand-in for the host's document manager: the stack of dialogs of one window. A stacked dialog
 * is made from its XMLDlg with the file's Controller, gets the create notification, then the
 * document-changed one.
 */
public class CATDocumentManager
{
    private final CATDialog _window;
    private final Vector<CATDialog> _stack = new Vector<CATDialog>();
    private final Vector<String> _documents = new Vector<String>();
    private CATIDispMessage _statusMessage;
    private CATError _error;

    CATDocumentManager(CATDialog iWindow)
    {
        _window = iWindow;
    }

    public static CATDocumentManager getDocumentManager(CATDialog iDialog)
    {
        CATDialog dlg = iDialog;
        while (dlg != null && dlg._documentManager == null) dlg = dlg.getParent();
        return (dlg == null) ? null : dlg._documentManager;
    }

    /** The document of the stacked dialog that holds the given one. */
    public static String getDocument(CATDialog iDialog)
    {
        CATDocumentManager dm = getDocumentManager(iDialog);
        for (CATDialog dlg = iDialog; dm != null && dlg != null; dlg = dlg.getParent())
        {
            int i = dm._stack.indexOf(dlg);
            if (i >= 0) return dm._documents.elementAt(i);
        }
        return null;
    }

    /** The XMLDlg name of the nearest dialog made from one. */
    public static String getCommandName(CATDialog iDialog)
    {
        for (CATDialog dlg = iDialog; dlg != null; dlg = dlg.getParent())
            if (dlg._xmlDlgName != null) return dlg._xmlDlgName;
        return null;
    }

    public CATDialog getActiveCommand()
    {
        return _stack.isEmpty() ? null : _stack.lastElement();
    }

    public CATDialog stack(String iCommand, String iDocument)
    {
        CATXMLNode root = CATDialog.readDialog(_window, iCommand);
        Object controller = CATDialog.newController(root);
        CATDialog dlg = CATDialog.build(root, _window, iCommand, controller);
        dlg._xmlDlgName = iCommand;
        dlg.setMessageCatalog(iCommand);
        _stack.addElement(dlg);
        _documents.addElement(iDocument);
        dlg.sendNotification(dlg.getCreateNotification());
        if (_stack.contains(dlg)) dlg.sendNotification(dlg.getDocumentChangedNotification());
        return dlg;
    }

    public CATDialog stackReplace(String iCommand, String iDocument)
    {
        unstack();
        return stack(iCommand, iDocument);
    }

    /** Brings the command's dialog to the top with the document, or stacks it. */
    public CATDialog activate(String iCommand, String iDocument)
    {
        for (int i = 0; i < _stack.size(); i++)
        {
            CATDialog dlg = _stack.elementAt(i);
            if (iCommand.equals(dlg._xmlDlgName))
            {
                _stack.removeElementAt(i);
                _documents.removeElementAt(i);
                _stack.addElement(dlg);
                _documents.addElement(iDocument);
                dlg.sendNotification(dlg.getDocumentChangedNotification());
                return dlg;
            }
        }
        return stack(iCommand, iDocument);
    }

    public void unstack()
    {
        if (_stack.isEmpty()) return;
        CATDialog dlg = _stack.lastElement();
        _stack.removeElementAt(_stack.size() - 1);
        _documents.removeElementAt(_documents.size() - 1);
        dlg.requestDestruction();
    }

    /** A file under CATInstallPath, or null. */
    public Reader getResource(String iPath) throws IOException
    {
        String root = _window.getSession().getEnv().getValue("CATInstallPath", null);
        File f = CATUtilities.searchFile(root, iPath);
        return (f == null) ? null : new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8);
    }

    public void errorBox(CATError iError, String iCatalog, int iSeverity)
    {
        _error = iError;
    }

    /** The error box shown, or null. */
    public CATError getErrorBox()
    {
        return _error;
    }

    void setStatusMessage(CATIDispMessage iMessage)
    {
        _statusMessage = iMessage;
    }

    /** The status message shown in the window, or null. */
    public CATIDispMessage getStatusMessage()
    {
        return _statusMessage;
    }
}
