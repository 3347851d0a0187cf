package com.lanvebex.PPRNBJdialog.component;

import com.lanvebex.catjdialog.CATDialog;

/**
 * Stand-in for the host's HTMLWriter: a widget that writes its own HTML, which the portal asks
 * for with writeHTML. One made without a name is named HTMLWriter.
 */
public abstract class HTMLWriter extends CATDialog
{
    public HTMLWriter(CATDialog iParent)
    {
        this(iParent, "HTMLWriter");
    }

    public HTMLWriter(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    public abstract void writeHTML(java.io.Writer iWriter);
}
