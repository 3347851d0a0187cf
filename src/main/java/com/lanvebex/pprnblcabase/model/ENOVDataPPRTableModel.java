package com.lanvebex.pprnblcabase.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.PPRNBregistry.action.model.ActionMenuModel;
import com.lanvebex.PPRNBregistry.action.model.TableCtxtActionMenuModel;
import com.lanvebex.PPRNBregistry.admin.PPRAttrValueUtils;
import com.lanvebex.PPRNBregistry.services.icon.PPRObjectIconServices;
import com.lanvebex.PPRNBregistry.services.naming.PPRObjectNameServices;
import com.lanvebex.PPRNBregistry.services.setting.model.PPRAdapterModelSetting;
import com.lanvebex.catjdialog.CATColumnSort;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATKeyTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATKeyTableModelTypeExCollab;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.odt.CATIRecordDriverSupport;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.utils.DataObjectSort;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;
import com.lanvebex.pprnblcabase.utils.QueryUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>ENOVDataPPRTableModel</code> class implements a table model
 * that automatically queries one list of objects (ENOVIDataObject).
 *
 */
public class ENOVDataPPRTableModel extends CATKeyTableModel
implements CATKeyTableModelCtxMenuEx, CATIRecordDriverSupport, CATKeyTableModelTypeExCollab
{
    private static final String              TRACE_NAME          = "ENOVDataPPRTableModel";
    protected ENOVIDataObject[]         _data                = null;
    protected ENOVIDataObject           _object              = null;
    protected String                       _relName                = null;
    protected ENOVIQuery                _query                = null;
    protected ENOVIClientCommand        _cmd                = null;
    protected String                      _resultParmName    = null;
    protected CATTable                  _table;
    protected CATSession                  _session;
    protected String                      _noun;
    protected boolean                   _edit                = false;
    protected ENOVILogonToken           _token;
    protected ENOVIType                  _type                = null;
    protected CATColumnSort             _lastSort            = null;
    protected Vector                      _typeAttrs            = null;
    protected Vector                      _viewAttrs            = null;
    protected boolean                   _firstColLink        = false;
    protected boolean                   _bsortColumnDone    = false;
    private ActionMenuModel              _ctxMenu            = null;
    private String                      _preferencePrefix    = "";                     // prefix of the table preferences repository name


    /**
     * Create a model that will contain a set of objects. 
     * @param table
     * @param noun
     * @param objects
     * @param token
     */
    public ENOVDataPPRTableModel(final CATTable table, final String noun, final ENOVIDataObject[] objects, final ENOVILogonToken token)
    {
        this(table, noun, objects, token, false);
    }


    /**
     * Create a model that will contain a set of objects in edit mode
     * @param table
     * @param noun
     * @param objects
     * @param token
     * @param edit
     */
    public ENOVDataPPRTableModel(final CATTable table, final String noun, final ENOVIDataObject[] objects, final ENOVILogonToken token, final boolean edit)
    {
        final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVDataPPRTableModel");

        try
        {
            _table  = table;
            _session = _table.getSession();
            _noun   = noun;
            _data   = objects;
            _token  = token;
            _edit   = edit;

            // objects must not be null here, because its length is traced.
            trace.println("Table model data length =" + objects.length + ", data type="+_noun);
            ctorinit();
        }
        finally
        {
            trace.endMethod();
        }
    }


    /**
     * Create a model that will query a set of objects
     * when it is displayed. The model will get the related objects specified by name
     * from the object and sort them according to the last column sort.
     * 
     * @param table The table that is displaying this model.
     * @param noun The noun of the objects returned.
     * @param object The object on which the query must be run
     * @param relName The name of the relation to query.
     * @param edit Whether the model is in edit mode.
     */
    public ENOVDataPPRTableModel(final CATTable table, final String noun, final ENOVIDataObject object, final String relName, final boolean edit)
    {
        final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVDataPPRTableModel");

        try
        {
            _table = table;
            _session = _table.getSession();
            _noun = noun;
            _object = object;
            // The logon token is taken from the object, so object must not be null.
            _token = object.getLogonToken();
            _relName = relName;
            _edit = edit;
            ctorinit();
        }
        finally
        {
            trace.endMethod();
        }
    }


    /**
     * Constructs a new ENOVDataPPRTableModel with the specified type, already loaded with the given objects.
     * @param table The table that will be displaying this model.
     * @param noun  The type name.
     * @param objects An array of objects of the given type to stick into the table.
     * @param token The user's logon token.
     * @param type The type object that will drive the queries of this model. This must match the objects passed in.
     */
    public ENOVDataPPRTableModel(final CATTable table, final String noun, final ENOVIDataObject[] objects, final ENOVILogonToken token, final ENOVIType type)
    {
        final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVDataPPRTableModel");

        try
        {
            _table      = table;
            _session    = _table.getSession();
            _noun       = noun;
            _data       = objects;
            _token      = token;
            // _edit stays false. Since the type is given, ctorinit does no type lookup with a
            // mask.
            _type       = type;

            ctorinit();
        }
        finally
        {
            trace.endMethod();
        }
    }


    /**
     * Creates an object model that will get the data returned by the specified 
     * command using the specified result parameter. The data will be retrieved
     * from the command when the model is displayed.
     * @param table Table that will display the results.
     * @param noun The type of objects returned by the command.
     * @param command The command to execute.
     * @param resultParameter Name of the results returned by the command that are 
     * the objects to display. If null then "objects" will be attempted.
     */
    public ENOVDataPPRTableModel(final CATTable table, final String noun, final ENOVIClientCommand command, final String resultParameter)
    {
        final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVDataPPRTableModel");

        try
        {
            _table = table;
            _session = _table.getSession();
            _noun = noun;
            // Command and query models take the token from the session, not from a caller
            // argument.
            _token = LCAJDialogUtils.getLogonToken(_session);
            _cmd = command;
            _resultParmName = resultParameter;

            if ( null == _resultParmName )
            {
                _resultParmName = "objects";
            }
            ctorinit();
        }
        finally
        {
            trace.endMethod();
        }
    }


    /**
     * Creates an object model that will run the specified query
     * to display a list of objects of the specified type.
     * @param table The table to display the objects.
     * @param noun The type of objects returned.
     * @param query The query to run to get the object list.
     */
    public ENOVDataPPRTableModel(final CATTable table, final String noun, final ENOVIQuery query)
    {
        final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVDataPPRTableModel");

        try
        {
            _table = table;
            _session = _table.getSession();
            _noun = noun;
            _token = LCAJDialogUtils.getLogonToken(_session);
            _query = query;
            ctorinit();
        }
        finally
        {
            trace.endMethod();
        }
    }


    private void ctorinit()
    {
        // A non-null _viewAttrs is taken as a restored column list. It is then kept, and only the
        // type attributes are rebuilt.
        boolean bViewRestore = false;

        _typeAttrs = new Vector();

        if ( null == _viewAttrs )
        {
            _viewAttrs = new Vector();
        }
        else
        {
            bViewRestore = true;
        }

        // The type is looked up only when the caller gave none and both noun and token are known.
        // Edit mode asks for the edit mask, otherwise the list mask. If no type is found, both
        // vectors stay empty and the table has no columns.
        if ( null == _type && null != _noun && null != _token )
        {
            _type = ENOVTypeFactory.getTypeEngine(_token).getType(_noun,(_edit)?ENOVTypeMask.EDIT_MASK:ENOVTypeMask.LIST_MASK);
        }

        if ( null != _type )
        {
            if ( !bViewRestore )
                generateDefaultView();
            else
                generatePrefView();
        }
    }


    /**
     *  Answers the enabled state of the cell specified by the key and
     *  column parameters.
     *  @param key The key of the row of the cell to be checked.
     *  @param col The column of the cell to be checked.
     *  @return Always true.
     */
    public boolean getEnable(final String key, final int col)
    {
        return true;
    }    


    /**
     * @see com.lanvebex.catjdialog.CATKeyTableModel#getCell(java.lang.String, int)
     */
    public String getCell(final String key, final int col)
    {
        String sResult = "";

        try
        {
            ENOVIAttribute lAttr = (ENOVIAttribute)_viewAttrs.elementAt(col);

            // Boolean and string values use the object's own string form. Binary values are read
            // as an object reference, and every other type is formatted by PPRAttrValueUtils using
            // the PPR attribute type of the column.
            if ( lAttr.getType() == ENOVAttributeType.BOOLEAN_TYPE)
            {
                sResult = getDataObject(key).getAttrString((ENOVIAttribute)_viewAttrs.elementAt(col));
            }
            else if ( lAttr.getType() == ENOVAttributeType.STRING_TYPE)
            {
                sResult = getDataObject(key).getAttrString((ENOVIAttribute)_viewAttrs.elementAt(col));
            }
            else
            {
                if (lAttr.getType() == ENOVAttributeType.BINARY_TYPE)
                {
                    Object value = getCellObject(key, col);
                    sResult="";
                        // Only a non-empty byte array is resolved to an object. An empty array, a
                        // non-byte value, or a reference that resolves to nothing shows as an
                        // empty cell.
                        if (value instanceof byte[]  && ((byte[])value).length>0){
                            ENOVIDataObject dobj =LCAJDialogUtils.getDataObject(_session, (byte[]) value);
                            if (dobj != null)
                                sResult= dobj.getObjectName();
                        }
                    }
                else
                {
                    sResult = PPRAttrValueUtils.getAttrStringValue(_session,getAttrType(col),getCellObject(key, col));
                }
            }
        }
        catch(ArrayIndexOutOfBoundsException ex)
        {
            // developers error !!!
            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, TRACE_NAME + ".getCell");
            // An out-of-range column is logged and shown as an empty string instead of failing the
            // table.
            trace.println("Index out of bounds: access [" + col + "], bounds [" + getColumnCount() + "].");
            ex.printStackTrace();
            trace.endMethod();
        }

        return sResult;
    }


    /**
     * @see com.lanvebex.catjdialog.CATKeyTableModel#getImage(java.lang.String, int)
     */
    public String getImage(final String key, final int col)
    {
        // The icon depends only on the row key, so every column of a row gets the same icon.
        return PPRObjectIconServices.getListIconName(_session,key);
    }


    /**
     * @see com.lanvebex.catjdialog.CATKeyTableModel#getImageTooltip(java.lang.String, int)
     */
    public String getImageTooltip(final String key, final int col)
    {
        return PPRObjectNameServices.getListIconTooltip(_session,key);
    }


    /**
     * Get a list of unique object IDs that identify each row in the table.
     * The ID is represented in the form of a string, which the creator of
     * a model must determine a-priori.
     */
    public void getKeys(int start, String keys[])
    {
        // A null result, such as a failed query, leaves the keys array exactly as the caller
        // passed it.
        PortalUID[] uids = getDataUIDs(start, keys.length);
        if(null != uids)
        {
            for(int i = 0; i < keys.length; i++)
            {
                // Slots past the returned UIDs are set to null. For example, 10 slots and 4 UIDs
                // leave keys[4] to keys[9] null.
                keys[i] = (uids.length > i) ? uids[i].toString() : null;
            }
        }
    }


    /**
     * Returns the number of objects in the data array
     * @return
     */
    public int getKeyCount()
    {
        int count = 0;
        // A cached count is returned without querying. A zero count is cached like any other
        // value.
        Integer volatileCountSav = (Integer) _session.getVolatileProperty(this + "Count");
        if(volatileCountSav != null) count = volatileCountSav.intValue();
        else
        {
            try
            {
                // With a query, the row count comes from running the query, not from the length of
                // the cached data array.
                if( null != _query ) count = _query.runQuery();
                else count = getData().length;

                // The count is cached only after a successful query or data fetch. When an
                // exception is thrown, 0 is returned and nothing is stored, so the next call tries
                // again.
                _session.setVolatileProperty(this + "Count", new Integer(count));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return count;
    }


    /**
     *  Return the level of the requested cell.  This is only
     *  used for tree-like tables.  Use zero for non-hierarchial tables.
     */
    public int getLevel(String key, int row)
    {
        return 0;
    }


    /**
     * Answers the String link state of the cell specified by the key and
     * column parameters.
     * @param key The key of the row of the cell to be checked.
     * @param col The column of the cell to be checked.
     * @return Always blank.
     */
    public String getLink(String key, int col)
    {
        String sCmd = "";
        String sNoun = "";
        String sTabId = "";
        String sKey = "";

        if (col == 0 && _firstColLink)
        {
        }

        return sCmd;
    }


    /**
     * Answers the boolean state of the cell specified by the key and
     * column parameters.
     * @param key The key of the row of the cell to be checked.
     * @param col The column of the cell to be checked.
     * @return default false
     */
    public boolean getState(final String key, final int col)
    {
        boolean bState = false;
        // Only boolean columns have a state. A null value reads as false.
        if(((ENOVIAttribute)_viewAttrs.elementAt(col)).getType() == ENOVAttributeType.BOOLEAN_TYPE)
        {
            Boolean bBoolObj = (Boolean)getCellObject(key, col);
            if(bBoolObj != null) bState = bBoolObj.booleanValue();
        }

        return bState;
    }


    /**
     * Answers the cell's type flags.
     * @param key The key of the row of the cell.
     * @param col The column number whose type to be checked.
     * @return the type flags of the cell
     */
    public int getType(String key, int col)
    {
        int rep = 0;
        // Icons support
        CATSession currentSession = CATSession.getCurrentSession();
        // Flag 1 is set only on column 0 and only when list icons are supported for "ENOVIA".
        if (PPRObjectIconServices.isListIconSupported(currentSession, "ENOVIA"))
        {
            if(col == 0) 
                rep = 1;
        }

        // A link first column in non-edit mode keeps the icon flag and adds 4. In every other case
        // a boolean column gets 0, which drops the icon flag on column 0 too.
        if (col==0 && _firstColLink && _edit == false)
        {
            rep = rep | 4;
        }
        else
        {
            if(((ENOVIAttribute)_viewAttrs.elementAt(col)).getType() == ENOVAttributeType.BOOLEAN_TYPE)
                rep = 0;
        }
        return rep;
    }


    /**
     * Answers the row's render or positioning strategy in respect to the other rows.
     * This value tells the CATExtendedWindowedTable if its internal values need
     * to be cleared and recalculated, considered static, or if they can
     * be calculated on a row by row basis on demand.
     * Static model is used to always recalculate, while dynamic model is used 
     * recalculate only when table is resized.
     * 
     *  @return int
     */
    public int getRenderType(String key, int col)
    {
        return 0;
    }


    /**
     *  Answers if the attribute value is a live format.
     */
    public boolean isALiveName(final String key, final int col)
    {
        return (11 == QueryUtils.getPPRAttributeType((ENOVIAttribute)_viewAttrs.elementAt(col)));
    }


    /**
     *  Return true if the attribute type of the column can be sorted
     *
     * @param  col int
     * @return boolean
     */
    public boolean isColumnSortable(int col)
    {
        ENOVIAttribute attr = (ENOVIAttribute)_viewAttrs.elementAt(col);

        // Only string, boolean, date, integer and float columns can be sorted. Binary and any
        // other types cannot.
        return attr.getType().equals(ENOVAttributeType.STRING_TYPE)
                || attr.getType().equals(ENOVAttributeType.BOOLEAN_TYPE)
                || attr.getType().equals(ENOVAttributeType.DATE_TYPE)
                || attr.getType().equals(ENOVAttributeType.INTEGER_TYPE)
                || attr.getType().equals(ENOVAttributeType.FLOAT_TYPE);
    }


    /**
     * Set the cell's value to the given object. Does nothing.
     */
    public void setCell(String key, int row, String object)
    {
    }


    /**
     * Answers the contextual menu, if any, for the
     * specified cell.
     * @param key The key of the row of the cell to be checked.
     * @param col The column of the cell to be checked.
     * @return A <code>CATMenuModel</code> containing the context menu model.
     */
    public CATMenuModel getContextualMenu(String key, int col)
    {
        if (null == _ctxMenu)
        {
            // The menu is built once and reused. Only its object UIDs are replaced on each call.
            _ctxMenu = new TableCtxtActionMenuModel(_table);
        }

        // The menu targets the table's current selection, not the key and column of the clicked
        // cell.
        String[] selKeys = _table.getSelectedKeys();
        if( null != selKeys && 0 != selKeys.length )
        {
            PortalUID[] uids = new PortalUID[ selKeys.length ];
            for( int i = 0; i < selKeys.length; i++ )
            {
                uids[i] = PortalUIDServices.convertToUID(selKeys[i]);
            }
            _ctxMenu.setObjectUID(_session,uids);
        }
        else
        {
            // An empty selection passes an empty UID array, not null.
            _ctxMenu.setObjectUID(_session, new PortalUID[0]);
        }

        return _ctxMenu;
    }


    /**
     *  Handle the sort command on the specified window
     *
     * @param  win CATDialog
     * @param  noti CATNotification
     * @param  info Object
     */
    public void onColumnSort(CATDialog win, CATNotification noti, Object info)
    {
        if(win instanceof CATTable)
        {
            CATTable table = (CATTable)win;
            CATColumnSort sort = table.getLastSort();
            // The table's last sort is applied to the shown objects and recorded in _lastSort
            // before the content is refreshed.
            sortColumn(sort, getData());
            refreshContent();
        }
    }


    /**
     *  Returns attribute type if the object is ENOVIA live format
     */
    public int getAttrType(int col)
    {
        return QueryUtils.getPPRAttributeType((ENOVIAttribute)_viewAttrs.elementAt(col));
    }


    /**
     * Returns the object contained in the cell specified by column.
     * Since the table is always backed by objects, this value can
     * be conveniently passed off to an object dumper for debugging
     * the structure of the data.
     */
    public Object getCellObject(String key, int column)
    {
        try
        {
            // A column index past the view or a key with no object gives null, after tracing the
            // cause.
            return getDataObject(key).getAttrValue((ENOVIAttribute)_viewAttrs.elementAt(column));
        }
        catch(ArrayIndexOutOfBoundsException ex)
        {
            // developers error !!!
            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, TRACE_NAME + ".getCellObject");
            trace.println("Index out of bounds: access [" + column + "], bounds [" + getColumnCount() + "].");
            ex.printStackTrace();
            trace.endMethod();
        }
        catch (NullPointerException ex){
            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, TRACE_NAME + ".getCellObject");
            trace.println("No object for key " +key);
            trace.endMethod();
        }

        return null;
    }


    /**
     * Returns the underlying objects of this table.
     * @return
     */
    protected ENOVIDataObject[] getData()
    {
        // The cache key joins this model's string form with "Data". The same scheme is used for
        // "Count" and "DataHash", so the three caches of one model live side by side in the
        // session.
        ENOVIDataObject[] data = (ENOVIDataObject[]) _session.getVolatileProperty(this + "Data");
        if(data == null)
        {
            if(_object != null && _relName != null)
            {
                data = _object.getRelatedObjects(_relName);
                // Relation and command results are reordered by the last column sort. Query
                // results are not sorted here, because sortColumn passes the order to the query
                // instead.
                data = sortColumn(_lastSort, data);
            }
            else if(_cmd != null)
            {
                _cmd.execute();
                data = _cmd.getObjectResults(_resultParmName);
                data = sortColumn(_lastSort, data);
            }
            else if( null != _query )
            {
                try
                {
                    data = _query.getQueryResults();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                data = _data;
            }

            // An empty array replaces null so callers can always read length. The result is cached
            // in the session and reused while that property exists, so later changes to _data,
            // _object or the sort are not seen until it is cleared.
            if(data == null) data = new ENOVIDataObject[0];
            _session.setVolatileProperty(this + "Data", data);
        }

        return data;
    }


    /**
     * Returns the object corresponding to the specified key. Intelligently
     * handles different types of keys.
     * @param key
     * @return
     */
    public ENOVIDataObject getDataObject(final String key)
    {
        // Objects are cached in the session so they are reused between calls.
        Hashtable phash = (Hashtable) _session.getVolatileProperty(this + "DataHash");

        if(phash == null)
        {
            phash = new Hashtable();
            _session.setVolatileProperty(this + "DataHash", phash);
        }

        ENOVIDataObject value = (ENOVIDataObject) phash.get(key);

        if(value == null)
        {
            value = LCAJPortalUtils.getUIDObject(_session,key);
            // Hashtable accepts no null value, so a key that resolves to no object throws
            // NullPointerException here. A null key throws at the get above. getCellObject catches
            // this and returns null.
            phash.put(key, value);
        }

        return value;
    }


    /**
     * Get a list of the currently seleted _data objects.
     */
    public ENOVIDataObject[] getSelectedObjects()
    {
        String[] keys = _table.getSelectedKeys();
        // The result has one entry per selected key, in selection order. It is empty when nothing
        // is selected.
        ENOVIDataObject[] objs = new ENOVIDataObject[keys.length];
        for(int i = 0; i < keys.length; i++)
        {
            objs[i] = getDataObject(keys[i]);
        }

        return objs;
    }


    /**
     *  Returns a set of uids representing the objects in the the specified range.
     *  @param start is the index of the first object returned in the list.
     *  @param count is the number of objects to return.
     *  @return the uid representing the object.
     */
    public PortalUID[] getDataUIDs(int start, int count)
    {
        if( null != _query )
        {
            try
            {
                // With a query, only the requested page is fetched from the query. Other sources
                // slice the cached full array instead.
                return LCAJPortalUtils.getPortalUIDs(_session, _query.getQueryResults(start, count));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // A failure is reported as null, not as an empty array. getKeys relies on this to
                // leave its keys untouched.
                return null;
            }
        }
        else
        {
            return LCAJPortalUtils.getPortalUIDs(_session, getData(), start, count, null, null);
        }
    }


    /**
     * @see com.lanvebex.catjdialog.CATKeyTableModel#getColumnCount()
     */
    public int getColumnCount()
    {
        // The column count follows the view attributes, so it is 0 until a type with list-visible
        // attributes is loaded.
        return _viewAttrs.size();
    }


    /**
     * Return the title of the column specified by the column number, starting at zero.
     */
    public String getColumnTitle(int col)
    {
        String sAttrAlias = "";
        try
        {
            sAttrAlias = ((ENOVIAttribute)_viewAttrs.elementAt(col)).getAlias();
        }
        catch(ArrayIndexOutOfBoundsException ex)
        {
            // developer error !!!
            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, TRACE_NAME + ".getColumnTitle");
            // An out-of-range column gets an empty title after tracing.
            trace.println("Column index out of bounds: " + col + " while " + _viewAttrs.size() + " viewable.");
            ex.printStackTrace();
            trace.endMethod();
        }

        return sAttrAlias;
    }


    /**
     * Re sets the model object to be displayed to the specified list.
     * Does no refresh or repaint.
     * @param objs New objects to display. Old list is destroyed.
     */
    public void resetObjects(ENOVIDataObject[] objs)
    {
        // Copies the caller's array, so later edits to that array do not change the rows. The
        // session-cached "Data" array is not touched here.
        _data = new ENOVIDataObject[objs.length];
        System.arraycopy(objs, 0, _data, 0, objs.length);
        // Clearing the last sort means later getData fetches apply no sort until a new one is
        // chosen.
        _lastSort = null;
    }


    /**
     * Tells if the attributes of the type are loaded
     * 
     * @return true if the model has type attributes
     */
    public boolean isData()
    {
        boolean retVal = false;

        // Returns true only after type attributes are loaded. With no type found it stays false.
        if(_typeAttrs != null && _typeAttrs.size() > 0)
            retVal = true;

        return retVal;
    }


    /**
     * Tells applications that sort is already done
     * 
     * @return true if sort is already done
     */
    public boolean sortColumnDone()
    {
        return _bsortColumnDone;
    }


    /**
     * Will sort the given array using the given sort index and 
     * return the sorted array.
     */
    public ENOVIDataObject[] sortColumn(CATColumnSort sort, ENOVIDataObject[] objs)
    {
        // A null sort returns the input unchanged and leaves the done flag and _lastSort
        // untouched.
        if(sort == null) return objs;
        int index = sort._col;

        _bsortColumnDone = true;

        boolean asc = sort._ascending;

        // The sort column index counts into the displayed columns (_viewAttrs), not into all type
        // attributes.
        ENOVIAttribute attr = (ENOVIAttribute)_viewAttrs.elementAt(index);

        // With a query, the order is set on the query and the array is returned as it was given.
        // The new order applies only to results fetched afterwards.
        if(_query != null)
        {
            _query.setOrderBy(attr,asc);
        }
        else
        {
            if(objs != null)
                DataObjectSort.sort(objs, attr, asc);
        }
        // The same array reference is returned. _lastSort is kept so that later relation or
        // command fetches in getData use the same order.
        _lastSort = sort;

        return objs;
    }


    /**
     * Returns the type of this table.
     */
    public String getWebType()
    {
        return _noun;
    }


    /**
     * Returns the type object of this model, if any
     */
    public ENOVIType getType()
    {
        return _type;
    }


    /**
     * Returns the vector of visible attributes of the type
     */
    public Vector getTypeAttrs()
    {
        return _typeAttrs;
    }


    /**
     * Returns the vector of attributes displayed as columns
     */
    public Vector getViewAttrs()
    {
        return _viewAttrs;
    }


    /**
     * Gets all visible attributes of the type
     * and displays those that are list visible
     **/
    protected void generateDefaultView()
    {
        if(_type != null)
        {
            // Both lists are rebuilt from scratch. A column needs an attribute that is both
            // visible and list-visible, so every column is also in _typeAttrs.
            _typeAttrs.setSize(0);
            _viewAttrs.setSize(0);

            Enumeration e = _type.getAttributes();
            while(e.hasMoreElements())
            {
                ENOVIAttribute attr = (ENOVIAttribute)e.nextElement();

                if( attr.isVisible() )
                {
                    _typeAttrs.addElement(attr);
                    if(attr.isListVisible())
                        _viewAttrs.addElement(attr);
                }
            }
        }
    }


    /**
     * Gets all visible attributes of the type
     * and keeps the already restored view attributes
     **/
    protected void generatePrefView()
    {
        if(_type != null)
        {
            // Only the type attributes are rebuilt. The restored column list in _viewAttrs is left
            // as it is.
            _typeAttrs.setSize(0);

            Enumeration e = _type.getAttributes();
            while(e.hasMoreElements())
            {
                ENOVIAttribute attr = (ENOVIAttribute)e.nextElement();

                if( attr.isVisible() )
                {
                    _typeAttrs.addElement(attr);
                }
            }
        }
    }


    /**
     * Gets attributes of the focal view... that would be WITHOUT user customization via preferences!
     **/
    protected void generateFocalViewForHomelets()
    {
        if(_type != null)
        {
            // Ignores any restored column list and takes the list-visible attributes of the type.
            _typeAttrs.setSize(0);
            _viewAttrs.setSize(0);

            Enumeration e = _type.getAttributes();
            while(e.hasMoreElements())
            {
                ENOVIAttribute attr = (ENOVIAttribute)e.nextElement();

                if( attr.isVisible() )
                {
                    _typeAttrs.addElement(attr);
                    if(attr.isListVisible())
                        _viewAttrs.addElement(attr);
                }
            }
        }
    }

    
    /** 
     * Use the preference prefix to store the preferences for tables in same context
     */
    public void setPreferencePrefix(String pref)
    {
        _preferencePrefix = pref;
    }

    
    /**
     * Sets whether the first column is displayed as a link.
     */
    public void setFirstColLink(boolean link)
    {
        _firstColLink = link;
    }
    
    
    /**
     * Numeric columns are aligned right (2), others left (0).
     */
    public int getColumnAlignment(int col) {
        ENOVAttributeType type = ((ENOVIAttribute)_viewAttrs.elementAt(col)).getType();
        if(type == ENOVAttributeType.FLOAT_TYPE || type == ENOVAttributeType.INTEGER_TYPE)
            return 2;
        return 0;
    }


    /**
     * Builds the preferences repository name of this table from the
     * preference prefix, the model name and the data type name.
     * @param table is the table whose preferences are looked up.
     */
    public String getTablePrefsRepository(CATTable table)
    {
        String repo = null;
        if( null != _preferencePrefix )
        {
            // For example, prefix "Search" and noun "Part" give "SearchENOVDataPPRTableModelPart".
            // With the default empty prefix the name starts with the model name. A null prefix
            // returns null, and a null noun is appended as "null".
            repo = _preferencePrefix + "ENOVDataPPRTableModel" + _noun;
        }
        return repo;
    }

    
    /**
     * Check if the list export functionality is supported in the "ENOVIA" web environment
     * see PPRAdapterModelSetting for definitions
     * @return TRUE if functionality is supported, FALSE either
     */
    public boolean isListExportable()
      {
          return PPRAdapterModelSetting.isFonctionalitySupported(CATSession.getCurrentSession(),
                          "ENOVIA", PPRAdapterModelSetting.LISTEXPORT);
      }

     
    /**
     * @see com.lanvebex.catjdialog.odt.CATIRecordDriverSupport#getRecordDriverName()
     */
      public String getRecordDriverName()
      {
        return "RowNb";
      }


}
