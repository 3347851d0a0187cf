/*
 * Builds a toolbar action menu for a table and supplies the action with the PortalUIDs of the rows
 * currently selected in that table.
 */
package com.lanvebex.pprnblcabase.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.model.TableToolbarActionMenuModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATToolbar;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

public class LCATableToolbarActionMenuModel extends TableToolbarActionMenuModel
{
  protected CATTable _table;
  
  public LCATableToolbarActionMenuModel(CATTable table, CATToolbar toolbar, String action_ContextType, String menuTitle,
      String resourceNode)
  {
    super(table, toolbar, action_ContextType, menuTitle, resourceNode);
    _table = table;
  }
  
  /**
   * Each selected key goes through the table's key model to an object UUID, then to a data object,
   * then to its PortalUID. The key model must be an ENOVDataTableModel for the cast to succeed.
   * With no selection, null is returned rather than an empty array.
   */
  @Override
  public PortalUID[] retrievePortalUIDList()
  {
    PortalUID[] pUIDs = null;    
    String[] selectedKeys = _table.getSelectedKeys();
    if (selectedKeys!=null && selectedKeys.length>0)
    {
      pUIDs = new PortalUID[selectedKeys.length];
      String[] objectUUIDs = new String[selectedKeys.length];
      ENOVDataTableModel model = (ENOVDataTableModel)_table.getKeyModel();
      for (int i=0; i < selectedKeys.length; i++)
      {
        objectUUIDs[i] = model.getKeyUUID(selectedKeys[i]);
        ENOVIDataObject obj = LCAJDialogUtils.getDataObject(_table.getSession(), objectUUIDs[i]);
        pUIDs[i] = LCAJPortalUtils.getPortalUID(_table.getSession(), obj);
      }
    }
    return pUIDs;
  }
}
