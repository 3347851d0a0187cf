package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's push button: pressing it sends the button-activated notification.
 */
public class CATButton extends CATDialog
{
    public CATButton(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    public CATNotification getButtonActivatedNotification()
    {
        return new CATNotification("ButtonActivated");
    }
}
