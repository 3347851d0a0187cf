package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's tab page: its children are the tabs, one of them selected by name.
 */
public class CATTabPage extends CATFrame
{
    public CATTabPage(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private String _selection;

    /** The selected tab, else the first one. */
    public String getSelection()
    {
        if (_selection == null && getChildren().hasMoreElements())
            return ((CATDialog)getChildren().nextElement()).getName();
        return _selection;
    }

    public void setSelection(String iTab)
    {
        _selection = iTab;
        sendNotification(getTabActivateNotification());
    }

    public CATNotification getTabActivateNotification()
    {
        return new CATNotification("TabActivate");
    }
}
