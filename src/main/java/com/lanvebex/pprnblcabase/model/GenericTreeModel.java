/*
 * Serves a tree of TreeNode objects to the dialog framework, with the root held in one field. Each
 * callback casts a TreeNode element and asks it for its children, parent, icon, label or child
 * count. Other elements get a neutral answer instead: no children, a null parent or icon, or their
 * toString as label.
 */
package com.lanvebex.pprnblcabase.model;

import com.lanvebex.catjdialog.CATTreeModel;
import com.lanvebex.catjdialog.CATTreeModelBase;

import java.util.Enumeration;
import java.util.Vector;

public class GenericTreeModel extends CATTreeModelBase implements CATTreeModel {
  //////////////////////////////////////////////////////////////////////////////

  // Data
  //////////////////////////////////////////////////////////////////////////////

  protected TreeNode _root;

  //////////////////////////////////////////////////////////////////////////////

  // Constructor
  //////////////////////////////////////////////////////////////////////////////

  public GenericTreeModel(TreeNode root) {
    _root = root;
  }

  //////////////////////////////////////////////////////////////////////////////

  // Test Constructor
  //////////////////////////////////////////////////////////////////////////////

  public GenericTreeModel() {
    // The no-argument constructor builds a fixed sample tree: the root holds fld01 with two
    // children and fld02 with three.
    this(new TreeNode("root"));

    TreeNode f1 = new TreeNode("fld01");
    f1.addChild(new TreeNode("fld01-c1"));
    f1.addChild(new TreeNode("fld01-c2"));

    TreeNode f2 = new TreeNode("fld02");
    f2.addChild(new TreeNode("fld02-c1"));
    f2.addChild(new TreeNode("fld02-c2"));
    f2.addChild(new TreeNode("fld02-c3"));

    _root.addChild(f1);
    _root.addChild(f2);
  }

  //////////////////////////////////////////////////////////////////////////////

  // TreeModel Implementation
  //////////////////////////////////////////////////////////////////////////////

  public Enumeration getChildren(Object element) {
    // A non-TreeNode element gets an empty enumeration, so callers can iterate without a null
    // check.
    if(!(element instanceof TreeNode))
      return new Vector(0).elements();
    else
      return ((TreeNode) element).getChildren();
  }


  /**
   * Return the father of a node...
   *
   * @returns null if the element is not a TreeNode.
   */
  public Object getFather(Object element) {
    if(!(element instanceof TreeNode))
      return null;
    else
      return ((TreeNode) element).getParent();
  }


  public String getIcon(Object element) {
    if(!(element instanceof TreeNode))
      return null;
    else
      return ((TreeNode) element).getIcon();
  }


  public String getLabel(Object element) {
    // Any other object is labelled by its toString.
    if(!(element instanceof TreeNode))
      return element.toString();
    else
      return ((TreeNode) element).getLabel();
  }

  public Object getRoot() {
    return _root;
  }


  public boolean hasChildren(Object element) {
    // Leaf status comes from the child count, so a node whose children have all been removed
    // counts as a leaf.
    if(!(element instanceof TreeNode))
      return false;
    else
      return ((TreeNode) element).getChildCount() != 0;
  }
}
