package com.lanvebex.PPRNBregistry.action.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATToolbar;

/**
 * Stand-in for the host's toolbar action menu of a table: the actions of a context on the
 * table's selected rows, whose keys are PortalUIDs. The menu title and the resource node (a type)
 * play no part in the stand-in.
 */
public class TableToolbarActionMenuModel extends ActionMenuModel
{
    public TableToolbarActionMenuModel(CATTable iTable, CATToolbar iToolbar, String iContext, String iMenuTitle, String iResourceNode)
    {
        super(iTable, iContext);
    }

    /** The PortalUIDs of the selected rows. */
    public PortalUID[] retrievePortalUIDList()
    {
        String[] keys = ((CATTable)_dialog).getSelectedKeys();
        PortalUID[] uids = new PortalUID[keys.length];
        for (int i = 0; i < keys.length; i++) uids[i] = PortalUIDServices.convertToUID(keys[i]);
        return uids;
    }
}
