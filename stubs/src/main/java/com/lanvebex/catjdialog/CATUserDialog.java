package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATXMLNode;

/**
 * Stand-in for the host's user dialog: a frame that holds the dialog of a dialog file, made as
 * its child of the same name. Its controller is the file's Controller, else the user dialog
 * itself.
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
        CATDialog dlg = build(root, this, iName, (controller == null) ? this : controller);
        dlg.sendNotification(dlg.getCreateNotification());
    }
}
