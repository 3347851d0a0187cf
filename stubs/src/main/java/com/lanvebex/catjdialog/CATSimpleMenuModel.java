package com.lanvebex.catjdialog;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host's simple menu model: a flat list of items labelled from the dialog's
 * catalog (key: the item), else the item itself.
 */
public class CATSimpleMenuModel implements CATMenuModel
{
    private final CATDialog _dialog;
    private final String[] _items;

    public CATSimpleMenuModel(CATDialog iDialog, String[] iItems)
    {
        _dialog = iDialog;
        _items = iItems;
    }

    public Enumeration getItems(String iCommandID, Object iContext)
    {
        Vector<String> items = new Vector<String>();
        if (iCommandID == null) for (String item : _items) items.addElement(item);
        return items.elements();
    }

    public String getItemLabel(String iCommandID, Object iContext)
    {
        return _dialog.getNLS(iCommandID, iCommandID);
    }

    public String getItemIcon(String iCommandID, Object iContext)
    {
        return null;
    }
}
