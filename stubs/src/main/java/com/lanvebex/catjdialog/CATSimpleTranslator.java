package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's simple translator: the dialog's catalog text PREFIX.VALUE, else the
 * value.
 */
public class CATSimpleTranslator implements CATITranslator
{
    private final String _prefix;

    public CATSimpleTranslator(String iPrefix)
    {
        _prefix = iPrefix;
    }

    public String translate(CATDialog iDialog, String iText)
    {
        return iDialog.getNLS(_prefix + "." + iText, iText);
    }
}
