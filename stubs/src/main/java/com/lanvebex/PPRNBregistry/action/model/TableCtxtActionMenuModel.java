package com.lanvebex.PPRNBregistry.action.model;

import com.lanvebex.catjdialog.CATTable;

/**
 * Stand-in for the host's contextual action menu of a table: the actions of the objects' adapter
 * on the objects set.
 */
public class TableCtxtActionMenuModel extends ActionMenuModel
{
    public TableCtxtActionMenuModel(CATTable iTable)
    {
        super(iTable, null);
    }
}
