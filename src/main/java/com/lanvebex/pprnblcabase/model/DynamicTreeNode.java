package com.lanvebex.pprnblcabase.model;

/**
 * A tree node whose children may be loaded on demand.
 */
public class DynamicTreeNode extends TreeNode {
    /**
     * Starts false, so the tree treats a new node as expandable.
     */
    private boolean _childrenLoaded = false;
    public DynamicTreeNode(String data, Object object) {
        super(data, object);
    }
    /**
     * The label doubles as the node's object.
     */
    public DynamicTreeNode(String data) {
        this (data, data);
    }

    public boolean childrenLoaded() {
        return _childrenLoaded;
    }
    public void setChildrenLoaded(boolean b) {
        _childrenLoaded = b;
    }


}
