package com.lanvebex.pprnblcabase.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATTreeModel;
import com.lanvebex.catjdialog.CATTreeModelCtxMenuEx;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.command.LCACommand;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

/**
 * Models a tree with a dynamic data
 */
public class DynamicTreeModel extends GenericTreeModel implements CATTreeModel, CATTreeModelCtxMenuEx {
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.DynamicTreeModel";
	private ENOVIDataObject _dataObj;
    private CATDialog _dialog;
    
    public DynamicTreeModel(TreeNode root, CATDialog dialog) {
        super(root);
        _dialog = dialog;
    }

    /**
     * Default ctor. Creates a static hierarchy with four folder nodes.
     */
    public DynamicTreeModel( ) {
        super(new TreeNode("root"));

        TreeNode n1 = new TreeNode("fld01");
        n1.addChild(new TreeNode("fld01-c1"));
        n1.addChild(new TreeNode("fld01-c2"));
        TreeNode n4 = new TreeNode("fld04");
        n4.addChild(new TreeNode("fld04-c1"));
        n4.addChild(new TreeNode("fld04-c2"));

        super._root.addChild(n1);
        // These two dynamic nodes start with no children but still show as expandable.
        super._root.addChild(new DynamicTreeNode("fld02"));
        super._root.addChild(new DynamicTreeNode("fld03"));
        super._root.addChild(n4);
    }
    
    /**
     * Returns {@code true} if a node has sublevels of nodes
     * in the hierarchy below it.
     * Overrides <i> hasChildren()</i> method in <tt> GenericTreeModel</tt>.
     * A <tt>DynamicTreeNode</tt> whose children are not loaded yet
     * is always reported as having children.
     * @param o the tree node
     * @return <b>true</b> if the node has children or its children are not loaded yet.
     */
    public boolean hasChildren(Object o){
    	// Nodes that cannot load lazily report only the children they actually hold.
    	if( !(o instanceof DynamicTreeNode) )
    		return super.hasChildren( o );

    	DynamicTreeNode dynNode = (DynamicTreeNode)o;
    	// An unloaded node counts as having children, so it stays expandable until its children
    	// are loaded and the flag is set.
    	if( !dynNode.childrenLoaded() )
        	return true;
    	return super.hasChildren( o );
    }

    LCACommandMenuModel _model;
    TreeNode _node;
    
	public CATMenuModel getContextualMenu(Object node) {
		// The preset menu is reused only for the very node object passed to setContextualMenu; any
		// other node gets a fresh, uncached model.
		if( _model != null && _node == node )
		{
			return _model;
		}
		
		// create new one, if it is a data object
		if( node instanceof TreeNode )
		{
			Object object = ((TreeNode)node).getObject();
			// A PortalUID is first resolved to its object so that it can get a menu too.
			if( object instanceof PortalUID)
				object = LCAJPortalUtils.getPortalUIDObject( CATSession.getCurrentSession(), (PortalUID)object);
			
			if( object instanceof ENOVIDataObject ) {
				ENOVIDataObject dataObject = (ENOVIDataObject)object;
				return new LCACommandMenuModel(dataObject, node != dataObject, this._dialog);
			}
	    }
		else WSTraceMgr.println("TreeModel: getContextualMenu node of type "+node.getClass().getName());
		return null;
	}
	
	public void setContextualMenu( Object node, LCACommand[] commands )
	{
		if( node instanceof TreeNode )
		{
			TreeNode nd = ((TreeNode)node);
			Object object = nd.getObject();
			
			// Only nodes that hold a data object directly get a preset menu, because a PortalUID
			// is not resolved here.
			if( object instanceof ENOVIDataObject ) {
				ENOVIDataObject dataObject = (ENOVIDataObject)object;
				_model = new LCACommandMenuModel(commands, dataObject.getObjectType(), this._dialog);
				// Only one node keeps a preset menu; setting another replaces it.
				_node = nd;
			}
	    }
		else WSTraceMgr.println("TreeModel: getContextualMenu node of type "+node.getClass().getName());
	}
}
