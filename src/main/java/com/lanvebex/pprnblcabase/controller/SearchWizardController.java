package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.model.ENOVDataPPRTableModel;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCATypeNameTranslator;
import com.lanvebex.pprnblcabase.utils.Message;
import com.lanvebex.pprnblcabase.utils.MessageStack;
import com.lanvebex.pprnblcabase.view.LCASearchUI;

import java.text.MessageFormat;

/**
 * Base controller that provides a UI to do queries (Search) to retrieve objects
 */
public abstract class SearchWizardController extends WizardController
{
	public CATLabel _labelObject;
	public CATComboBox _comboTypes;
	public CATWebPartFrame _borderResults;
	public LCASearchUI _searchUI;
	public CATTable _table;
	public CATDialog _uiContainer;

	protected CATDialog _ui;
	protected String _webType;
	protected ENOVIDataObject[] _queryResults;
	protected ENOVDataPPRTableModel _model;
	protected ENOVIDataObject _dataObj;

	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.SearchWizardController";

	/**
	 * @return datatype values for query dropdown
	 */
	protected String[] getSearchTypes() {
		// Array order is the dropdown order, and the first entry is the fallback default in
		// initFromList. A new array is built on every call.
		String aSearchTypes[] = { "Action", "ECO", "ECR", "Document", "DocRevision", "Folder", "TOCFolder", "RscOrg", "RscRole", "RscPerson", "RscProject", "Part",
				"PartInstance", "ProductClass", "ProductComponent", "ProductInstance", "ProductRootClass", "ProductSpecification", "WFActivity", "WFManualActivity",
				"WFApprovalActivity", "WFProcess", "WFTemplate" };

		return aSearchTypes;
	}

	/**
	 * @return default value for query dropdown
	 */
	protected String getSearchDefault() {
		// This returns the current type, so going back to the criteria page keeps the user's
		// choice. Before any type is chosen it is null, which makes initFromList pick the first
		// search type.
		return _webType;
	}


	/**
	 * @return the resource path for the search dialog
	 */
	protected String getSearchWizardDialog()
	{
		return "lcaSearchWizard";
	}

	public SearchWizardController()
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::SearchWizardController");
		aTrace.endMethod();
	}

	/**
	 * Handler for create
	 * 
	 * @param pSource
	 * @param pEvt
	 * @param pClientData
	 */
	public void onCreate(CATDialog pSource, CATNotification pEvt, Object pClientData)
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::onCreate");
		try
		{
			// A container set before onCreate is kept, and only otherwise is the event source
			// used.
			if (_uiContainer == null)
			{
				_uiContainer = pSource;
			}

			// This runs before super.onCreate, which shows frame 0 and sets the button labels from
			// the frames under _mainFrame.
			_ui = _uiContainer.instanciate(getSearchWizardDialog(), "SearchWizard", this);

			// Layout constraints are applied only when the container is a frame; other containers
			// take the dialog as is.
			if (_uiContainer instanceof CATFrame)
			{
				((CATFrame) _uiContainer).setConstraints(_ui, new GC(0, 0, 1, 1, 4, 3));
			}

			super.onCreate(pSource, pEvt, pClientData);

			initObjectContext();
			// This fills the type dropdown and builds the criteria fields for the default type.
			initCriteria();

			// register the component that translates type names
			_comboTypes.setItemTranslator(new LCATypeNameTranslator());

			updateTitle();
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	/**
	 * Handler for apply: counts on the criteria page, goes back to the criteria on the results page
	 * 
	 * @param source
	 * @param notification
	 * @param clientData
	 */
	public void onApply(CATDialog source, CATNotification notification, Object clientData)
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::onApply");
		try
		{
			// Frame 0 is the criteria page and frame 1 is the results page. Apply on the criteria
			// page only counts and never advances.
			if (_currFrame == 0)
			{
				_searchUI.onCount(source, notification, clientData);
			}
			else if (_currFrame == 1)
			{
				/*
				 * We are on the results page and the user is going back to the search criteria.
				 * This allows him to change some of the criteria to refine the search.
				 */
				showPrevious();
				// The type list is reloaded, and the current _webType stays selected because
				// getSearchDefault returns it.
				initCriteria();
			}
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	/**
	 * Handler for onTypeSelected
	 * 
	 * @param source
	 * @param notification
	 * @param clientData
	 */
	public void onTypeSelected(CATDialog source, CATNotification notification, Object clientData)
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::onTypeSelected");
		try
		{
			doTypeSelected(_comboTypes.getSelection());
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	/**
	 * Handle changing of the type selection
	 * 
	 * @param newType
	 */
	public void doTypeSelected(String newType)
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::doTypeSelected");
		try
		{
			_webType = newType;
			// _webType is set first so that the rebuilt criteria fields and later queries use the
			// new type.
			_searchUI.buildUI(_webType);
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	protected String getObjectUUID()
	{
		// Without a context object, the UUID comes from the parent controller.
		return _dataObj != null ? _dataObj.getObjectUUID() : super.getObjectUUID();
	}

	/**
	 * Override the basecontroller processFrame
	 */
	protected boolean processFrame()
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::processFrame");
		try
		{
			// Unknown frame indexes return false, so onOK stays on the current page.
			boolean aKeepGoing = false;

			switch (_currFrame)
			{
			case 0: // search criteria
				aKeepGoing = processSearchCriteria();
				break;

			case 1: // search selections
				aKeepGoing = processSearchSelections();
				break;

			default:
				break;
			}

			return aKeepGoing;
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	/**
	 * Initialize the object context
	 * 
	 */
	protected void initObjectContext()
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::initObjectContext");
		try
		{
			// Any failure here is only logged so that onCreate can continue; _dataObj keeps its
			// previous value.
			_dataObj = getDataObject(ENOVTypeMask.READ_MASK);

			if (_dataObj != null)
			{
				setupObjectIdentityLabel(_labelObject, _dataObj);
			}
			else
			{
				// no selected object
				_labelObject.setVisibility(false);
			}
		}
		catch (Exception e)
		{
			aTrace.printError(e);
		}
		finally
		{
			aTrace.endMethod();
		}

	}

	/**
	 * Initialize the initial search criteria
	 * 
	 */
	protected void initCriteria()
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::initCriteria");
		try
		{
			// Errors are logged and not rethrown, leaving the dropdown as far as it got.
			initTypeList();
		}
		catch (Exception e)
		{
			aTrace.printError(e);
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	/**
	 * Returns pDef if it is in pList, otherwise the first entry of pList.
	 */
	protected String initFromList(String[] pList, String pDef) {
		// A null default falls back to the first entry. An empty list throws here or at the
		// fallback below.
		if (pDef == null)		{
			return pList[0];
		}
		int i=0;
		for ( ; i<pList.length; i++) {
			if ( pList[i].equals(pDef) )		{
				break;
			}
		}
		// Not found: with {"Action","ECO"} and "Foo" the result is "Action", while "ECO" returns
		// the caller's own "ECO" object.
		if ( i == pList.length )		{
			return pList[0];
		}
		return pDef;
	}
	/**
	 * Initialize the type list
	 */
	protected void initTypeList()
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::initTypeList");
		try
		{
			String aList[] = getSearchTypes();

			if (aList != null)
			{
				_comboTypes.setItems(aList);
				String aDefaultItem = initFromList(aList, getSearchDefault());		//selection dans le combobox
				// With a single type there is nothing to choose, so the dropdown is disabled.
				_comboTypes.setEnable(aList.length > 1);
				_comboTypes.setSelection(aDefaultItem);

				// This is a reference check, so it is true when initFromList fell back to a list
				// entry (for example _webType null gives "Action") and the criteria UI is rebuilt.
				// When pDef itself was returned, no rebuild happens.
				if (aDefaultItem != _webType)
				{
					// va afficher la bonne interface
					doTypeSelected(aDefaultItem);
				}

				aTrace.println("_webType = " + _webType);
			}
			else
			{
				// No types means no current type and an empty dropdown, and the criteria fields
				// are not rebuilt.
				_webType = null;
				_comboTypes.setItems(new String[] {});
			}
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	/**
	 * Process the search criteria page
	 * 
	 * @return true if query executed
	 */
	protected boolean processSearchCriteria()
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::processSearchCriteria");

		try
		{
			boolean aKeepGoing = false;

			// The do/while(false) lets the break skip the results setup and return false.
			do
			{
				ENOVIQuery aQuery = createQuery();

				int aSize = aQuery.runQuery();

				// Zero or negative result counts keep the user on the criteria page with a
				// message.
				if (aSize <= 0)
				{
					String msg = _ui.getNLS("Message.ZeroSearchResults", "No object matching criteria");
					MessageStack.push(new Message(msg, 2), _session);
					showStatusMessage("lcaSearchWizard", "Message.ZeroSearchResults.Title", false);

					break;
				}

				// title of the results border, built from the type label
				String pattern = _borderResults.getNLS("Title", "{0} Search Results");
				Object[] values = { ENOVWebType.getWebType(_webType).getLabel(_session) };
				String msg = MessageFormat.format(pattern, values);
				_borderResults.setTitle(msg);

				// the previous search's model stops handling the table's column sorts
				if (_model != null)
					_table.removeCallback(_table.getColumnSortNotification(), _model, "onColumnSort", null);

				// new model handling list of instances
				_model = new ENOVDataPPRTableModel(_table, _webType, aQuery);
				_model.setPreferencePrefix("AttachList");

				// set it on the table
				_table.setKeyModel(_model);

				// Column sort notifications from the table are handled by this search's model.
				_table.addCallback(_table.getColumnSortNotification(), _model, "onColumnSort", null);

				_table.setMultipleSelection(canMultiSelectResults());
				// move on to the results page
				aKeepGoing = true;
			}
			while (false);

			return aKeepGoing;
		}
		catch (Exception e)
		{
			aTrace.printError(e);
		}
		finally
		{
			aTrace.endMethod();
		}

		return false;
	}

	/**
	 * Create the query from the search UI
	 * @return the query
	 */
	protected ENOVIQuery createQuery()
	{
		return _searchUI.createQuery();
	}

	/**
	 * Determine if the result set supports multi selection
	 */
	protected boolean canMultiSelectResults()
	{
		return true;
	}

	/**
	 * Process the search results page
	 * 
	 * @return true if the command was run
	 */
	protected boolean processSearchSelections()
	{
		WSTrace aTrace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::processSearchSelections");

		try
		{
			boolean aKeepGoing = false;
			String[] aSelectedKeys = _table.getSelectedKeys();

			// Without a selection the command does not run and the page stays.
			if (aSelectedKeys == null || aSelectedKeys.length == 0)			{
				aTrace.println("No rows selected before performing command");
				String msg = _ui.getNLS("Message.EmptySelection", "Please select at least one object");
				MessageStack.push(new Message(msg, 2), _session);
				showStatusMessage("lcaSearchWizard", "Message.ZeroSearchResults.Title", false);
			}
			else			{
				aTrace.println("The number of selected rows= " + aSelectedKeys.length);
				// Returning true then makes onOK call showNext. With two frames, showFrame(2)
				// changes no page and only calls internalSetDialogBoxButtons(2), which sets
				// nothing here.
				runCommand(_model.getSelectedObjects());
				aKeepGoing = true;
			}

			return aKeepGoing;
		}
		finally
		{
			aTrace.endMethod();
		}
	}

	/**
	 * Run the command with the selection set
	 * 
	 */
	protected abstract void runCommand(ENOVIDataObject[] pSelectedObjects);

	/**
	 * Override of the standard navigation buttons
	 * 
	 */
	protected void internalSetDialogBoxButtons(int pFrame)
	{
		// Frame 0 shows Search/Count, and frame 1 shows the command and criteria labels.
		if (pFrame == 0)		{
			// changing the label to Search  criteria
			String aText = JdgResourceManager.getStringValue(_session, "lcaSearch", "ButtonArea.OK.Title", "Search");
			_dialogBox.setOKTitle(aText);

			// changing the label to Count in criteria
			aText = JdgResourceManager.getStringValue(_session, "lcaSearch", "ButtonArea.Apply.Title", "Count");
			_dialogBox.setAPPLYTitle(aText);
		}
		else if (pFrame == 1)		{
			// changing the label to the command title
			String aText = getStringValue("CommandButton.Title", null);

			if (aText == null)			{
				// use default
				aText = JdgResourceManager.getStringValue(_session, "lcaSearch", "CommandButton.Title", "OK");
			}

			// setting the label of the button to command button title
			_dialogBox.setOKTitle(aText);

			// changing the label to the return to criteria title
			aText = getStringValue("CriteriaButton.Title", null);

			if (aText == null)
			{
				aText = JdgResourceManager.getStringValue(_session, "lcaSearch", "CriteriaButton.Title", "Criteria");
			}

			_dialogBox.setAPPLYTitle(aText);
		}
	}
}
