package com.lanvebex.pprnblcabase.model;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelTypeEx2;

import java.util.Vector;

/**
 * Class SearchTableModel
 * ===========================================================================
 */
public class SearchTableModel extends CATTableModel implements CATTableModelTypeEx2
{

    /**
     * Constructor SearchTableModel
     * ---------------------------------------------------------------
     */
    public SearchTableModel(CATDialog dialog)
    {
        // The model starts empty, so getRowCount is 0 and getCell returns "" before setData is
        // called.
        vList = new Vector(1);
        _dialog = dialog;
    } // End SearchTableModel.
    
   /**
    * setData
    * -----------------------------------------------------------------------
    */
   public void setData(Vector vList)
   {
      // The given Vector is stored as is, not copied. Passing null makes getRowCount and getCell
      // throw.
      this.vList = vList;
   } // End setData.

    /**
     * Method getCell
     * ---------------------------------------------------------------
     * @return java.lang.String
     * @param iRow int
     * @param iCol int
     */
    public String getCell(int iRow, int iCol)
    {
        if(vList.size()>0)
        {
            //  Returns null if no value is set.
            String[] cells = (String[])vList.elementAt(iRow);
            // Column 0 always shows "". Columns 1 to 3 read cells[1] to cells[3], so each row must
            // be a String[] of at least four entries, and cells[0] is never displayed.
            if(iCol>0)
            {
                // A row index past the end of vList throws here, because only emptiness is
                // checked.
                return cells[iCol];
            }
            else
                return "";
        }
        else
           return "";
    } // End getCell.

    /**
     * Method getCheck
     * ---------------------------------------------------------------
     * @return boolean
     * @param  iRow   int
     * @param  iCol   int
     */
    public boolean getCheck(int iRow, int iCol)
    {
        return false;
    } // End getCheck.

    /**
     * Method setCheck
     * ---------------------------------------------------------------
     * @param  iRow   int
     * @param  iCol   int
     * @param  bl     boolean
     */
    public void setCheck(int iRow, int iCol, boolean bl)
    {
    } // End setCheck.

    /**
     * Method getColumnCount
     * ---------------------------------------------------------------
     * @return int
     */
    public int getColumnCount()
    {
        // The count includes the untitled column 0, so there are three data columns.
        return 4;
    } // End getColumnCount.

    /**
     * Method getColumnTitle
     * ---------------------------------------------------------------
     * @return string(column title)
     * @param  iCol > 0
     */
    public String getColumnTitle(int iCol)
    {
        // Titles come from the dialog's NLS lookup, with the English text as the default.
        if(iCol==1)
        {
            return _dialog.getNLS("AttributeAlias","Attribute Alias");
        }
        else if(iCol==2)
        {
            return _dialog.getNLS("Operator","Operator");
        }
        else if(iCol==3)
        {
            return _dialog.getNLS("Operand","Operand");
        }
        else
            return "";
    } // end getColumnTitle

    /**
     * Method getRowCount
     * ---------------------------------------------------------------
     * @return int (the number of rows in that table).
     */
    public int getRowCount()
    {
        return vList.size();
    } // End getRowCount.

    /**
     * Method getType
     * ---------------------------------------------------------------
     * @return int , the cell type
     * @param  iRow  int
     * @param  iCol  int
     */
    public int getType(int iRow, int iCol)
    {
        return 0;
    } // End getType.

   /**
    * -----------------------------------------------------------------------
    */
   public boolean getEnable(int row, int col)
   {
      return true;
   }

   /**
    * -----------------------------------------------------------------------
    */
   public void setEnable(int row, int col, boolean isEnabled)
   {
   }

   /**
    * -----------------------------------------------------------------------
    */
   public String getImage(int row, int col)
   {
      return "";
   }

   /**
    * -----------------------------------------------------------------------
    */
   public String getLink(int row, int col)
   {
      return "";
   }

   private Vector vList;
   private CATDialog _dialog;
} //-- End Class SearchTableModel --
