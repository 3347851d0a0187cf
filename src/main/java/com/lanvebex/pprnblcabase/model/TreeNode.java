package com.lanvebex.pprnblcabase.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.icon.PPRObjectIconServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A node of a GenericTreeModel: a label, the object it stands for, its parent and its children.
 */
public class TreeNode {
    protected String _label;
    protected Object _object;
    protected TreeNode _parent;
    protected Vector _children = new Vector();

    /**
     * The label doubles as the node's object.
     */
    public TreeNode(String label) {
        this(label, label);
    }

    public TreeNode(String label, Object object) {
        _label = label;
        _object = object;
    }

    /**
     * Adds the node as the last child and makes this node its parent.
     */
    public void addChild(TreeNode child) {
        child._parent = this;
        _children.addElement(child);
    }

    public Enumeration getChildren() {
        return _children.elements();
    }

    public int getChildCount() {
        return _children.size();
    }

    public TreeNode getParent() {
        return _parent;
    }

    public String getLabel() {
        return _label;
    }

    public Object getObject() {
        return _object;
    }

    /**
     * The icon of the node's object, a data object or a PortalUID; null for another object.
     */
    public String getIcon() {
        CATSession session = CATSession.getCurrentSession();
        Object object = (_object instanceof ENOVIDataObject) ? LCAJPortalUtils.getPortalUID(session, (ENOVIDataObject)_object) : _object;
        return (object instanceof PortalUID) ? PPRObjectIconServices.getIconName(session, object.toString()) : null;
    }
}
