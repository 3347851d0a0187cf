package com.lanvebex.pprnblcabase.view;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATColumnSort;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATPrivate;
import com.lanvebex.catjdialog.CATSimpleTranslator;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.controller.LCABaseController;
import com.lanvebex.pprnblcabase.model.ENOVDataTableModel;
import com.lanvebex.pprnblcabase.model.LCACommandMenuModel;
import com.lanvebex.pprnblcabase.model.TableModelBase;
import com.lanvebex.pprnblcabase.utils.TableToolbarHandler;
import com.lanvebex.pprnblcabase.utils.UserPreferences;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Animator for StdListView UI
 */
public class StdListViewController extends LCABaseController
{

	private final static String		TRACE_NAME			= "LCAJDialog.LCAJdgBase.StdListViewController";	//$NON-NLS-1$

	public CATWebPartFrame			_borderCustomize;
	public CATFrame					_frmBasic;
	public CATFrame					_frmBasicColumn;
	public CATFrame					_frmAdvanced;
	public CATFrame					_frmAdvColumn;
	
	public CATComboBox			_comboView;
	public CATTextField				_textAdvSaveViewName;
	public CATButton				_bttnSetDefault;
	public CATButton				_bttnCustomize;

	public CATButton				_bttnPrintable;
	public CATTable					_table;
	public CATButton				_bttnHide;
	public CATLabel					_lblMessage;
	public CATCheckBox				_inHomletFlag;
	public CATFrame _frmList;
 
	protected ENOVIQuery			_query;
	protected String				_objectType;
	protected String			   _sViewInUse;
	protected String _sClassName;


	protected ENOVDataTableModel	_model;
	
	protected ViewDefinition		_standard_view;
	protected ViewDefinition		_full_view;	
	
	
	protected ENOVIDataObject[]		_results;
	/**
	 * This holds the query order, kept apart from _results, which a column sort may reorder.
	 */
	protected ENOVIDataObject[]		_unsorted_results;

	protected ENOVILogonToken		_token;
	protected ViewDefinition		_vd, _vdPrev;
	protected LCACommandMenuModel	_menu;
	/**
	 * The handler that setToolBar hooked to the table's toolbar and context menu
	 */
	protected TableToolbarHandler	_toolbarHandler;

	/** 
	 * Vector to save the initial view attributes. Used for the expert view mode reset button
	 */
	protected Vector				_vInitialViewAttrs;

	/** 
	 * Basic grid checkboxes
	 */
	protected Vector				_vBasicColumnsCheckBox;

	/** 
	 * Expert grid comboboxes
	 */
	protected Vector				_vColPositionComboBox;

	/** 
	 * Expert grid comboboxes
	 */
	protected Vector				_vColSortOrderComboBox;

	/** 
	 * Expert grid checkboxes
	 */
	protected Vector				_vExpertColumnsCheckBox;

	protected static final String	ASCENDING_ORDER		= "asc";	//$NON-NLS-1$

	protected static final String	DESCENDING_ORDER	= "desc";	//$NON-NLS-1$

	protected static final String	NONE_ORDER			= "none";	//$NON-NLS-1$
	
	
	/**
	 * _btPrintableVisible, _bCustomize and _bShowCustomize hold visibilities captured before the UI
	 * hides widgets, so they can be restored later.
	 */
	protected boolean				_bCustomizationCreated,
									_bPrintable,
									_bCustomize,
									_bShowCustomize,
									_btPrintableVisible;
	
	protected int	_iNormalTableHeight;
	
	/**
	 * This is the table height in printable mode. The normal height is captured each time a model
	 * is assigned.
	 */
	protected int _iPrintableTableHeight = 100;

 
	

	/**
	 * Called by UI when the dialog is created
	 */
    public void onCreate(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCreate"); //$NON-NLS-1$
		
		try {
			super.onCreate(depositor, notification, clientData);
			CATDialog dlgNextLevel, dlgButtonArea, dlgOkButton;
			CATButton bttnOk;
			// Walk up to the enclosing dialog to hook its OK button
			dlgNextLevel = ((CATDialog) _table).getParent();
			// The OK button is searched for in a child named "ButtonArea" of the ancestor ten
			// getParent steps above the table. The depth is fixed to the present nesting of the
			// dialog. If any level or either child is missing, nothing is hooked and OK does not
			// toggle printable mode.
			if(dlgNextLevel != null) {
				dlgNextLevel = dlgNextLevel.getParent();
				if(dlgNextLevel != null) {
					dlgNextLevel = dlgNextLevel.getParent();
					if(dlgNextLevel != null) {
						dlgNextLevel = dlgNextLevel.getParent();
						if(dlgNextLevel != null) {
							dlgNextLevel = dlgNextLevel.getParent();
							if(dlgNextLevel != null) {
								dlgNextLevel = dlgNextLevel.getParent();
								if(dlgNextLevel != null) {
									
									dlgNextLevel = dlgNextLevel.getParent();
									if(dlgNextLevel != null) {
										dlgNextLevel = dlgNextLevel.getParent();
										if(dlgNextLevel != null) {
											dlgNextLevel = dlgNextLevel.getParent();
											if(dlgNextLevel != null) {
												dlgNextLevel = dlgNextLevel.getParent();
												if(dlgNextLevel != null) {
													dlgButtonArea = dlgNextLevel.getChild("ButtonArea");
													if(dlgButtonArea != null) {
														dlgOkButton = dlgButtonArea.getChild("OK");
														if(dlgButtonArea != null) {
															bttnOk = (CATButton)dlgOkButton;
															if(bttnOk != null) {
																((CATCallbackSource) bttnOk)
																	.addCallback(
																		bttnOk.getButtonActivatedNotification(),
																		this,
																		"onPrintable", //$NON-NLS-1$
																		null);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}		
			 
			
			

			// This is the simple class name, used as the preference key, so each subclass keeps
			// its own saved views. Example: "a.b.StdListViewController" gives
			// "StdListViewController". A name without a dot gives -1 + 1 = 0, which is the whole
			// name.
			int i = getClass().getName().lastIndexOf(".");
			_sClassName = getClass().getName().substring(++i);

			// Listens for table model refresh
			((CATCallbackSource) _table).addCallback(CATPrivate._refreshModel,
					this, "onTableModelAssign", null); //$NON-NLS-1$


		} finally {
			traceFunc.endMethod();
		}
	}
	 


	/**
	 * Callback to update UI table on Model changes
	 */
	public void onTableModelAssign(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onTableModelAssign"); //$NON-NLS-1$

		try {

			// The normal height and the initial button visibility are captured before empty
			// results hide the buttons below, but not while the last results hid them.
			// onCustomize, onCustomCancel and hideShowListToolBar restore from these values.
			boolean bHidden = _model != null && (_results == null || _results.length == 0);
			_iNormalTableHeight = _table.getHeight();			
			if(!bHidden)
			{
				_btPrintableVisible =  ((CATDialog) _bttnPrintable).getVisibility();
				_bCustomize = ((CATDialog) _bttnCustomize).getVisibility();
			}
			CATKeyTableModel kmodel = _table.getKeyModel();

			// Only this model family is handled. For any other model, only a trace line is written
			// and the fields keep their earlier values.
			if (kmodel instanceof TableModelBase)
			{
				// The sort callback of the previous model is removed, so a header click sorts once.
				if (_model != null)
					((CATCallbackSource) _table).removeCallback(_table.getColumnSortNotification(),
							_model, "onColumnSort", null); //$NON-NLS-1$
				_model = (ENOVDataTableModel) kmodel;

				// Set the default view to show in UI table
				_standard_view = new ViewDefinition(_model.getTypeAttrs(), _model.getViewAttrs(), getDefaultsortInfo(_model));
				
				// The full view shows every type attribute. Both it and the standard view sort
				// ascending on the first attribute.
				_full_view = new ViewDefinition(_model.getTypeAttrs(), _model.getTypeAttrs(), getDefaultsortInfo(_model));
				
				_objectType = _model.getWebType();
				// Outside a homlet, the default view for this class and type is applied, Full or a
				// saved one. Without one, _vd gets the standard layout, but the model keeps its own
				// view.
				if(_inHomletFlag.getState() == false)
				{
					 
					_vd = "Full".equals(UserPreferences.getDefaultViewName(_sClassName, _objectType))
							? _full_view : UserPreferences.getDefaultView(_sClassName, _objectType);
					if(_vd != null)
						_model.setViewDefinition(_vd);		
					else
						_vd = new ViewDefinition(_model.getTypeAttrs(), _model.getViewAttrs(), getDefaultsortInfo(_model));						
				}				
				else
				{				
					// In Homlet case, set the view to only have the first attribute
	
					Vector<ENOVIAttribute> vNewView = null, vTypeAttrs = _model.getTypeAttrs();
					// In a homlet, only the first type attribute is shown, while the view keeps
					// every type attribute as the Standard and Full views do, so customize offers
					// them all. With no type attributes, the type list of the view is null.
					if(vTypeAttrs != null && vTypeAttrs.size() > 0 )
					{
						Vector<ENOVIAttribute> vAttrs = new Vector<ENOVIAttribute>();
						vAttrs.addElement(vTypeAttrs.elementAt(0));
							_vd = new ViewDefinition(vTypeAttrs, vAttrs, getDefaultsortInfo(_model));
					}
					else					
						_vd = new ViewDefinition(vNewView, _model.getViewAttrs(), getDefaultsortInfo(_model));
					_model.setViewDefinition(_vd);
				}
				
				_results = _model.getData();
								
				// With no rows there is nothing to print or customize, so both buttons are hidden,
				// and rows after such results show them again.
				if(_results == null || _results.length == 0)
				{
					 ((CATDialog) _bttnPrintable).setVisibility(false);
					 ((CATDialog) _bttnCustomize).setVisibility(false);
				}
				else if(bHidden)
				{
					 ((CATDialog) _bttnPrintable).setVisibility(_btPrintableVisible);
					 ((CATDialog) _bttnCustomize).setVisibility(_bCustomize);
				}
		

				
				// Keep a copy of the query result as unsorted
				
				storeUnsortedResults();

				// _menu is built only when the model has a web type. Otherwise the toolbar below
				// gets whatever _menu already holds.
				if (_model.getWebType() != null)
				{
					setToolBar();
				}

				((CATCallbackSource) _table).addCallback(_table
						.getColumnSortNotification(), _model, "onColumnSort",
						null);
				
				
				// Keep a copy of the query result as unsorted
				
				storeUnsortedResults();
				// This must run after setToolBar, which creates _menu.
				_table.setToolbar(_menu);
				//set the message catalog to use in order to load View combo box catalog
				((CATDialog)_comboView).setMessageCatalog("lcaStdListView");
				_comboView.setItemTranslator(new CATSimpleTranslator("VIEW")); 
				refreshList();				
				
				
				
			} else
				traceFunc.println("Table model not compatible.  Type is "
						+ kmodel.getClass().getName());

		} finally {
			traceFunc.endMethod();
		}
	}
 
 
	
	public void setToolBar(){
			
		if(_inHomletFlag.getState() == true)
		{
			// In a homlet the command menu gets the extra "LCAOPEN" command.
			String[] strAdditionalCmd = { "LCAOPEN"}; 
			_menu = new LCACommandMenuModel(_objectType, _table,strAdditionalCmd);
		}
		else 
		{
			_menu = new LCACommandMenuModel(_objectType, _table);
	     }		
		// Toolbar commands receive _menu as client data, and context menu commands receive none.
		// The pair of callbacks of an earlier call is removed first, so each command runs once.
		if (_toolbarHandler != null)
		{
			((CATCallbackSource) _table).removeCallback(_table.getToolbarNotification(),
					_toolbarHandler, "onTableToolbarCommand", null); //$NON-NLS-1$
			((CATCallbackSource) _table).removeCallback(_table.getMenuNotification(),
					_toolbarHandler, "onContextualMenuCommand", null); //$NON-NLS-1$
		}
		TableToolbarHandler handler = _toolbarHandler = new TableToolbarHandler();
		// Causes the tables toolbar buttons to be enabled and hooks up
		// ToolbarListener
		((CATCallbackSource) _table).addCallback(_table.getToolbarNotification(),
				handler, "onTableToolbarCommand", _menu); //$NON-NLS-1$
		((CATCallbackSource) _table).addCallback(_table.getMenuNotification(), handler,
				"onContextualMenuCommand", null); //$NON-NLS-1$


	}
	/**
	 * This keeps the query order before any column sort reorders _results. A null _results leaves
	 * the previous copy in place.
	 */
	protected void storeUnsortedResults()
	{
		if(_results != null)
		{
			// A new array is used so reordering _results does not reorder this one. The elements
			// themselves are shared.
			_unsorted_results = new ENOVIDataObject[_results.length];
	
			for (int i = 0; i < _results.length; i++) 
						_unsorted_results[i] = _results[i];
		}			
	}
	
	/**
	 * A fresh array is returned on each call, so callers can sort it without touching the stored
	 * order. This needs storeUnsortedResults to have run with non-null results.
	 */
	protected ENOVIDataObject[] getUnsortedResults()
	{
		ENOVIDataObject struns_results[] = new ENOVIDataObject[_unsorted_results.length];
		
		for (int i = 0; i < _unsorted_results.length; i++) 
					struns_results[i] = _unsorted_results[i];

		return struns_results;
	}
			
	/**
	 * This is empty here. It is called after a model is assigned and after a view is applied, so
	 * an override is where the list gets rebuilt.
	 */
	protected void refreshList()
	{
	}
	
	/**
	 * Maps an attribute to its sort: the first type attribute, column 0, ascending. The map is
	 * empty when there are no type attributes.
	 */
	protected Hashtable getDefaultsortInfo(ENOVDataTableModel model)
	{
		Hashtable hsortInfo = new Hashtable();
		CATColumnSort sort;
		
		if(model.getTypeAttrs().size() > 0)
		{
			sort = new CATColumnSort();
			sort._col = 0;
			sort._ascending = true;
			hsortInfo.put((ENOVIAttribute)model.getTypeAttrs().elementAt(0), sort);
		}
		return hsortInfo;		
	}
	
	public void displayBasicCustomization()
	{
		displayViewComboBox();

		
			displayBasicColumnCustomization();
	}

	protected void displayViewComboBox()
	{
	 
				((CATDialog) _bttnCustomize).setVisibility(false);
												
				// A view name is chosen only when the combo has none. The stored default name is
				// preferred, then "Standard".
				if(_comboView.getSelection() == null || _comboView.getSelection().length() == 0)
				{
					String sName = UserPreferences.getDefaultViewName(_sClassName, _objectType);
					if(sName != null && sName.length() > 0)
					{
						_comboView.setSelection(UserPreferences.getDefaultViewName(_sClassName, _objectType));
					}
					else
						 _comboView.setSelection("Standard");
					
				}
		 
		
	}

	/**
	 * Show/Hide basic/expert Customization box
	 */
	public void displayBasicColumnCustomization()
	{
		// Set visible to hide Set default button
		((CATDialog) _bttnSetDefault).setVisibility(false);

		// Set visible to hide Expert grid columns
		((CATDialog) _frmAdvanced).setVisibility(false);

		// Set visible to show Basic grid columns
		((CATDialog) _frmBasic).setVisibility(true);

		setBasicCheckBoxes(false);
	}

 
	 
	/**
	 * Initialize the checkboxes on the basic view mode
	 */
	protected void createBasicCheckboxes()
	{
		Vector<ENOVIAttribute> vAttribute = null;

		if (_vd != null)
			vAttribute = _vd.getTypeAttrs();
		else
			vAttribute = _model.getTypeAttrs();

		// One checkbox is made per type attribute, named "ccb0", "ccb1" and so on. Rows start at
		// 2, so three attributes use rows 2, 3 and 4. They are made once, so their count is fixed
		// at the first customize.
		_vBasicColumnsCheckBox = new Vector<CATCheckBox>(vAttribute.size());
		CATCheckBox checkBox;

		for (int i = 0; i < vAttribute.size(); i++)
		{
			checkBox = new CATCheckBox(_frmBasicColumn, "ccb" + i); //$NON-NLS-1$
			_vBasicColumnsCheckBox.addElement(checkBox);
			// Put the checkboxes in one column, starting at row 2
			_frmBasicColumn.setConstraints(checkBox, new GC(0, i+2, 1, 1,
					5, 0));
		}

	}

	 
	/**
	 * Initialize the checkboxes on the basic view mode
	 */
	protected void setBasicCheckBoxes(boolean bInitialView)
	{
		Vector<ENOVIAttribute> vTypeAttr = null;
		Vector<ENOVIAttribute> vUserAttr = null;

		if (_vd != null)
		{
			vTypeAttr = _vd.getTypeAttrs();
			vUserAttr = _vd.getvViewAttr();
		} else
		{
			vTypeAttr = _model.getTypeAttrs();
			
			vUserAttr = _model.getViewAttrs();
		}

		//  Save the original view attributes set
		// in order to reset the view to it if necessary
		_vInitialViewAttrs = vUserAttr;

		Vector<ENOVIAttribute> vShownAttr = null;

		if (bInitialView)
			vShownAttr = _vInitialViewAttrs;
		else
			vShownAttr = vUserAttr;

		ENOVIAttribute attribute;
		CATCheckBox checkBox;

		// Checkboxes are taken by position, so there must be at least as many as type attributes
		// in the current view.
		for (int i = 0; i < vTypeAttr.size(); i++)
		{
			attribute = vTypeAttr.elementAt(i);
			checkBox = (CATCheckBox) _vBasicColumnsCheckBox.elementAt(i);
			checkBox.setTitle(attribute.getAlias());

			if (vShownAttr.contains(attribute))
				checkBox.setState(true);
			else
				checkBox.setState(false);
		}
	}
 
	/**
	 * Parse basic grid checkboxes on view box and returns corresponding view
	 * definition
	 * @return on basic view mode selections
	 */
	protected ViewDefinition pushNewBasicSelection()
	{
		// Sort info is taken over from _vd, and is null when there is no _vd. The shown attributes
		// follow checkbox order.
		ViewDefinition vd = null;

		Hashtable sortInfo = null;
		Vector<ENOVIAttribute> vTypeAttrs = null;

		if (_vd != null)
		{
			sortInfo = _vd.getSortInfo();
			vTypeAttrs = _vd.getTypeAttrs();
		} else
			vTypeAttrs = _model.getTypeAttrs();

		// Create the visible attributes vector
		ENOVIAttribute attribute;
		CATCheckBox checkBox;
		Vector<ENOVIAttribute> vUserAttrs = new Vector<ENOVIAttribute>();

		for (int i = 0; i < _vBasicColumnsCheckBox.size(); i++)
		{
			checkBox = (CATCheckBox) _vBasicColumnsCheckBox.elementAt(i);

			// Check Box is ON
			if (checkBox.getState())


				for (int j = 0; j < vTypeAttrs.size(); j++)
				{
					attribute = vTypeAttrs.elementAt(j);

					// The first attribute whose alias matches the title, ignoring case, is taken.
					// Duplicate aliases therefore map to one attribute.
					if (attribute.getAlias().equalsIgnoreCase(checkBox.getTitle()))
					{
						vUserAttrs.addElement(attribute);
						break;
					}
				}

		}

		vd = new ViewDefinition(vTypeAttrs, vUserAttrs, sortInfo);

		// The not-sorted flag of the previous view is carried over to the new one.
		if (_vdPrev != null && _vdPrev.isNotSorted())
			vd.setNotSorted();

		return vd;
	}

	/**
	 * Show the expert view
	 */
	protected void displayExpertColumnCustomization()
	{
		// Set visible to show Set default button
		((CATDialog) _bttnSetDefault).setVisibility(true);

		// Set visible to show Expert grid columns
		((CATDialog) _frmAdvanced).setVisibility(true);

		// Set visible to hide Basic grid columns
		((CATDialog) _frmBasic).setVisibility(false);

		setExpertCheckBoxes(false);
	}

	/**
	 * Create the Expert grid comboxes and checkboxes for the expert view
	 */
	protected void createExpertCheckBoxes()
	{
		Vector<ENOVIAttribute> vTypeAttr = null;

		if (_vd != null)
			vTypeAttr = _vd.getTypeAttrs();
		else
			vTypeAttr = _model.getTypeAttrs();

		// These three vectors run in parallel: index i in each is the same row. The position and
		// sort callbacks find their row through indexOf.
		_vColPositionComboBox = new Vector<CATComboBox>(vTypeAttr.size());
		_vExpertColumnsCheckBox = new Vector<CATCheckBox>(vTypeAttr.size());
		_vColSortOrderComboBox = new Vector<CATComboBox>(vTypeAttr.size());

		CATComboBox cb;
		CATComboBox cbSort;
		CATCheckBox chk;

		// Row i goes on grid row i+1, with position in column 0, sort order in column 1 and the
		// show box in column 2.
		for (int i = 0; i < vTypeAttr.size(); i++)
		{
			cb = new CATComboBox(_frmAdvColumn, "cbPosition" + i); //$NON-NLS-1$
			((CATCallbackSource) cb).addCallback(cb
					.getComboActivatedNotification(), this,
					"onColPositionComboChange", null); //$NON-NLS-1$

			cbSort = new CATComboBox(_frmAdvColumn, "cbSortOrder" + i); //$NON-NLS-1$
			((CATCallbackSource) cbSort).addCallback(cbSort
					.getComboActivatedNotification(), this,
					"onColSortOrderComboChange", null); //$NON-NLS-1$

			// Create the column checkbox
			chk = new CATCheckBox(_frmAdvColumn, "ckbShow" + i); //$NON-NLS-1$
			_vExpertColumnsCheckBox.addElement(chk);

			// Add the comboxes and checkboxes to their vectors
			_vColPositionComboBox.addElement(cb);
			_vColSortOrderComboBox.addElement(cbSort);

			// Place the components into the grid
			_frmAdvColumn.setConstraints(cb, new GC(0, i+1, 1, 1, 5,
					0));
			_frmAdvColumn.setConstraints(cbSort, new GC(1, i+1, 1, 1, 5,
					0));
			_frmAdvColumn.setConstraints(chk, new GC(2, i+1, 1, 1,
					5, 0));
		}
	}

	/**
	 * Initialize the expert grid comboboxes and checkboxes
	 * @param bInitialView
	 */
	protected void setExpertCheckBoxes(boolean bInitialView)
	{
		Vector<ENOVIAttribute> vTypeAttr = null;
		Vector<ENOVIAttribute> vUserAttr = null;
		Hashtable sortInfo = null;

		if (_vd != null)
		{
			vTypeAttr = _vd.getTypeAttrs();

			vUserAttr = _vd.getvViewAttr();

			sortInfo = _vd.getSortInfo();
		} else
		{
			vTypeAttr = _model.getTypeAttrs();
			vUserAttr = _model.getViewAttrs();
		}

		// Save the original view attributes set
		// in order to reset the view to it if necessary
		_vInitialViewAttrs = vUserAttr;

		Vector<ENOVIAttribute> vShownAttr = null;

		if (bInitialView)
			vShownAttr = _vInitialViewAttrs;
		else
			vShownAttr = vUserAttr;

		// Create the position combox items
		String[] posItems = new String[vTypeAttr.size()];

		// Position items are "1".."n". With four attributes they are "1","2","3","4", and row i
		// starts on item i.
		for (int i = 0; i < vTypeAttr.size(); i++)
			posItems[i] = i + 1 + ""; //$NON-NLS-1$

		// Create the Sort order combox items
		String[] sortOrderItems = new String[3];
		// Item order matters: index 1 is asc and index 2 is desc, as the setSelection calls below
		// use.
		sortOrderItems[0] = NONE_ORDER;
		sortOrderItems[1] = ASCENDING_ORDER;
		sortOrderItems[2] = DESCENDING_ORDER;

		ENOVIAttribute attribute;
		CATComboBox cb;
		CATColumnSort colSort;
		CATCheckBox chk;

		for (int i = 0; i < vTypeAttr.size(); i++)
		{
			attribute = vTypeAttr.elementAt(i);
			cb = (CATComboBox) _vColPositionComboBox.elementAt(i);
			cb.setItemList(posItems);
			cb.setSelection(i);

			// With sort info, a row shows its stored direction, or none when it has no entry.
			// Without sort info, only the first row is ascending, matching getDefaultsortInfo.
			cb = (CATComboBox) _vColSortOrderComboBox.elementAt(i);
			cb.setItemList(sortOrderItems);

			// If have symetrical Sort Info to push the expert combobox selections
			if (sortInfo != null)
			{
				colSort = (CATColumnSort) sortInfo.get(attribute);

				if (colSort != null)
				{
					if (colSort._ascending)
						cb.setSelection(1);
					else
						cb.setSelection(2);

				}
				// Display "None" if no sortinfo 
				else
					cb.setSelection(0);

			}
			// Display the default sort order
			else
			{
				// If default view set the _first column to asc order
				if (i == 0)
					cb.setSelection(1);
				else
					cb.setSelection(0);

			}

			// Create a callback to manage the sort order changes, in place of an earlier one
			((CATCallbackSource) cb).removeCallback(cb.getComboActivatedNotification(), this,
					"onColSortOrderComboChange", null); //$NON-NLS-1$
			((CATCallbackSource) cb).addCallback(cb
					.getComboActivatedNotification(), this,
					"onColSortOrderComboChange", null); //$NON-NLS-1$

			// Display the attribute checkboxes
			chk = (CATCheckBox) _vExpertColumnsCheckBox.elementAt(i);
			chk.setTitle(attribute.getAlias());

			if (vShownAttr.contains(attribute))
				chk.setState(true);
			else
				chk.setState(false);

		}
	}

	/**
	 * Parse the Advanced grid checkboxes on view box and returns corresponding
	 * view definition
	 * @return on expert view mode selections
	 */
	protected ViewDefinition pushNewExpertSelection()
	{
		// The attributes follow the order of the expert rows, so a reordering done with the
		// position combos becomes the new column order. Aliases are matched against the model's
		// type attributes without regard to case.
		ViewDefinition vd = null;

		// Then create the visible attributes vector
		ENOVIAttribute attribute;
		CATCheckBox checkBox;
		Vector<ENOVIAttribute> vUserAttributes = new Vector<ENOVIAttribute>();
		Vector<ENOVIAttribute> vAllAttribute = new Vector<ENOVIAttribute>();
		CATColumnSort colSort;
		CATComboBox cb;
		Hashtable sortInfo = null;
		Vector<ENOVIAttribute> vTypeAttr = _model.getTypeAttrs();

		for (int i = 0; i < _vExpertColumnsCheckBox.size(); i++)
		{
			checkBox = (CATCheckBox) _vExpertColumnsCheckBox.elementAt(i);
			attribute = null;
			String alias = checkBox.getTitle();

			for (int j = 0; j < vTypeAttr.size(); j++)
			{
				attribute = vTypeAttr.elementAt(j);

				if (attribute.getAlias().equalsIgnoreCase(alias))
				{
					vAllAttribute.addElement(attribute);
					if (checkBox.getState())
					{
						vUserAttributes.addElement(attribute);
					}

					break;
				}
			}

			cb = (CATComboBox) _vColSortOrderComboBox.elementAt(i);

			if (cb.getSelection().equalsIgnoreCase(ASCENDING_ORDER)
					|| cb.getSelection().equalsIgnoreCase(DESCENDING_ORDER))
			{
				if (sortInfo == null)
					sortInfo = new Hashtable();

				// _col is the attribute's place among the shown attributes, not among all of them.
				// Example: A shown, B hidden, C shown and ascending give C a _col of 1. An unshown
				// attribute gets -1 from indexOf.
				colSort = new CATColumnSort();

				// Get the sort column index
				colSort._col = vUserAttributes.indexOf(attribute);

				// Only the ascending case sets the flag. A descending entry keeps whatever value a
				// new CATColumnSort starts with.
				if (cb.getSelection().equalsIgnoreCase(ASCENDING_ORDER))
					colSort._ascending = true;

				sortInfo.put(attribute, colSort);
			}
		}

		// When no row chose asc or desc, sortInfo stays null and the view is marked as not sorted.
		vd = new ViewDefinition(vAllAttribute, vUserAttributes, sortInfo);

		// Check if "None" was selected as sort order
		if (sortInfo == null)
			vd.setNotSorted();

		return vd;
	}

	/**
	 * Control on view name
	 * @return true if the name is not empty and not a reserved view name
	 */
	protected boolean isValidViewName()
	{
		boolean bValid = false;
		String sViewName = _textAdvSaveViewName.getText();

		// "Standard" and "Full" are reserved for the built-in views. The comparison is exact-case
		// and an empty name is rejected.
		if (sViewName.length() > 0 && !sViewName.equals("Standard")
				&& !sViewName.equals("Full"))
			bValid = true;

		return bValid;
	}

	/**
	 * Save a new view definition
	 * @param newVD
	 */
	protected void saveViewDefinition(ViewDefinition newVD)
	{
		// The view is stored under class name, object type and view name, then listed and selected
		// in the combo.
		UserPreferences.setViewDefinition(_sClassName, _objectType, _textAdvSaveViewName.getText(), newVD);
		_comboView.addItem(_textAdvSaveViewName.getText());
		_comboView.setSelection(_textAdvSaveViewName.getText());	
	}


	/**
	 * Show or Hide the customize area according to printable state
	 */
	public void displayCustomize(boolean flag)
	{
		if(!flag)
		{
			// The border's visibility is read before hiding it, so leaving printable mode restores
			// it. The customize button stays hidden.
			_bShowCustomize = ((CATDialog) _borderCustomize).getVisibility();
			((CATDialog) _borderCustomize).setVisibility(false);
			((CATDialog) _bttnCustomize).setVisibility(false);				
						
		}
		else
			((CATDialog) _borderCustomize).setVisibility(_bShowCustomize);
	}
	 
 /**
	 * Move the list upper according to printable state
	 */
	protected void shiftList(boolean b)
	{
		//If not calling customize then move table to top of frame
		if(!b)
		{			
		
			// In printable mode the list moves up to grid row 0 only if the printable button is
			// hidden. Otherwise, and when leaving printable mode, it uses row 1.
			if(!((CATDialog) _bttnPrintable).getVisibility())
			{
							((CATFrame)((CATDialog) _frmList).getParent()).setConstraints(_frmList, new GC(0, 0, 1, 1, 4, 1));

			}
					 
			
		}
		
		else
		{
			 
			((CATFrame)((CATDialog) _frmList).getParent()).setConstraints(_frmList, new GC(0, 1, 1, 1, 4, 1));
			 
		}
		 
	}

	/**
	 * Show or Hide the list toolbar according to printable state
	 */
	protected void hideShowListToolBar(boolean b)
	{
		if (_table != null)
		{
			// Printable mode drops the toolbar and uses _iPrintableTableHeight. Normal mode
			// restores the toolbar and the captured height.
			if (b)
			{
				_table.setToolbar(_menu);
				_table.setHeight(_iNormalTableHeight);
			}
			else 
			{				
				_table.setToolbar(null);
				_table.setHeight(_iPrintableTableHeight);
			}
				
		 
		}
	}

	
	/** 
	 * Customization apply button pressed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomApply(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomApply"); //$NON-NLS-1$

		try {
		

			// The mode is taken from which grid frame is visible.
			boolean isExpertView = false;

			// In Basic view Mode
			if (((CATDialog) _frmBasic).getVisibility())

			_vd = pushNewBasicSelection();
			
			// In Expert View Mode
			else
			{
				_vd = pushNewExpertSelection();
				isExpertView = true;
			}

			// The model and list are updated only when there is no previous view, the previous
			// view asks for a refresh, or the model reports a column sort.
			if ((_vdPrev == null)
					|| (_vdPrev != null && _vdPrev.isListRefreshNeeded(_vd,
							isExpertView)) || _model.sortColumnDone())
			{
				// Update the table model
				_model.setViewDefinition(_vd);

				// Rebuild the list
				refreshList();
			}

		} finally {
			traceFunc.endMethod();
		}
	}

	/** 
	 * Customization cancel button pressed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomCancel(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomCancel"); //$NON-NLS-1$

		try {
			((CATDialog) _borderCustomize).setVisibility(false);
			((CATDialog) _bttnCustomize).setVisibility(_bCustomize);
		} finally {
			traceFunc.endMethod();
		}
	}

	/** 
	 * Customization advanced button pressed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomColumnAdvanced(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomColumnAdvanced"); //$NON-NLS-1$

		// The basic selection goes into _vd first, so the expert grid opens on the columns just
		// ticked.
		try {
			// First apply the basic selection
			_vd = pushNewBasicSelection();

			// Then show the expert view box
			displayExpertColumnCustomization();

		} finally {
			traceFunc.endMethod();
		}
	}

	/** 
	 * Customization basic button pressed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomColumnBasic(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomColumnBasic"); //$NON-NLS-1$

		try {
			displayBasicColumnCustomization();
		} finally {
			traceFunc.endMethod();
		}
	}

	/** 
	 * Customization reset button pressed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomColumnReset(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomColumnReset"); //$NON-NLS-1$

		// A user view is read back from preferences by name. When that is null, both grids fall
		// back to the model's attributes.
		try {
			// Get Standard or current view definition
			if (_comboView.getSelection().equalsIgnoreCase("Standard"))
				_vd = _standard_view;
			else if (_comboView.getSelection().equalsIgnoreCase("Full"))
				_vd = _full_view;				
			else			
				_vd = UserPreferences.getViewDefinition(_sClassName, _objectType,
					 _comboView.getSelection());

			// Reset to basic view mode
			if (((CATDialog) _frmBasic).getVisibility())

			displayBasicColumnCustomization();
			
			// Reset to expert view mode
			else
				displayExpertColumnCustomization();

		} finally {
			traceFunc.endMethod();
		}
	}
	
	/** 
	 * Customization Customize button pressed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomize(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomize");

		try {
			 

			 // The grid widgets are built only once per controller.
			 if(!_bCustomizationCreated)
			{
				_bCustomizationCreated = true;
				// Create the BasicView column checkboxes
				createBasicCheckboxes();

				// Create the expert column combobox and checkbox
				createExpertCheckBoxes();
			}
			// Saved names replace the combo items only when at least one exists.
			String[] sViewNames = UserPreferences.getViewNames(_sClassName, _objectType);

			// Display the saved user definition in the view comboBox
			if (sViewNames != null && sViewNames.length > 0)
			{
				_comboView.setItems(sViewNames);
			}

			// Select the default or current view name
			if (_vd != null)
			{
				// The name kept by the last OK wins, then the stored default name. Without a view,
				// "Standard" is used.
				if (_sViewInUse != null && _sViewInUse.length() > 0) 
					_comboView.setSelection(_sViewInUse);
				
				else				
					_comboView.setSelection(UserPreferences.getDefaultViewName(_sClassName, _objectType));
				
			} else
				_comboView.setSelection("Standard"); 	//$NON-NLS-1$

			// Update the view name
			if (_comboView.getSelection() != null
					&& !_comboView.getSelection().equals("Standard")
					&& !_comboView.getSelection().equals("Full"))					
				_textAdvSaveViewName.setText(_comboView.getSelection());
			else
				_textAdvSaveViewName.setText("");
		
			// Restore the printable button visibility when there is data
			if(_model.isData())
				((CATDialog) _bttnPrintable).setVisibility(_btPrintableVisible);
				
			((CATDialog) _borderCustomize).setVisibility(true);
			// This runs after the combo selection is set, since displayViewComboBox only picks a
			// name when the combo has none.
			displayBasicCustomization();
		} finally {
			traceFunc.endMethod();
		}
	}

	/** 
	 * Customization Ok button pressed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomOk(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomOk");

		try {
			onCustomApply(depositor, notification, clientData);
			onCustomCancel(depositor, notification, clientData);			
			// The name is remembered after the apply, so the next customize reselects it.
			_sViewInUse  = _comboView.getSelection();				
		} finally {
			traceFunc.endMethod();
		}
	}

	 /**
	 * Combo view changed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomViewCombo(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomViewCombo");

		try {
			
			Vector<ViewDefinition> vdS = new Vector<ViewDefinition>();

			// Retrieve the view definition from the list
			// Case where the current view is in expert mode
			if (((CATDialog) _frmAdvanced).getVisibility())

			{
				if (_comboView.getSelection().equalsIgnoreCase("Standard"))
					_vd = _standard_view;
				else if (_comboView.getSelection().equalsIgnoreCase("Full"))
					_vd = _full_view;										
				else
					_vd = UserPreferences.getViewDefinition(_sClassName, _objectType,
						 _comboView.getSelection());
				
				// Display the new defintion
				displayExpertColumnCustomization();
			}
	
			
			else
			{
				if (_comboView.getSelection().equalsIgnoreCase("Standard"))
					_vd = _standard_view;			
				else if (_comboView.getSelection().equalsIgnoreCase("Full"))
					_vd = _full_view;								
				else
					_vd = UserPreferences.getViewDefinition(_sClassName, _objectType,
						 _comboView.getSelection());
	 		
				// Display the new defintion
				displayBasicColumnCustomization();
			}

			// Update the view name
			if (_comboView.getSelection() != null
					&& !_comboView.getSelection().equals("Standard")
					&& !_comboView.getSelection().equals("Full"))					
				_textAdvSaveViewName.setText(_comboView.getSelection());
			else
				_textAdvSaveViewName.setText("");
		} finally {
			traceFunc.endMethod();
		}
	}

	/** 
	 * Customization save button pressed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomViewSave(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomViewSave");

		try {
			// Save name is valid
			if (isValidViewName())
			{
				// Save the basic defintion
				if (((CATDialog) _frmBasic).getVisibility())

				saveViewDefinition(pushNewBasicSelection());
				
				// Save the expert definition
				else
					saveViewDefinition(pushNewExpertSelection());
			}

		} finally {
			traceFunc.endMethod();
		}
	}

	 /**
	 * Customization Set default button pressed
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onCustomViewSetDefault(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onCustomViewSetDefault");

		try {
			// If a view is selected, set it as the default view
			if (_comboView.getSelection() != null
					&& _comboView.getSelection().length() > 0 )				
			
			UserPreferences.setDefaultView(_sClassName, _objectType,
					_comboView.getSelection());

		} finally {
			traceFunc.endMethod();
		}
	}

	 
	 
	/**
	 * Toggle the printable mode of the list
	 */
	public void onPrintable(CATDialog depositor, CATNotification notification, Object clientData)
	{
		WSTrace traceFunc = WSTraceMgr.startMethod(TRACE_NAME,
				"StdListViewController::onPrintable");
	
		try {
			// The OK button hooked in onCreate also lands here. Only a depositor named
			// "PRINTABLE", in any case, changes the title and the table visibility.
			_bPrintable = !_bPrintable;
		         hideShowListToolBar(!_bPrintable);

			
			//handle table printable mode
			if(depositor.getName().equalsIgnoreCase("PRINTABLE"))
			{
				// The table is hidden when the model has no data or there is no model.
				if(_bPrintable)
					_bttnPrintable.setTitle("Normal"); 
				else
					_bttnPrintable.setTitle("Printable");
			
				boolean bFlag = false;
				if(_model != null)
					bFlag = _model.isData();
				((CATDialog)_table).setVisibility(bFlag);
			}
		 
			// The customize area and the list position always follow the new printable state.
			displayCustomize(!_bPrintable);
			shiftList(!_bPrintable);
				
		} finally {
			traceFunc.endMethod();
		}
	}
	

	/** 
   * Change the display index when the position combo box changed<br>
	 * 
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
  public void onColPositionComboChange(CATDialog depositor, CATNotification notification, Object clientData)
  {
     // The row is found by the combo's place in _vColPositionComboBox. Its sort order, show state
     // and title move to the chosen index, and the rows in between shift by one. Example: rows A B
     // C D with row 3 moved to position 1 give A D B C.
     CATComboBox cb = (CATComboBox) depositor;
     CATCheckBox chk;
     int index = _vColPositionComboBox.indexOf(cb);
     int newIndex = cb.getSelectionIndex();

     // Loop between indexes
     String selItem;
     String txt;
     boolean isOn;
     // The position combos never move. Each is reset to its own index, so position i always shows
     // "i+1" and only the contents of the rows change.
     int i = index;

     // If the new index is lower, loop from the last one to the index
     if (newIndex < index)
     {
        // First manage the combobox list
        // First get the current selected value
        ((CATComboBox) _vColPositionComboBox.elementAt(index)).setSelection(index);

        // The moving row's values are saved before the loop overwrites them, then written at
        // newIndex once the other rows have shifted.
        selItem = ((CATComboBox) _vColSortOrderComboBox.elementAt(index)).getSelection();
        chk = (CATCheckBox) _vExpertColumnsCheckBox.elementAt(index);
        isOn = chk.getState();
        txt = chk.getTitle();

        // Loop between indexes
        for(; i > newIndex - 1 && i > 0; i--)
        {
           // Invert the next box value with the current one
           cb = (CATComboBox) _vColSortOrderComboBox.elementAt(i - 1);
           ((CATComboBox) _vColSortOrderComboBox.elementAt(i)).setSelection(cb.getSelection());

           // Invert the next box value with the current one
           CATCheckBox chkbx = (CATCheckBox) _vExpertColumnsCheckBox.elementAt(i - 1);

           ((CATCheckBox) _vExpertColumnsCheckBox.elementAt(i)).setState(chkbx.getState());
           // Save the backword title to the current
           ((CATCheckBox) _vExpertColumnsCheckBox.elementAt(i)).setTitle(chkbx.getTitle());
        }

        ((CATComboBox) _vColSortOrderComboBox.elementAt(newIndex)).setSelection(selItem);
        chk = (CATCheckBox) _vExpertColumnsCheckBox.elementAt(newIndex);
        chk.setState(isOn);
        chk.setTitle(txt);
     }

     // The new index is greather than the current one
     else
     {
        ((CATComboBox) _vColPositionComboBox.elementAt(index)).setSelection(index);

        // Choosing the row's own position also lands here. Its row takes the next row's values and
        // then gets its saved values back, so the net effect is no change.
        selItem = ((CATComboBox) _vColSortOrderComboBox.elementAt(index)).getSelection();
        chk = (CATCheckBox) _vExpertColumnsCheckBox.elementAt(index);
        isOn = chk.getState();
        txt = chk.getTitle();

        // Loop between indexes
        for(; i < newIndex + 1 && i < _vExpertColumnsCheckBox.size() - 1; i++)
        {
           // Invert the sort order check box values
           cb = (CATComboBox) _vColSortOrderComboBox.elementAt(i + 1);
           ((CATComboBox) _vColSortOrderComboBox.elementAt(i)).setSelection(cb.getSelection());

           // Invert the check box copy values
           CATCheckBox chkbx = (CATCheckBox) _vExpertColumnsCheckBox.elementAt(i + 1);

           ((CATCheckBox) _vExpertColumnsCheckBox.elementAt(i)).setState(chkbx.getState());
           // Save the backword title to the current
           ((CATCheckBox) _vExpertColumnsCheckBox.elementAt(i)).setTitle(chkbx.getTitle());
        }

        ((CATComboBox) _vColSortOrderComboBox.elementAt(newIndex)).setSelection(selItem);
        chk = (CATCheckBox) _vExpertColumnsCheckBox.elementAt(newIndex);
        chk.setState(isOn);
        chk.setTitle(txt);
     }
  }
	/** 
	 * Check the column checkbox when a sort order combo click is done
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onColSortOrderComboChange(CATDialog depositor,
			CATNotification notification, Object clientData)
	{
		// Picking asc or desc ticks that row's show box. This keeps a sorted column among the
		// shown ones, so pushNewExpertSelection gets a real index for it.
		CATComboBox cb = (CATComboBox) depositor;

		// Column index on which an order was changed
		if (cb.getSelection().equals(ASCENDING_ORDER)
				|| cb.getSelection().equals(DESCENDING_ORDER))
		{
			// Rows are found by their place in the sort combo vector, which matches the show box
			// vector.
			int index = _vColSortOrderComboBox.indexOf(cb);
			((CATCheckBox) _vExpertColumnsCheckBox.elementAt(index))
					.setState(true);
		}
	}

	/** 
	 * Close the dialog the same as onCustomCancel
	 * @param depositor
	 * @param notification
	 * @param clientData
	 */
	public void onHide(CATDialog depositor, CATNotification notification,
			Object clientData)
	{
		// Closing just hides the customize area. Nothing is applied.
		onCustomCancel(depositor, notification, clientData);
	}
}
