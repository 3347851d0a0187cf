package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's translator: the text shown for an internal value.
 */
public interface CATITranslator
{
    String translate(CATDialog iDialog, String iText);
}
