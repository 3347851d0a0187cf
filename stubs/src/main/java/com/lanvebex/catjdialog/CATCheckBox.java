package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's check box: its state, checked or not.
 */
public class CATCheckBox extends CATDialog
{
    public CATCheckBox(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private boolean _state;

    public boolean getState()
    {
        return _state;
    }

    public void setState(boolean iState)
    {
        _state = iState;
    }
}
