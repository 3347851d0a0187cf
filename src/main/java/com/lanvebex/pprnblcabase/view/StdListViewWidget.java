package com.lanvebex.pprnblcabase.view;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATUserDialog;

/**
 * A standard list view with a table, a message label and a button frame.
 */
public class StdListViewWidget extends CATUserDialog
{
	/**
	 * Creates a standard list view.
	 * @param parent the parent dialog.
	 * @param name the dialog's name.
	 */
	public StdListViewWidget(CATDialog parent, String name)
	{
		// Every accessor below finds its control by walking child names from this layout, on each
		// call. Renaming a control in the layout breaks the matching accessor.
		super(parent, name, "lcaStdListView");
	} 

	protected CATDialog getButtonFrame () 
	{
		return getChild(getName()).getChild("ListBorder").getChild("ButtonFrame");
	}

	/**
	 * The Customize, Printable, Refresh and Add options are kept only as the visibility of their
	 * buttons. There is no separate flag.
	 */
	public boolean getCustomize () 
	{
		return getCustomizeButton().getVisibility();
	}

	public CATButton getHideButton () 
	{
		return (CATButton) getButtonFrame().getChild("Hide");
	}

	/**
	 * Sets the message label text.
	 */
	public void setMessageLabel (String message) 
	{
		((CATLabel) getChild(getName()).getChild("ListBorder").getChild("ListFrame").getChild("Message")).setTitle(message);
	}

	public boolean isExpanded()
	{
		// The expanded state is the state of the ExpandFlag check box.
		return ((CATCheckBox) getButtonFrame().getChild("ExpandFlag")).getState();
	}

	public void setExpanded(boolean flag)
	{
		((CATCheckBox) getButtonFrame().getChild("ExpandFlag")).setState(flag);
	}

	/**
	 * This flag can be set here but has no getter in this class.
	 */
	public void setInHomletFlag(boolean flag)
	{
		((CATCheckBox) getButtonFrame().getChild("InHomletFlag")).setState(flag);
	}

	/**
	 * Gets the Message.
	 * @return The com.lanvebex.catjdialog.CATLabel
	 */
	public CATLabel getMessageLabel () 
	{
		return (CATLabel) getChild(getName()).getChild("ListBorder").getChild("ListFrame").getChild("Message");
	}

	/**
	 * Gets the Customize button.
	 * @return The com.lanvebex.catjdialog.CATButton
	 */
	public CATButton getCustomizeButton () 
	{
		return (CATButton) getButtonFrame().getChild("Customize");
	}

	/**
	 * Gets the table height.
	 * @return The int
	 */
	public int getHeight () 
	{
		// This is the table's height, not this dialog's height.
		return getTable().getHeight();
	}

	/**
	 * Gets the Printable option.
	 * @return The boolean
	 */
	public boolean getPrintable () 
	{
		return getPrintableButton().getVisibility();
	}

	/**
	 * Gets the Printable button.
	 * @return The com.lanvebex.catjdialog.CATButton
	 */
	public CATButton getPrintableButton () 
	{
		return (CATButton) getButtonFrame().getChild("Printable");
	}

	/**
	 * Gets the Refresh option.
	 * @return The boolean
	 */
	public boolean getRefresh () 
	{
		return getRefreshButton().getVisibility();
	}

	public boolean getAdd()
	{
		return getAddButton().getVisibility();
	}

	/**
	 * Gets the Refresh button.
	 * @return The com.lanvebex.catjdialog.CATButton
	 */
	public CATButton getRefreshButton () 
	{
		return (CATButton) getButtonFrame().getChild("Refresh");
	}

	public CATButton getAddButton()
	{
		return (CATButton) getButtonFrame().getChild("Add");
	}

	/**
	 * Gets a table instance.
	 * @return The com.lanvebex.catjdialog.CATTable
	 */
	public CATTable getTable () 
	{
		// The cast throws if the layout's "Table" child is not a CATTable.
		return (CATTable) getChild(getName()).getChild("ListBorder").getChild("ListFrame").getChild("Table");
	}

	/**
	 * Sets the Customize option.
	 */
	public void setCustomize (boolean b) 
	{
		getCustomizeButton().setVisibility(b);
	}

	/**
	 * Sets the table height.
	 */
	public void setHeight (int height) 
	{
		getTable().setHeight(height);
	}

	/**
	 * Sets the Printable option.
	 */
	public void setPrintable (boolean b) 
	{
		getPrintableButton().setVisibility(b);
	}

	/**
	 * Sets the Refresh option.
	 */
	public void setRefresh (boolean b) 
	{
		getRefreshButton().setVisibility(b);
	}

	public void setAdd(boolean b)
	{
		getAddButton().setVisibility(b);
	}
} /* end of StdListViewWidget */
