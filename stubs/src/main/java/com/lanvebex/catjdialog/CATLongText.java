package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's multi-line text label.
 */
public class CATLongText extends CATLabel
{
    public CATLongText(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }
}
