/*
 * Adapts an index-based table model to the key-based table interface by treating each row's key as
 * its row index written as a decimal string. Subclasses supply getRowCount and getCell(int, int);
 * every key accessor parses the key and forwards to the index overload, which defaults to enabled,
 * plain text, no image, link, indent or check state. Sorting flows from a column click through
 * onColumnSort to the sortColumn hook and then a refresh, so a subclass sorts by reordering its
 * own row data.
 */
package com.lanvebex.pprnblcabase.model;

import com.lanvebex.catjdialog.CATColumnSort;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATKeyTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;

public abstract class TableModelBase extends CATKeyTableModel
    implements CATKeyTableModelCtxMenuEx
{

   /**
    * Return the number of rows in the table
    * Abstract
    */
   public abstract int getRowCount();


   /**
    * return the table cell value for the given row id/index and columnIndex.
    * Abstract
    */
   public abstract String getCell(int rowIndex, int columnIndex);


   /**
    * Indicates that table cell is enabled
    * @param  rowIndex      row index
    * @param  columnIndex   column index
    * @return               true
    */
   public boolean getEnable(int rowIndex, int columnIndex)
   { return true; }


   /**
    * icon
    * @return String   null
    */
   public String getImage(int rowIndex, int columnIndex)
   { return null; }


   /**
    * Indents
    * @return int     0
    */
   public int getLevel(int rowIndex, int columnIndex)
   { return 0; }


   /**
    * hyperlink
    * @return String   null
    */
   public String getLink(int rowIndex, int columnIndex)
   { return null; }


   /**
    * Cell checkbox
    * @return boolean   false
    */
   public boolean getState(int rowIndex, int columnIndex)
   { return false; }


   /**
    * getType
    * @returns 0 (text)
    */
   public int getType(int rowIndex, int columnIndex)
   {
      // Zero is the cell type that the method's own comment calls text.
      return 0;
   }


   /**
    * setCell for Editable table
    */
   public void setCell(int rowIndex, int columnIndex, String value)
   { }



   /**
    * Key based accessors, the key is the row index as a string
    * -----------------------------------------------------------------------
    */
   public String getCell(String rowId, int columnIndex)
   { return getCell(Integer.parseInt(rowId), columnIndex); }

   /**
    * -----------------------------------------------------------------------
    */
   public boolean getEnable(String rowId, int columnIndex)
   { return getEnable(Integer.parseInt(rowId), columnIndex); }

   /**
    * -----------------------------------------------------------------------
    */
   public String getImage(String rowId, int columnIndex)
   { return getImage(Integer.parseInt(rowId), columnIndex); }

   /**
    * -----------------------------------------------------------------------
    */
   public void getKeys(int offset, String[] keys)
   {
      // The caller's array length sets how many keys are produced, with no check against
      // getRowCount. For example, offset 20 and a three-slot array give "20", "21", "22".
      for (int i=0; i<keys.length; i++)
         keys[i]= String.valueOf(i+offset);
   }

   /**
    * -----------------------------------------------------------------------
    */
   public int getKeyCount()
   { return getRowCount(); }

   /**
    * -----------------------------------------------------------------------
    */
   public int getLevel(String rowId, int columnIndex)
   { return getLevel(Integer.parseInt(rowId), columnIndex); }

   /**
    * -----------------------------------------------------------------------
    */
   public String getLink(String rowId, int columnIndex)
   { return getLink(Integer.parseInt(rowId), columnIndex); }

   /**
    * -----------------------------------------------------------------------
    */
   public boolean getState(String rowId, int columnIndex)
   { return getState(Integer.parseInt(rowId), columnIndex); }

   /**
    * -----------------------------------------------------------------------
    */
   public int getType(String rowId, int columnIndex)
   { return getType(Integer.parseInt(rowId), columnIndex); }

   /**
    * isColumnSortable
    * @returns true (sorting enabled)
    */
   public boolean isColumnSortable(int columnIndex)
   {
      // Every column accepts sorting by default, so a column click reaches onColumnSort.
      return true;
   }

   /**
    * -----------------------------------------------------------------------
    */
   public void setCell(String rowId, int columnIndex, String value)
   { setCell(Integer.parseInt(rowId), columnIndex, value); }


   /**
    * getContextMenu for a cell
    * -----------------------------------------------------------------------
    */
   public CATMenuModel getContextualMenu(String rowIndex,int columnIndex)
   {
      // The key is parsed back to an index; a key that is not a decimal integer throws
      // NumberFormatException.
      return getContextualMenu(Integer.parseInt(rowIndex),columnIndex); 
   }


   /**
    * return null (sub classes may implement this feature)
    */
   public CATMenuModel getContextualMenu(int rowIndex, int columnIndex)
   {
      // A null result means the cell has no context menu.
      return null;
   }


   /**
    * onColumnSort
    * -----------------------------------------------------------------------
    */
   public void onColumnSort(CATDialog dlg, CATNotification notif, Object data)
    {
        // Only CATTable dialogs are handled; any other notifying dialog is ignored.
        if (dlg instanceof CATTable)
	{
	    CATTable table = (CATTable)dlg;

            // The model sorted is the one held by the table, not necessarily this instance, and
            // the cast throws ClassCastException if that model is not a TableModelBase.
            TableModelBase model = (TableModelBase)table.getKeyModel();
            // The rows are reordered before refreshContent so the redraw shows the new order.
            model.sortColumn(table.getLastSort());

            model.refreshContent();
        }
    }


   /**
    * Does nothing by default; overriding it to reorder the backing rows reorders the table, since
    * the keys are plain indexes.
    */
   public void sortColumn(CATColumnSort columnSort)
   {
   }

}
