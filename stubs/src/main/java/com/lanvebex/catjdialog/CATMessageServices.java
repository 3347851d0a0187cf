package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's status line: the window of the dialog keeps the message shown.
 */
public class CATMessageServices
{
    public static void displayMessage(CATDialog iDialog, CATIDispMessage iMessage)
    {
        CATDocumentManager.getDocumentManager(iDialog).setStatusMessage(iMessage);
    }
}
