/*
 * Presents an array of ENOVIA data objects as a table for the dialog framework: rows are the
 * objects and columns are the attributes in the view vector. One of the constructors stores the
 * inputs and then calls ctorinit, which fetches the object type if none was given. It then fills
 * the type and view attribute vectors and decides from the session whether the first column links
 * to a native client. The cell, title, type, link and sort callbacks all index the view vector by
 * column and the data array by row, so the two must stay consistent. sortColumn and resetObjects
 * reorder or replace the rows in place.
 */
package com.lanvebex.pprnblcabase.model;

import com.lanvebex.PPRNBregistry.services.icon.PPRObjectIconServices;
import com.lanvebex.PPRNBregistry.services.naming.PPRObjectNameServices;
import com.lanvebex.PPRNBregistry.services.setting.model.PPRAdapterModelSetting;
import com.lanvebex.catjdialog.CATColumnSort;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATServletManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.utils.DataObjectSort;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;
import com.lanvebex.pprnblcabase.view.ViewDefinition;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 商务访问Table Model，ENOVDataObject的表。
 * <p>
 * 数据由ENOVDataObject类型对象组成，属性为ENOVIAttribute类型。
 * <p>
 * 表模型元素:
 * <UL>
 * <LI>类型&属性 - 用_type,_typeAttrs属性描述.
 * <LI>视图 - 分栏显示时的列, 用_viewAttrs属性描述.
 * <LI>列名映射 - 用现有getColumTitle方法 @see com.lanvebex.catjdialog.CATTableModelBase
 * <LI>数据 - 查询结果， getCell方法实现获取操作
 * </UL>
 */
public  class ENOVDataTableModel extends TableModelBase{
    /**
     * Name under which every method of this model opens and closes its trace sections.
     */
    private static final String TRACE_NAME = "ENOVDataTableModel";

    ////////////////////////////////////////////////////////////////////////////
    // Data
    ////////////////////////////////////////////////////////////////////////////

    /**
     * 宿主对话框
     */
    protected CATDialog _dialog;

    /**
     * 商务类型
     */
    protected String _noun;


    /**
     * 查询结果
     */
    protected ENOVIDataObject[] _data;

    /**
     * 是否编辑模式
     */
    protected boolean _edit;

    /**
     * 用户令牌
     */
    protected ENOVILogonToken _token;

    /**
     * 商务类型
     */
    protected ENOVIType _type=null;

    /**
     * 最后排序列
     */
    protected CATColumnSort _lastSort = null;

    /**
     * 类型的属性VECTOR, ENOVIAttribute集合
     */
    protected Vector _typeAttrs=null;

    /**
     * 查看视图属性VECTOR, ENOVIAttribute集合
     */
    protected Vector _viewAttrs=null;

    /**
     * 第一列是否为连接
     */
    protected boolean _firstColLink = false;

    /**
     * 连接 - 原生客户端
     */
    protected boolean _nativeLink = false;

    /**
     * Becomes true on the first non-null sort and stays true; resetObjects and setViewDefinition
     * leave it unchanged.
     */
    protected boolean _bsortColumnDone = false;

    /**
     * Stays 0 unless set, and then getContextualMenu offers the command menu; the constructor
     * taking an int sets it, and the constructor taking a type sets 1.
     */
    protected int _iHideContextualMenu;
    ////////////////////////////////////////////////////////////////////////////
    // 构造函数
    //-----------
    // ctor
    //-----------
    public ENOVDataTableModel (CATDialog dialog,
                              String noun,
                              ENOVIDataObject[] data,
                              ENOVILogonToken token)
    {
        // Each constructor sets its fields before ctorinit, because ctorinit reads _noun, _data,
        // _token, _edit, _type and _dialog.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel");
      try {
        _dialog = dialog;
        _noun   = noun;
        _data   = data;
        _token  = token;
        _edit   = false;

       // getRowCount already works here because _data is set; it reports 0 when data is null.
       trace.println ("Table model data length =" + getRowCount () + ", data type=" + _noun);

        // _dialog must be non-null, because ctorinit reads the session from it.
        ctorinit ();
      }
      finally {
          trace.endMethod();
      }
    }

    /**
     * As the first constructor, with the edit mode.
     */
    public ENOVDataTableModel (CATDialog dialog,
                              String noun,
                              ENOVIDataObject[] data,
                              ENOVILogonToken token,
                              boolean edit)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel");
      try {
        _dialog = dialog;
        _noun   = noun;
        _data   = data;
        _token  = token;
        // The edit flag selects EDIT_MASK instead of LIST_MASK when ctorinit fetches the type, and
        // it suppresses the link bit in getType.
        _edit   = edit;

        trace.println ("Table model data length =" + getRowCount () + ", data type=" + _noun);

        ctorinit ();
      }
      finally {
          trace.endMethod();
      }
    }

    /**
     * As the first constructor; an iHideContextualMenu other than 0 hides the contextual menu.
     */
    public ENOVDataTableModel (CATDialog dialog,
                              String noun,
                              ENOVIDataObject[] data,
                              ENOVILogonToken token,
                              int iHideContextualMenu)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel");
      try {
        // Only 0 keeps the contextual menu; any other value makes getContextualMenu return null.
        _iHideContextualMenu = iHideContextualMenu;
        _dialog = dialog;
        _noun   = noun;
        _data   = data;
        _token  = token;
        _edit   = false;
        trace.println ("Table model data length =" + getRowCount () + ", data type=" + _noun);

        ctorinit ();
      }
      finally {
          trace.endMethod();
      }
    }

    /**
     * As the first constructor, with the type of the objects.
     */
    public ENOVDataTableModel (CATDialog dialog,
                              String noun,
                              ENOVIDataObject[] data,
                              ENOVILogonToken token,
                              ENOVIType type)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel");
      try {
        _dialog = dialog;
        _noun   = noun;
        _data   = data;
        _token  = token;
        _edit   = false;
        // This constructor always hides the contextual menu.
        _iHideContextualMenu = 1;
        // With a type supplied, ctorinit skips the lookup through the type factory.
        _type = type;

        ctorinit ();
      }
      finally {
          trace.endMethod();
      }
    }

//-----------
// ctorinit
//-----------
protected void ctorinit () {
    // Turns true only if _viewAttrs already holds a vector on entry. A user-defined view is then
    // kept, and only the type attributes are rebuilt.
    boolean prefView = false;

    // _typeAttrs is always replaced, so the attribute list from an earlier call is dropped.
    _typeAttrs=new Vector();
   // 构造视图属性向量
   if(_viewAttrs==null) {
       _viewAttrs = new Vector();
   }else{
     // 用户定义视图属性
     prefView=true;
   }
    // 查找属性类型并根据数据生成类型视图。
    if (_noun != null && _data != null && _data.length > 0) {
        // 如果类型不存在，取之。
        if (_type == null) {
            // The mask depends on the mode: EDIT_MASK in edit mode, otherwise LIST_MASK.
            _type = ENOVTypeFactory.getTypeEngine(_token).
              getType(_noun,
                      _edit ? ENOVTypeMask.EDIT_MASK : ENOVTypeMask.LIST_MASK
                      );
        }

        // With no noun, no data, an empty array or a failed lookup, both vectors stay empty, so
        // the table has zero columns.
        if(_type != null){

            if( prefView == false ){
                // 根据类型属性生成缺省视图
                generateDefaultView();
            }else{
              // 自定义视图定义
              generatePrefView();
            }
        }
    }

    // 原生EV5客户端
    _nativeLink = _dialog.getSession().getProperty(
                           "client.nativeEV5") != null;

    // 构造链接
    _firstColLink = _nativeLink;
} // ctor_init ()

//-----------
// start
//-----------
public void start (CATSession session) {
    // start and stop only open and close a trace section and change no state.
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel.start");

    trace.endMethod();
}

//-----------
// stop
//-----------
public void stop (CATSession session) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel.stop");

    trace.endMethod();
}
    ////////////////////////////////////////////////////////////////////////////
    // implements CATTableModel
    ////////////////////////////////////////////////////////////////////////////

    /**
     * CATTableModel.getCell()
     */
    public String getCell (int row, int column)
    {
        // Column selects the attribute from the view vector and row selects the object. Either
        // index out of range ends in the catch block.
        try {
            ENOVIAttribute attr =
              (ENOVIAttribute)_viewAttrs.elementAt (column);
            return _data [row].getAttrString (attr);
        } catch (ArrayIndexOutOfBoundsException aie) {
            // A bad index is traced and printed instead of being thrown, and the cell shows as an
            // empty string.
            WSTrace trace =
              WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel.getCell");
            trace.println ("Index out of bounds: access [" +
                           row + "," + column + "], bounds [" +
                           getRowCount () + "," +
                           getColumnCount () + "].");
            aie.printStackTrace ();
            trace.endMethod ();
        }

        return "";
    }


    /**
     * CATTableModel.getCellObject()
     */
    public Object getCellObject (int row, int column)
    {
        try
        {
        // Returns the typed value rather than its string form; getState casts this to Boolean for
        // boolean columns.
        ENOVIAttribute attr =
            (ENOVIAttribute)_viewAttrs.elementAt (column);
        return _data [row].getAttrValue (attr);
        } catch (ArrayIndexOutOfBoundsException aie) {
            WSTrace trace =
              WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel.getCellObject");
            trace.println ("Index out of bounds: access [" +
                           row + "," + column + "], bounds [" +
                           getRowCount () + "," +
                           getColumnCount () + "].");

            aie.printStackTrace ();
            trace.endMethod ();
        }

        // Reached only after an index error; callers such as getState treat null as unchecked.
        return null;
    }

    /**
     * CATTableModel.getColumnCount()
     */
    public int getColumnCount ()
    {
        // The column count follows the view vector and not the type attributes, so hidden type
        // attributes take no column.
        return _viewAttrs.size();
    }

    /**
     * CATTableModel.getColumnTitle()
     */
    public String getColumnTitle (int col)
    {
        try
        {
        ENOVIAttribute colAttr =
            (ENOVIAttribute)_viewAttrs.elementAt (col);
        // The header is the attribute alias; an index out of range yields an empty title.
        return colAttr.getAlias ();
        } catch (ArrayIndexOutOfBoundsException aie) {
            WSTrace trace =
              WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel.getColumnTitle");
            trace.println ("Column index out of bounds: " +
                           col + " while " + _viewAttrs.size () +
                           " viewable.");
            aie.printStackTrace ();

            trace.endMethod ();              return "";
        }
    }

/**
 * This routine is called by the CATTableTranslator to retrieve
 * link information for the specified cell.
 * @return the URL related to the table entry if it exists
 */
  public String getLink (int row, int col)
  {
    // Except for the script of browser type 4, the result is link + path + "?" + vars, so a cell
    // without a link still yields "?".
    String             link="",
                       path = "", vars="", anchor = "";
    // Only column 0 gets a link, and only when _firstColLink is set. Every other cell returns just
    // "?".
    if ( col == 0 &&
         _firstColLink == true ) {
      if (_nativeLink == true ) {

          Class noparams[] = {};
          // A row out of range gives null here, and the reflective call below then fails into the
          // catch.
          ENOVIDataObject o = getRowObject (row);
          Object oArgument[] = {};

          String strClassName="";
          // Reflection lets any data object that has a public no-argument getInternalDataType
          // supply the MIME subtype. Any exception, including a missing method, falls back to the
          // type name.
          try {
              // 优先取对象的内部数据类型
              Method retrieveMethod = o.getClass ().getMethod("getInternalDataType", noparams);
              strClassName =(String) retrieveMethod.invoke (o, oArgument);

          }
          catch (Exception ex) {
              strClassName=o.getType().getName();
          }


          String vaultName = null;
          String vaultId = null;
          boolean ver2 = false;
          if (vaultName != null || vaultId != null) {
              ver2 = true;
          }

          if (ver2) {
              link = CATServletManager.getURI (_dialog.getSession(), "LCANativeOpen");
              vars = "UUID=" + _data [row].getObjectUUID ();
          }
          else {
              link = "enovia://host/" +
                      o.getObjectUUID ();

              vars = "Command=open" +
                      "&MIMEType=application/" + strClassName;

              // 浏览器类型4：通过javascript打开链接
              if (CATSessionManager.
                  getSessionManager (_dialog.getSession()).
                  getBrowser().getType() == 4) {
                  // The complete URL with its query is now inside the script string, so the
                  // script is returned as it is, with nothing appended after its statement.
                  link =
                    "javascript:Packages.com.lanvebex.catweb.base." +
                    "util.CommonSupport.showURL( \"" + link + path +
                    "?" + vars + "\" );";
                  return link;
              }
          }
      }
      else {
          // Without a native link, the first column points at the ID card page of the object. For
          // example, it gives <html URI>/lcaIDCard/U followed by "?" and an empty query.
          link = CATServletManager.getURI (_dialog.getSession(), "html");
          path = "/lcaIDCard/" + _data [row].getObjectUUID();
      }
    }
    return link + path + "?" + vars;
  }


//-----------
// getRowCount
//-----------
/**
 * CATTableModel.getRowCount()
 */
public int getRowCount () {
  // A null data array counts as zero rows and is not treated as an error.
  return (_data != null) ? _data.length : 0;
}



    /**
     * CATTableModel.getType()
     */
    public int getType (String  key,
                        int col)
    {
      // The result is a bit set: 1 draws an icon and 4 makes the cell a link. For example, column
      // 0 with list icons supported and a native link outside edit mode gives 1|4 = 5.
      int type = 0;

      // 1: 图标
      if ( PPRObjectIconServices.isListIconSupported(CATSession.getCurrentSession(), "ENOVIA") && col == 0 )
          type = 1;

      // 4: 链接
      if (col == 0 && _firstColLink == true &&
          _edit == false)
        type |= 4;
      else
      if (((ENOVIAttribute)_viewAttrs.elementAt (col)).getType () ==
          com.lanvebex.enovwebsrvr.ews0infra.infra.
          ENOVAttributeType.BOOLEAN_TYPE)
        type = 0;

      return type;
    }



    public boolean getState(int row,
                            int col) {

        // Non-boolean columns, and boolean cells whose value is null, report unchecked.
        boolean checkState = false;

        if (((ENOVIAttribute)_viewAttrs.elementAt (col)).getType () ==
            com.lanvebex.enovwebsrvr.ews0infra.infra.
            ENOVAttributeType.BOOLEAN_TYPE) {
          Boolean bool = (Boolean) getCellObject(row, col);
          if (bool!=null) {
                checkState=bool.booleanValue();
          }                
        }
        return checkState;
    }

    /**
     * Can the column be sorted upon
     */
    public boolean isColumnSortable (int col)
    {
        // Only string, boolean, date, integer and float attributes are sortable; any other
        // attribute type returns false.
        ENOVIAttribute attr =
          (ENOVIAttribute)_viewAttrs.elementAt (col);
        return attr.getType ().equals (
                com.lanvebex.enovwebsrvr.ews0infra.infra.
                ENOVAttributeType.STRING_TYPE) ||
               attr.getType ().equals (
                com.lanvebex.enovwebsrvr.ews0infra.infra.
                ENOVAttributeType.BOOLEAN_TYPE)||
              attr.getType().equals  (
                com.lanvebex.enovwebsrvr.ews0infra.infra.
                ENOVAttributeType.DATE_TYPE)||
              attr.getType().equals  (
                com.lanvebex.enovwebsrvr.ews0infra.infra.
                ENOVAttributeType.INTEGER_TYPE)||
              attr.getType().equals  (
                com.lanvebex.enovwebsrvr.ews0infra.infra.
                ENOVAttributeType.FLOAT_TYPE);

    }

    /**
     * Reset the objects (could be delivered from a query of some sort).
     * @param:wsdata to be displayed.
     * @return: none.
     */
    public void resetObjects(ENOVIDataObject[] wsdata) {

        // The new array holds the same object references as wsdata. Later reordering by sortColumn
        // does not affect the caller's array. The attribute vectors are not rebuilt, so the new
        // objects must fit the current view.
        _data = new ENOVIDataObject[wsdata.length];

        System.arraycopy(wsdata,0,_data,0,wsdata.length);

        // 数据已更换，清除排序状态
        _lastSort = null;


    }

    /**
     * Are there type attributes?
     * @param:none
     * @return:boolean-if type attributes are null or empty, return false
     *                                     else return true.
     */
    public boolean isData() {
       // The type attributes are filled only when ctorinit found data and a type, or when
       // setViewDefinition supplied them.
       return (_typeAttrs != null && _typeAttrs.size() > 0);
    }

    /**
     * Access the _data variable for the caller to access its values.
     * @param:none.
     * @return:ENOVIDataObject[] _data
     */
    public ENOVIDataObject[] getData() {
        // Returns the live array, so a caller that changes it also changes the rows the table
        // shows.
        return _data;
    }

    public boolean sortColumnDone() {
        return _bsortColumnDone;
    }
/**
 * Takes the type and view attributes from the view definition.
 * @param:ViewDefinition
 * @return:none
 */
    public void setViewDefinition(ViewDefinition viewdefinition) {
        // Replaces both vectors outright; getColumnCount and every cell lookup then use the new
        // view at once.
        this._typeAttrs = viewdefinition.getTypeAttrs();
        this._viewAttrs = viewdefinition.getvViewAttr();

    }
    /**
     * This sorts the data table rows.
     * @param:CATColumnSort
     * @return:none
     */
    public void sortColumn (CATColumnSort sort) {
        WSTrace trace =
          WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel.sortColumn");
      try {

        // A null sort does nothing, so _lastSort and _bsortColumnDone stay as they were.
        if ( sort != null ) {
        _bsortColumnDone = true;
        int col = sort._col;
          int numHits = _data.length;
          boolean ascending = sort._ascending;
          ENOVIAttribute attr =
            (ENOVIAttribute)_viewAttrs.elementAt (col);

          // Check if sort is same as previous sort item
          if ( _lastSort != null &&
               _lastSort._col == sort._col ) {
            // Check if sort same as previous sort
            if (_lastSort._ascending != sort._ascending ) {
                trace.println ("Column '" + attr.getAlias () +
                        "' sorted in inverse order, reversing column order.");

              // An in-place swap from both ends reverses the rows. For example, with 5 rows half
              // is 2, so rows 0↔4 and 1↔3 swap and the middle row stays put.
              int last = numHits - 1;
              int half = numHits / 2;
              ENOVIDataObject tempObject = null;
              for (int i=0;  i<half;  i++) {
                tempObject = _data[last-i];
                _data[last-i] = _data[i];
                _data[i] = tempObject;
              }
            }
            else
            {
                trace.println ("Column '" + attr.getAlias () +
                           "' already sorted.");

            }
          } // if sort previous
          // The full sort runs in every case, including after the reversal or when the column is
          // already sorted. _lastSort is then stored for the next comparison.
          DataObjectSort.sort (_data, attr, ascending);
          _lastSort = sort;

        }
      }
      catch(Exception e) {
        // Any failure, such as a column index outside the view, is traced and swallowed, so the
        // caller sees no exception.
        trace.printError(e);}
      finally {
          trace.endMethod();
      }
    } // sort     

    public CATMenuModel getContextualMenu( int irow, int icol)
    {
         // The row is looked up even when the menu is hidden; a bad row gives a null object to the
         // menu.
         ENOVIDataObject webobj = getRowObject(irow);

         // The menu is built only when the hide flag is 0.
         if(_iHideContextualMenu==0)
            return new LCACommandMenuModel(webobj, true,_dialog );

        else
            return null;
    }

    /* Function to get Web object given a row identifier
     */
    public ENOVIDataObject getKeyObject (String key) {
      // Keys are decimal row indexes. A non-numeric key throws NumberFormatException, and an
      // out-of-range key yields null.
      return getRowObject( Integer.parseInt(key) );
    }

    public String getKeyUUID (String key) {

        // Uses the same key-as-row-index rule as getKeyObject.
        ENOVIDataObject o = getRowObject (Integer.parseInt(key));
        return o.getObjectUUID();
    }

    /**
     * Function to return row back to command objects
     */
    public ENOVIDataObject getRowObject (int rowNumber)
    {
         try {
             // An index out of range is traced and printed, and null is returned instead of an
             // exception.
             return _data[rowNumber];
         } catch (ArrayIndexOutOfBoundsException aie) {
              WSTrace trace =
                WSTraceMgr.startMethod(TRACE_NAME,"ENOVDataTableModel.getRowObject");
              trace.println ("Row index out of bounds: " +
                             rowNumber + " of " + getRowCount () +
                             " total.");
              aie.printStackTrace ();
           trace.endMethod ();
           return null;
         }
    }

    public String getWebType() {
        // Returns the noun passed to the constructor, which ctorinit also uses as the key for the
        // type lookup.
        return _noun;
    }

    // 属性访问
    public ENOVIType getType() {
      return _type;
    }

    /**
     * 获取类型属性
     * @返回ENOVIAttribute属性集合
     */
    public Vector getTypeAttrs() {
      return _typeAttrs;
    }

    /**
     * get视图属性-分栏显示
     * @return ENOVIAttribute属性
     */
    public Vector getViewAttrs() {
      return _viewAttrs;
    }
    /**
    * 设置视图属性-分栏显示
    */
    public void setViewAttrs(Vector viewAttrs) {
       // Setting this before another call to ctorinit makes that call keep the view and rebuild
       // only the type attributes.
       _viewAttrs = viewAttrs;
    }

  /**
   * 根据商务属性创建一个视图，
   * 可见属性加入类型的属性集合，列表可见的属性同时加入视图。
   * 可覆盖实现特定方式.
   */
  protected void generateDefaultView () {
    // Both vectors are emptied and refilled in the order the type lists its attributes. Visible
    // attributes go to _typeAttrs, and those also list-visible become columns. Column indexes
    // therefore follow that order.
    if (_type != null) {
      _typeAttrs.setSize(0);
      _viewAttrs.setSize(0);
      Enumeration attrs = _type.getAttributes ();

      while (attrs.hasMoreElements()) {
          ENOVIAttribute attr =
            (ENOVIAttribute)attrs.nextElement ();
          if (attr.isVisible ()) {
              _typeAttrs.addElement (attr);
              if (attr.isListVisible ()) {
            _viewAttrs.addElement (attr);
                        }
          }
      } // while
    }
  }
  // 自定义视图：只重建类型属性，保留视图属性
  protected void generatePrefView () {
    // Used when the view vector was preset: only the visible type attributes are recollected, and
    // the preset columns are left untouched.
    if (_type != null) {
      _typeAttrs.setSize(0);
      
      Enumeration attrs = _type.getAttributes ();

      while (attrs.hasMoreElements()) {
          ENOVIAttribute attr =(ENOVIAttribute)attrs.nextElement ();
         if (attr.isVisible ()) {
           _typeAttrs.addElement (attr);
         }
      } // while
    }
  }
   /**
    * Applies the same visible and list-visible rule as generateDefaultView, replacing both
    * vectors.
    */
   protected void generateFocalViewForHomelets () {
    if (_type != null) {
      _typeAttrs.setSize(0);
      _viewAttrs.setSize(0);
      Enumeration attrs = _type.getAttributes ();

      while (attrs.hasMoreElements()) {
          ENOVIAttribute attr =
            (ENOVIAttribute)attrs.nextElement ();
          if (attr.isVisible ()) {
              _typeAttrs.addElement (attr);
              if (attr.isListVisible ()) {
            _viewAttrs.addElement (attr);
                        }
          }
      } // while
    }
  }


  /**
   * 控件首列连接标识
   * @param flc first col link boolean
   */
  public void setFirstColLink (boolean flc) {
    // Overrides the value ctorinit derives from the native-client property. getLink and getType
    // read it on each call.
    _firstColLink = flc;
  }

    /**
     * The empty default still produces a repository name; only a null prefix makes
     * getTablePrefsRepository return null.
     */
    private String _preferencePrefix = "";
    public void setPreferencePrefix(String prefix) {
      _preferencePrefix = prefix;
    }

    public String getTablePrefsRepository(CATTable table)
    {
        String repository = null;

        if ( _preferencePrefix != null ) {
            // For example, prefix "" and noun "Part" give "ENOVDataTableModelPart", so each noun
            // keeps separate table preferences.
            repository = _preferencePrefix + "ENOVDataTableModel" + _noun;
        }

        return repository;
    }

    /**
     * 返回对象的个数
     */
    public int getKeyCount () {
      // Unlike getRowCount, this reads the array length directly.
      return _data.length;
    }

    /*
     * Call back from a CATTableTranslator to retrieve the column
     * alignment for a cell.
     */
    public int getColumnAlignment (int col) {
        // Compared by reference against the type constants. A column index outside the view throws
        // from elementAt, since nothing here catches it.
        ENOVAttributeType aType=((ENOVIAttribute)_viewAttrs.elementAt (col)).getType ();
      // 数值列右对齐(2)，其余左对齐(0)
      if (aType == ENOVAttributeType.FLOAT_TYPE ||
          aType ==ENOVAttributeType. INTEGER_TYPE) {
          return 2;
      }
      else {
        return 0;
      }
    }

/**
 * Returns the icon name for the object of the given row.
 * @parm key index of the row to supply the image
 * @parm keyColumn index of the column to supply the image
 */
public String getImage(String key , int keyColumn) {
  // The key is parsed as a row index, and the row object is mapped to a portal UID whose string
  // form selects the icon.
  CATSession session = _dialog.getSession();
  String uuid  = LCAJPortalUtils.getPortalUID(session, _data[Integer.parseInt(key)]).toString();
  return PPRObjectIconServices.getIconName(session, uuid);
}

  /**
   * Returns the type name of the object of the given row as image tooltip.
   * @parm key index of the row to supply the tooltip
   * @parm keyColumn index of the column to supply the tooltip
   */
  public String getImageTooltip(String key , int keyColumn) {
    CATSession session = _dialog.getSession();
    // The portal UID is resolved in the same way as in getImage, and the type name of that UID
    // becomes the tooltip.
    String uuid  = LCAJPortalUtils.getPortalUID(session, _data[Integer.parseInt(key)]).toString();
    return PPRObjectNameServices.getTypeName(session, uuid);
}

    public  boolean isListExportable() {
    	// Export is allowed only when the adapter setting of the current session enables the
    	// list-export function for ENOVIA.
    	return PPRAdapterModelSetting.isFonctionalitySupported ( CATSession.getCurrentSession(), "ENOVIA",
    			                                                 PPRAdapterModelSetting.LISTEXPORT
    			                                               );
    }


}
