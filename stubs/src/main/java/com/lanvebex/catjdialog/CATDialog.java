package com.lanvebex.catjdialog;

import com.lanvebex.catjdialog.odt.CATRecordSupport;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.Reader;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host's dialog: a tree of named widgets that hold their state. Nothing is drawn.
 *
 * A dialog file resources/dialog/NAME.XMLDlg is an element per widget: the tag names the widget
 * class (Frame is CATFrame, or a full class name), Name the widget, Title its title; the root's
 * Controller attribute names the controller class. A Callback child element, Event="OK"
 * Method="onOK", registers the controller's method for the widget's OK notification (the event
 * names the widget's getEVENTNotification method). Field names the controller's field of the
 * widget where it is not the widget's name; Visible="false" hides the widget. Each widget gets
 * its create notification once made (a child before its dialog); the children of a container
 * (CATIContainerDialog) are its items, which it reads in initFromXML.
 */
public class CATDialog extends CATCallbackSource
{
    private final String _name;
    private final CATDialog _parent;
    private final Vector<CATDialog> _children = new Vector<CATDialog>();
    private final CATSession _session;
    private String _title;
    private boolean _visible = true;
    private boolean _enabled = true;
    private String _msgCatalog;
    String _xmlDlgName;
    CATDocumentManager _documentManager;

    public CATDialog(CATDialog iParent, String iName)
    {
        _name = iName;
        _parent = iParent;
        _session = iParent.getSession();
        iParent._children.addElement(this);
    }

    /** A window: the root of a tree, with its own document manager. */
    CATDialog(CATSession iSession, String iName)
    {
        _name = iName;
        _parent = null;
        _session = iSession;
        ownDocumentManager();
    }

    /** Gives this dialog a stack of its own, for the dialogs stacked in it. */
    protected void ownDocumentManager()
    {
        _documentManager = new CATDocumentManager(this);
    }

    public String getName()
    {
        return _name;
    }

    public CATDialog getParent()
    {
        return _parent;
    }

    public CATSession getSession()
    {
        return _session;
    }

    /** The names from the window down to this widget, separated by '/'. */
    public String getPath()
    {
        return (_parent == null) ? _name : _parent.getPath() + "/" + _name;
    }

    public Enumeration getChildren()
    {
        return new Vector<CATDialog>(_children).elements();
    }

    public CATDialog getChild(String iName)
    {
        for (CATDialog kid : _children)
            if (kid._name.equals(iName)) return kid;
        return null;
    }

    /** Removes the widget from its parent; it still knows its window. */
    public void requestDestruction()
    {
        if (_parent != null) _parent._children.removeElement(this);
    }

    public void requestAsyncRefresh()
    {
        sendNotification(CATPrivate._refreshModel);
    }

    public boolean getVisibility()
    {
        return _visible;
    }

    public void setVisibility(boolean iVisible)
    {
        _visible = iVisible;
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    public void setEnable(boolean iEnabled)
    {
        _enabled = iEnabled;
    }

    /** The title set, else the catalog's Title text. */
    public String getTitle()
    {
        return (_title != null) ? _title : getNLS("Title", null);
    }

    public void setTitle(String iTitle)
    {
        _title = iTitle;
    }

    /** Nothing is drawn, so no tooltip is shown or kept. */
    public void setTooltip(String iTooltip)
    {
    }

    public void setMessageCatalog(String iCatalog)
    {
        _msgCatalog = iCatalog;
    }

    /**
     * A text of the nearest catalog up the tree: the key itself on the widget that names the
     * catalog, else the widget's name, a dot and the key.
     */
    public String getNLS(String iKey, String iDefault)
    {
        CATDialog owner = this;
        while (owner != null && owner._msgCatalog == null) owner = owner._parent;
        if (owner == null) return iDefault;
        String key = (owner == this) ? iKey : _name + "." + iKey;
        String value = _session.getMessageCatalog().get(owner._msgCatalog, key);
        return (value == null) ? iDefault : value;
    }

    public CATNotification getCreateNotification()
    {
        return new CATNotification("Create");
    }

    public CATNotification getDocumentChangedNotification()
    {
        return new CATNotification("DocumentChanged");
    }

    public CATDialog activate(String iCommand, String iDocument)
    {
        return CATDocumentManager.getDocumentManager(this).activate(iCommand, iDocument);
    }

    public CATDialog instanciate(String iXMLDlg)
    {
        return instanciate(iXMLDlg, iXMLDlg, null);
    }

    /**
     * Makes the widgets of resources/dialog/NAME.XMLDlg under this dialog; a null controller is
     * made from the file's Controller attribute.
     */
    public CATDialog instanciate(String iXMLDlg, String iInstName, Object iController)
    {
        CATXMLNode root = readDialog(this, iXMLDlg);
        if (iController == null) iController = newController(root);
        CATDialog dlg = build(root, this, iInstName, iController);
        dlg._xmlDlgName = iXMLDlg;
        dlg._msgCatalog = iXMLDlg;
        dlg.sendNotification(dlg.getCreateNotification());
        return dlg;
    }

    /** Makes the widgets of an element under this dialog, with the given catalog. */
    public CATDialog instanciate(CATXMLNode iNode, Object iController, String iCatalog)
    {
        CATDialog dlg = build(iNode, this, iNode.getAttr("Name", iNode.getTag()), iController);
        if (iCatalog != null) dlg._msgCatalog = iCatalog;
        dlg.sendNotification(dlg.getCreateNotification());
        return dlg;
    }

    static CATXMLNode readDialog(CATDialog iDialog, String iXMLDlg)
    {
        try (Reader r = CATDocumentManager.getDocumentManager(iDialog).getResource("resources/dialog/" + iXMLDlg + ".XMLDlg"))
        {
            if (r == null) throw new IllegalArgumentException("No dialog file " + iXMLDlg + ".XMLDlg");
            return CATXMLNode.createNode(r);
        }
        catch (java.io.IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    static Object newController(CATXMLNode iRoot)
    {
        String ctrl = iRoot.getAttr("Controller", null);
        try
        {
            return (ctrl == null) ? null : Class.forName(ctrl).getConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot make controller " + ctrl, e);
        }
    }

    /**
     * Fills the dialog from its element: the controller's field named like the element, the
     * callbacks and the child widgets.
     */
    void fill(CATXMLNode iNode, Object iController)
    {
        if (_title == null) _title = iNode.getAttr("Title", null);
        if ("false".equals(iNode.getAttr("Visible", null))) _visible = false;
        bind(iController, this, iNode.getAttr("Field", iNode.getAttr("Name", _name)));
        initFromXML(iNode);
        Enumeration kids = iNode.getChildren();
        while (kids.hasMoreElements())
        {
            CATXMLNode kid = (CATXMLNode)kids.nextElement();
            if (kid.tagIs("Callback"))
            {
                try
                {
                    CATNotification n = (CATNotification)getClass().getMethod(
                        "get" + kid.getAttr("Event", "") + "Notification").invoke(this);
                    addCallback(n, iController, kid.getAttr("Method", null), null);
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException("No event " + kid.getAttr("Event", "") + " on " + getClass().getName(), e);
                }
            }
            else if (!(this instanceof CATIContainerDialog))
            {
                CATDialog dlg = build(kid, this, kid.getAttr("Name", kid.getTag()), iController);
                dlg.sendNotification(dlg.getCreateNotification());
            }
        }
    }

    /**
     * Reads the widget's own element of a dialog file, after its title, visibility and field:
     * nothing more for the stand-in's widgets; a container reads its items here.
     */
    public void initFromXML(CATXMLNode iNode)
    {
    }

    /** The record of the user's actions in the session. */
    public CATRecordSupport getRecordSupport()
    {
        return CATRecordSupport.getRecordSupport(_session);
    }

    static CATDialog build(CATXMLNode iNode, CATDialog iParent, String iName, Object iController)
    {
        String tag = iNode.getTag();
        String cls = (tag.indexOf('.') > 0) ? tag : "com.lanvebex.catjdialog.CAT" + tag;
        CATDialog dlg;
        try
        {
            dlg = (CATDialog)Class.forName(cls).getConstructor(CATDialog.class, String.class).newInstance(iParent, iName);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot make widget " + tag, e);
        }
        dlg.fill(iNode, iController);
        return dlg;
    }

    /** Sets the controller's public field of that name to the widget. */
    private static void bind(Object iController, CATDialog iWidget, String iField)
    {
        if (iController == null) return;
        try
        {
            Field f = iController.getClass().getField(iField);
            if (f.getType().isInstance(iWidget)) f.set(iController, iWidget);
        }
        catch (NoSuchFieldException e)
        {
            // a widget that the controller does not bind
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public String toString()
    {
        return getClass().getSimpleName() + "[" + getPath() + "]";
    }
}
