package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's text field: the text entered, "" for none.
 */
public class CATTextField extends CATDialog
{
    public CATTextField(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private String _text = "";

    public String getText()
    {
        return _text;
    }

    public void setText(String iText)
    {
        _text = (iText == null) ? "" : iText;
    }
}
