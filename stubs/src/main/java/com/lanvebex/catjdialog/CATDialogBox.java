/*
 * OK and Apply titles stay null until set; each notification getter returns a new notification
 * equal to others of its name.
 */
package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's dialog box: a titled frame with OK, Apply and Cancel buttons.
 */
public class CATDialogBox extends CATDialogFrame
{
    public CATDialogBox(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private String _okTitle;
    private String _applyTitle;

    public CATNotification getOKNotification()
    {
        return new CATNotification("OK");
    }

    public CATNotification getAPPLYNotification()
    {
        return new CATNotification("APPLY");
    }

    public CATNotification getCANCELNotification()
    {
        return new CATNotification("CANCEL");
    }

    public void setOKTitle(String iTitle)
    {
        _okTitle = iTitle;
    }

    public String getOKTitle()
    {
        return _okTitle;
    }

    public void setAPPLYTitle(String iTitle)
    {
        _applyTitle = iTitle;
    }

    public String getAPPLYTitle()
    {
        return _applyTitle;
    }
}
