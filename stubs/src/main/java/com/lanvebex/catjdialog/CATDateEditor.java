package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's date editor: the date entered, or null.
 */
public class CATDateEditor extends CATDialog
{
    public CATDateEditor(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private com.lanvebex.catjsystem.CATDate _date;

    public com.lanvebex.catjsystem.CATDate getDate()
    {
        return _date;
    }

    public void setDate(com.lanvebex.catjsystem.CATDate iDate)
    {
        _date = iDate;
    }
}
