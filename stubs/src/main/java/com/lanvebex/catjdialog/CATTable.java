package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's table: rows from a model (by index) or a key model (by key), a toolbar
 * menu model, the selected rows, the cell selection and the last sort.
 */
public class CATTable extends CATDialog
{
    private CATTableModel _model;
    private CATKeyTableModel _keyModel;
    private CATMenuModel _toolbar;
    private String[] _selectedKeys = new String[0];
    private int[] _selectedRows = new int[0];
    private CATCellSelection _selection;
    private CATColumnSort _lastSort;
    private int _height = 10;

    public CATTable(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    public void setModel(CATTableModel iModel)
    {
        _model = iModel;
        sendNotification(CATPrivate._refreshModel);
    }

    public CATTableModel getModel()
    {
        return _model;
    }

    public void setKeyModel(CATKeyTableModel iModel)
    {
        _keyModel = iModel;
        sendNotification(CATPrivate._refreshModel);
    }

    public CATKeyTableModel getKeyModel()
    {
        return _keyModel;
    }

    public void setToolbar(CATMenuModel iModel)
    {
        _toolbar = iModel;
    }

    public CATMenuModel getToolbar()
    {
        return _toolbar;
    }

    public int getHeight()
    {
        return _height;
    }

    public void setHeight(int iHeight)
    {
        _height = iHeight;
    }

    /** The rows selected are those the user selects (select): the selection mode is not kept. */
    public void setMultipleSelection(boolean iMultiple)
    {
    }

    public void setSelectionMode(int iMode)
    {
    }

    /** The user selects rows: by key in a key table, by index in another. */
    public void select(String... iKeys)
    {
        _selectedKeys = iKeys;
        _selectedRows = new int[(_model != null) ? iKeys.length : 0];
        for (int i = 0; i < _selectedRows.length; i++) _selectedRows[i] = Integer.parseInt(iKeys[i]);
        _selection = (iKeys.length > 0) ? new CATCellSelection(iKeys[0]) : null;
    }

    public String[] getSelectedKeys()
    {
        return _selectedKeys;
    }

    /** The indexes of the rows selected in a table by index; a key table's are its keys. */
    public int[] getSelectedRow()
    {
        return _selectedRows;
    }

    public CATCellSelection getSelection()
    {
        return _selection;
    }

    public void setSelection(CATCellSelection iSelection)
    {
        _selection = iSelection;
        if (iSelection == null) select();
        else _selectedKeys = new String[] { iSelection._key };
    }

    /** The user sorts a column: the sort is kept and the column-sort notification sent. */
    public void sort(int iColumn, boolean iAscending)
    {
        _lastSort = new CATColumnSort();
        _lastSort._col = iColumn;
        _lastSort._ascending = iAscending;
        sendNotification(getColumnSortNotification());
    }

    public CATColumnSort getLastSort()
    {
        return _lastSort;
    }

    public CATNotification getColumnSortNotification()
    {
        return new CATNotification("ColumnSort");
    }

    public CATNotification getMenuNotification()
    {
        return new CATMenuNotification("Menu", null, null);
    }

    public CATNotification getToolbarNotification()
    {
        return new CATMenuNotification("Toolbar", null, null);
    }
}
