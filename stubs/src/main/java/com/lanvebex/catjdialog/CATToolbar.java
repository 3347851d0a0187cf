package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's toolbar: the commands of a menu model; pressing one sends a command notification.
 */
public class CATToolbar extends CATDialog
{
    public CATToolbar(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private CATMenuModel _model;

    public void setModel(CATMenuModel iModel)
    {
        _model = iModel;
    }

    public CATMenuModel getModel()
    {
        return _model;
    }

    public void setLayout(int iLayout)
    {
    }

    public CATNotification getCommandNotification()
    {
        return new CATToolbarCommandNotification(null);
    }
}
