package com.lanvebex.PPRNBJdialog.portal;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;

/**
 * Stand-in for the host's portal view frame: a frame of a portal page in which views are
 * stacked, with a stack of its own. A page's dialog file holds it as an element of tag
 * com.lanvebex.PPRNBJdialog.portal.LCAPortalViewFrame.
 */
public class LCAPortalViewFrame extends CATFrame implements LCAMultiStackIF
{
    public LCAPortalViewFrame(CATDialog iParent, String iName)
    {
        super(iParent, iName);
        ownDocumentManager();
    }

    public boolean allowsViews()
    {
        return true;
    }

    public CATDialog stackView(String iCommand, String iDocument)
    {
        return CATDocumentManager.getDocumentManager(this).stack(iCommand, iDocument);
    }
}
