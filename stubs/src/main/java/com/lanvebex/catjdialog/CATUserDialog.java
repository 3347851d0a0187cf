package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATXMLNode;

/**
 * Stand-in for the host's user dialog: a frame whose widgets come from a dialog file. Its
 * controller is the file's Controller, else the user dialog itself.
 */
public class CATUserDialog extends CATFrame
{
    public CATUserDialog(CATDialog iParent, String iName, String iXMLDlg)
    {
        super(iParent, iName);
        CATXMLNode root = readDialog(this, iXMLDlg);
        Object controller = newController(root);
        _xmlDlgName = iXMLDlg;
        setMessageCatalog(iXMLDlg);
        fill(root, (controller == null) ? this : controller);
        sendNotification(getCreateNotification());
    }
}
