package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATXMLNode;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host's combo box: a list of items, one selected (the first after the list is
 * set); an editable one also takes a text of its own. An item translator gives the labels shown.
 * In a dialog file, the Items attribute gives the list, comma-separated.
 */
public class CATComboBox extends CATDialog
{
    private final Vector<String> _items = new Vector<String>();
    private int _selection = -1;
    private String _text;
    private boolean _editable;
    private CATITranslator _translator;

    public CATComboBox(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    void fill(CATXMLNode iNode, Object iController)
    {
        super.fill(iNode, iController);
        String items = iNode.getAttr("Items", null);
        if (items != null) setItems(items.split(","));
    }

    public void setItems(String[] iItems)
    {
        _items.clear();
        for (String item : iItems) _items.addElement(item);
        _selection = _items.isEmpty() ? -1 : 0;
        _text = null;
    }

    public void setItemList(String[] iItems)
    {
        setItems(iItems);
    }

    public void addItem(String iItem)
    {
        _items.addElement(iItem);
        if (_selection < 0 && _text == null) _selection = 0;
    }

    public int getItemCount()
    {
        return _items.size();
    }

    public Enumeration getItems()
    {
        return new Vector<String>(_items).elements();
    }

    public void setEditable(boolean iEditable)
    {
        _editable = iEditable;
    }

    public void setItemTranslator(CATITranslator iTranslator)
    {
        _translator = iTranslator;
    }

    /** The label shown for an item. */
    public String getItemLabel(String iItem)
    {
        return (_translator == null) ? iItem : _translator.translate(this, iItem);
    }

    public int getSelectionIndex()
    {
        return _selection;
    }

    /** The selected item, the text typed in an editable box, else null. */
    public String getSelection()
    {
        if (_text != null) return _text;
        return (_selection < 0) ? null : _items.elementAt(_selection);
    }

    public void setSelection(int iIndex)
    {
        _selection = iIndex;
        _text = null;
    }

    /** Selects the item; an editable box takes any other text as typed. */
    public void setSelection(String iItem)
    {
        int i = _items.indexOf(iItem);
        _selection = i;
        _text = (i < 0 && _editable) ? iItem : null;
    }

    public CATNotification getComboActivatedNotification()
    {
        return new CATNotification("ComboActivated");
    }
}
