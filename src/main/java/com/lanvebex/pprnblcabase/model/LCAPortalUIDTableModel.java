package com.lanvebex.pprnblcabase.model;

import com.lanvebex.PPRNBbase.interfaces.PPRObjectNameModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.naming.PPRObjectNameServices;
import com.lanvebex.catjdialog.CATCellSelection;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATKeyTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Vector;

/**
 * Rows are the PortalUIDs held in _data. Each key is the decimal string of an index into that
 * vector.
 */
public class LCAPortalUIDTableModel extends CATKeyTableModel implements CATKeyTableModelCtxMenuEx
{

private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCAPortalUIDTableModel";

  /** 
  * Basic table manager and String table model implementation. This class provide column	name for simple tables.
  */

  /** 
  * default column title 
  */
  public String _dftColumnTitle = "";

  protected Vector _data;

  protected CATDialog _dialog;
  
  protected boolean _doCtxtMenu;

  protected CATCellSelection _cellSel = null;

  public LCAPortalUIDTableModel(CATDialog dialog, 
                                Vector     data,
                                boolean    doCtxtMenu)
    {
    _dialog       = dialog;
    // The vector is kept by reference, so later changes by the caller change the rows shown.
    _data         = data;
    _doCtxtMenu   = doCtxtMenu;
    }

  public LCAPortalUIDTableModel(CATDialog    dialog, 
         	                PortalUID[]  data,
                                boolean      doCtxtMenu)
    { this(dialog, toVector(data), doCtxtMenu); }

  private static Vector toVector(PortalUID[] portalUIDs)
  {
  // A null array yields an empty table.
  int count = (portalUIDs != null? portalUIDs.length : 0);
  Vector vector = new Vector(count);

    for(int i = 0; i<count; i++) {vector.addElement(portalUIDs[i]);}
    return vector;
  }

  /**
  * Fill the String array keys with a key per row. This method is called to retrieve the keys associated with a paged list of rows.
  * @param offset offset of the first element in array.
  * @param keys key array to fill. Each key is the index of the row data, counted from the end of the data.
  */
  public void getKeys( int offset, String[] keys)
    {
       // Keys count back from the last element; with 5 elements and offset 0, the keys are "4",
       // "3", "2" and so on, so the last element is shown first.
       for(int i=0; i<keys.length; i++)
         keys[i] = Integer.toString(_data.size()-1-(offset+i));
    }

  public String getColumnTitle( int col)
  {
    return _dftColumnTitle;
  }


		/**
		 * Columns count to be associated to the table model
		 *
		 * @return data 
		 */
		public int getColumnCount()
		{
    	                return 1;
		}

  public int getKeyCount()
    {
      return _data.size();
    }

	public String getCell(String keyName, int column)
	{
		String res = "";
               // Any failure while resolving the name, including a missing name model, leaves the
               // cell empty.
               try{
		     CATSession session = _dialog.getSession();
                     PortalUID portalUID = getPortalUID(keyName);
                     PPRObjectNameModelIF nameModel = PPRObjectNameServices.getObjectNameModel(session, portalUID.getAdapter());
                     if(nameModel!=null) res = nameModel.getObjectName(session, portalUID);
                     }catch(Exception e){}

		return res;
	}

	public int getType(String keyName, int column)
	{
                
		// Every cell is reported as type 1, so getImage is used for all rows.
		return 1;
	}

	public String getImage(String keyName, int column)
	{
          return ENOVWebType.getWebType(getPortalUID(keyName).getType()).getIcon(CATSession.getCurrentSession());
	}

	public PortalUID getPortalUID(String keyName)
	{
            // keyName must be a decimal index into _data; a non-numeric key throws
            // NumberFormatException.
            return (PortalUID)_data.elementAt(Integer.parseInt(keyName));
        }



  public void onMenuCommand(CATDialog dialog, CATNotification catNotification, Object data)
  {
         WSTrace trace = WSTraceMgr.startMethod( TRACE_NAME,
                                               "LCAPortalUIDTableModel::onMenuCommand" );
      try
      {
        CATTable  table = (CATTable)dialog;
        CATCellSelection selection = table.getSelection();
        String command = ((CATMenuNotification)catNotification).getCommand();
        ENOVIDataObject obj = null;
        // When the table has no current selection, for instance after onCellSelection cleared it,
        // the last selection remembered in _cellSel is used, and before any selection the cell
        // whose menu was opened.
        if( selection != null )
        {
          obj = LCAJPortalUtils.getPortalUIDObject(_dialog.getSession(),
                                                   getPortalUID(selection._key));

        }
        else
        {
          selection = (_cellSel != null) ? _cellSel
                      : (CATCellSelection)((CATMenuNotification)catNotification).getContext();
          obj = LCAJPortalUtils.getPortalUIDObject(_dialog.getSession(),
                                                   getPortalUID(selection._key));
        }

	LCACommand cmd = LCACommand.getCommand(obj.getObjectType(), command, dialog);
        cmd.execute(dialog.getSession(), dialog, obj, null);
	// Restores the selection remembered by onCellSelection once the command has run.
	table.setSelection( _cellSel );

      }
      finally
      {
		// The trace is closed even when the command throws.
		trace.endMethod();
      }
  }
	
public void onCellSelection( CATDialog dialog, CATNotification catNotification, Object data )
{
		WSTrace trace = WSTraceMgr.startMethod( TRACE_NAME,
                                               "LCAPortalUIDTableModel::onCellSelection" );
    try
    {
      CATTable  table = (CATTable)dialog;
      // The selection is kept so that onMenuCommand can fall back to it after the table selection
      // is cleared below.
      _cellSel = table.getSelection();
      if( _cellSel != null )
      {

        ENOVIDataObject obj = LCAJPortalUtils.getPortalUIDObject(_dialog.getSession(),
                                                                 getPortalUID(_cellSel._key));

        // Selecting a cell runs the "lcaopen" command on the row's object.
        LCACommand cmd = LCACommand.getCommand(obj.getObjectType(), "lcaopen", dialog);
        cmd.execute(dialog.getSession(), dialog, obj, null);
        // Release selection in order to be able to reselect in future
        table.setSelection(null);
      }
    }
    finally
    {
      trace.endMethod();
    }
}

	public CATMenuModel getContextualMenu(String keyName, int column)
	{
                if(_doCtxtMenu)
                {
                  ENOVIDataObject obj = LCAJPortalUtils.getPortalUIDObject(_dialog.getSession(),
                                                                           getPortalUID(keyName));
                  // A new model is built on each call, so visibility, evaluated by list for the
                  // object's type, is recomputed for every menu.
                  return new LCACommandMenuModel(obj, true, _dialog);
                }
                else
                {
                  return null;
                }
	}


} // End LCAPortalUIDTableModel
