package com.lanvebex.pprnblcabase.model;

import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;

import java.util.Enumeration;
import java.util.Vector;

/**
 This class defines a simple menu model based on a list of menu items
 whose labels are read from a message catalog file.
 */

public class LCASimpleMenuModel implements CATMenuModel {

	// Contains a list of itemId (string) and defines the menu item entries
	private  Vector _items;

	// message catalog file used to build labels for item entries
	private  String _iMsgCtlgFile;

	// CATSession
	private  CATSession _iSession;



/**
    * Constructs the menu
    * @param session CATSession
    * @param msgCtlgFile message catalog file
    * @param items list of item entries to build
*/
	public  LCASimpleMenuModel( CATSession session, 
				    String msgCtlgFile, 
				    String[] items)
  {
            _iMsgCtlgFile = msgCtlgFile;

            _iSession = session;
          
	    // The items are copied into a vector, so later changes to the caller's array do not alter
	    // the menu. Order and duplicates are kept, and a null array throws NullPointerException.
	    _items = new Vector( items.length);
            for( int i=0; i<items.length; i++)
               _items.addElement( items[i]);
          
    } // End constructor


//---------------------------------------------------------------------------
// Returns false
//---------------------------------------------------------------------------

	public boolean isSubMenu( String iCommandID, Object iContext)
  {
            return false;                  
    } // End isSubMenu
     
   
//---------------------------------------------------------------------------
// Returns false
//---------------------------------------------------------------------------

	public boolean isCheckBox( String iCommandID, Object iContext)
  { 
            return false;                                
    } // End isCheckBox

   
//---------------------------------------------------------------------------
// Returns false
//---------------------------------------------------------------------------

	public boolean isChecked( String iCommandID, Object iContext)
  {
            return false;
     } // End isChecked
 
   
//---------------------------------------------------------------------------
// Returns null
//---------------------------------------------------------------------------

	public String getItemIcon( String iCommandID, Object iContext)
  {
            // No menu item has an icon.
            return null;
    } // End getItemIcon
   
  
//---------------------------------------------------------------------------
// return the item label from  cmdId value
//---------------------------------------------------------------------------

	public String getItemLabel( String iCmdId, Object iContext)
  {
          // The item id serves as the catalog key and is also passed as the last argument, the
          // default label.
          return (JdgResourceManager.getStringValue(_iSession, _iMsgCtlgFile, iCmdId, iCmdId));
    } // End getItemLabel


//---------------------------------------------------------------------------
// Returns an enumeration of itemID which will be displayed has menu items entries
// Do not use iCommandID and iContext parms as they are not used in this method
//---------------------------------------------------------------------------


	public Enumeration getItems( String iCommandID, Object iContext)
  {
            // The same flat list is returned for every parent id; since isSubMenu is always false,
            // there are no nested levels.
            return _items.elements();                                                                       
    } // End getItems

} // End Class LCASimpleMenuModel
