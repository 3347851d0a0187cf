package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's CATIContainerDialog: a widget whose shown content it gives when the
 * page is drawn (null while there is none), and whose child elements in a dialog file are its
 * own items, read in its initFromXML, not widgets.
 */
public interface CATIContainerDialog
{
    CATDialog getContent();
}
