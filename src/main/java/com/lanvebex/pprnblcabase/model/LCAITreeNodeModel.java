package com.lanvebex.pprnblcabase.model;

import com.lanvebex.catjdialog.CATMenuModel;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Extends Serializable, so the state held by implementations must itself be serializable.
 * getContextualMenu may return null, and getIcon may return null, when there is no menu or icon.
 */
public interface LCAITreeNodeModel extends Serializable {

	/**
	 * Gets the father of this Tree Node
	 * @return Father
	 */
	public Object getFather();

	/**
	 * Get the children of this node.
	 * @return enumeration of children
	 */
	public Enumeration getChildren();

	/**
	 * Checks if the node has children
	 * @return true if the node has children
	 */
	public boolean hasChildren();

	/**
	 * Gets the text of the node
	 * @return tree node text
	 */
	public String getLabel();

	/**
	 * Gets the icon name, null if none
	 * @return node icon name
	 */
	public String getIcon();

	/**
	 * @return a CATMenuModel that can be used to build a contextual menu associated with
	 * the model, or null if no menu
	 */
	public CATMenuModel getContextualMenu();

	/**
	 * Performs the operation associated with the model
	 *
	 */
	public void performOperation();

	/**
	 * Performs the operation associated with the model
	 *
	 */
	public void performOperation(String uidMenu);
  
  /**
   * Gets the name of the node
   * @return node name
   */
  public String getName();
}
