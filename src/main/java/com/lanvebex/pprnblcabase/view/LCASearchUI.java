package com.lanvebex.pprnblcabase.view;

import com.lanvebex.PPRNBJdialog.utils.PPRComboBoxUtils;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDateEditor;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSimpleMenuModel;
import com.lanvebex.catjdialog.CATTabPage;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVQueryFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVITypeModel;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.model.SearchTableModel;
import com.lanvebex.pprnblcabase.notifications.LCASearchNotification;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.QueryUtils;
import com.lanvebex.pprnblcabase.utils.pprsearch.PPRNLSStringIFTranslator;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Search dialog with two tabs: a simple search built from an AttributesView and an advanced search
 * built from a list of attribute/operator/value conditions. Both tabs produce an ENOVIQuery, and
 * the default criteria are appended to it.
 */
public class LCASearchUI extends CATUserDialog
{
	private static final String		TRACE_NAME = "LCAJDialog.LCAJdgBase.LCASearchUI";

	private final static String		XML_FILE = "lcaSearchUI";

	// UI Widgets
	public CATTabPage				_tabPageSearch;
	public CATWebPartFrame			_sCriteriaBorder;
	public CATFrame					_sCriteriaFrame;
	public CATCheckBox				_sCaseSensitive;
	public CATWebPartFrame			_sCountBorder;
	public CATLabel					_sCountNumber;
	public CATWebPartFrame			_aCriteriaBorder;
	public CATFrame					_aCriteriaFrame;
	public CATComboBox				_cbAttribute;
	public CATButton				_btnAddCriteria;
	public CATTable					_tblDCondition;
	public CATComboBox				_cbDCondition;
	public CATComboBox				_cbQCondition;
	public CATCheckBox				_aCaseSensitive;
	public CATWebPartFrame			_aCountBorder;
	public CATLabel					_aCountNumber;

	/**
	 * These values serve both as the current tab mode and as the selector for the private buildUI
	 * overload.
	 */
	private final static short		SIMPLE = 0;
	private final static short		ADVANCED = 1;

	protected String				_noun;
	protected ENOVIType				_type;
	protected short					_mode = SIMPLE;
	protected Vector				_defaultCriteria;
	protected AttributesView		_attrView;
	protected Vector				_advAttrList;
	protected Vector				_advCriteria;
	protected SearchTableModel		srchTableModel;
	protected CATSimpleMenuModel	srchMenuModel;

	/**
	 * onTableToolbarCommand matches commands by position: index 0 removes the selected rows and
	 * index 1 removes every row. Reordering the array swaps these actions.
	 */
	protected static final String[] cmdsAdvCriteriaCondition = { "REMOVE_CONDITION", "REMOVE_ALL_CONDITIONS" };

	protected CATDialog				_currAdvWidget;

	private LCASearchNotification 	_searchNotif;
	
	public LCASearchUI(CATDialog iOwner, String iInstanceName)
	{
		super( iOwner, iInstanceName, XML_FILE );
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "LCASearchUI::LCASearchUI" );
		if( iOwner != null && iOwner instanceof CATDialogBox )
		{
			LCAJDialogUtils.setDialogDefaultButton( (CATDialogBox)iOwner, this );
		}
		sTrace.endMethod();
	}

	public void registerListeners( CATDialogBox iOwner )
	{
		// Callbacks are bound by method name, so renaming onSearch or onCount silently breaks the
		// OK and Apply buttons.
		iOwner.addCallback( iOwner.getOKNotification(), this, "onSearch", null );
		iOwner.addCallback( iOwner.getAPPLYNotification(), this, "onCount", null );
	}

	/**
	 * Create the query from criteria supplied within the dialog and set the
     * default criteria.
	 *
	 * @return The criteria are returned as an ENOVIQuery.
	 **/
	public ENOVIQuery createQuery()
	{
		ENOVIQuery query;
		if( _mode == SIMPLE )
			query = CreateSimpleQuery();
		else
			query = CreateAdvancedQuery();

		// Default criteria are appended after the mode-specific criteria, so they apply to queries
		// from both tabs.
		setDefaultCriteria( query );
		return query;
	}

	/**
	 * Searches the database using the criteria supplied
	 */
	public void onSearch( CATDialog iOwner, CATNotification iNotification, Object iData )
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "LCASearchUI::onSearch" );
		try
		{
			LCASearchNotification notif = (LCASearchNotification)getSEARCHNotification();
			notif.setQuery( createQuery() );
			sendNotification( notif );
		}
		finally
		{
			sTrace.endMethod();
		}
	}

	/**
	 * Created lazily and then reused. Every search sends this same instance, with its query
	 * replaced each time.
	 */
	public CATNotification getSEARCHNotification() {
		if (null == _searchNotif) {
			_searchNotif = new LCASearchNotification();
		}
		return _searchNotif;
	}
	/**
	 * Queries the database using the criteria supplied but does not create a
	 * selection list.  The number of items found is displayed.
	 */
	public void onCount( CATDialog iOwner, CATNotification iNotification, Object iData )
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "LCASearchUI::onCount" );
		try
		{
			String sLabelText = null;
			ENOVIQuery sQuery = createQuery();
			// If building or running the query throws, the error is only traced and the count
			// labels keep their previous state.
			int sResults = sQuery.runQuery();
			if( _mode == SIMPLE )
			{
				_sCountBorder.setVisibility( true );
				// The count is passed as a String so MessageFormat does not apply locale number
				// grouping to it. For example, 1234 shows as "1234".
				sLabelText = MessageFormat.format(_sCountNumber.getNLS("Title", "{0} objects found"), new String[]{String.valueOf(sResults)});
				_sCountNumber.setTitle( sLabelText );
			}
			else
			{
				_aCountBorder.setVisibility( true );
				sLabelText = MessageFormat.format(_aCountNumber.getNLS("Title", "{0} objects found"), new String[]{String.valueOf(sResults)});
				_aCountNumber.setTitle( sLabelText );
			}
		}
		catch( Exception ex )
		{
			sTrace.printError( ex );
		}
		finally
		{
			sTrace.endMethod();
		}
	}

	/**
	 * Sets the current search mode
	 */
	public void onTabActivate( CATDialog iOwner, CATNotification iNotification, Object iData )
	{
		// Assumes the callback source is the tab page. Any selection other than "frmSimple"
		// switches to advanced mode.
		CATTabPage tp = (CATTabPage)iOwner;
		// Check to see which tab we switched to
		if( tp.getSelection().equals( "frmSimple" ) )
			_mode = SIMPLE;
		else
			_mode = ADVANCED;
	}

	/**
	 * Build the user interface for both the simple and advanced search.
	 *
	 * @param iNoun the object type that is being searched
	 */
	public void buildUI( String iNoun )
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "LCASearchUI::buildUI" );
		try
		{
			_noun = iNoun;
			// Order matters. Each pass overwrites _type, so after both passes _type holds the
			// QUERY_MASK type. CreateAdvancedQuery resolves attribute IDs against it, while
			// _attrView keeps the simple-mode type.
			buildUI( SIMPLE );
			buildUI( ADVANCED );
		}
		finally
		{
			sTrace.endMethod();
		}
	}

	/**
	 * Internal function used to actually build the UI.  buildUI( String iNoun )
	 * delegates the work to this function.
	 *
	 * @param iSearchType the constant SIMPLE if  LCASearchUI is to build a simple UI otherwise
	 * the constant ADVANCED if a advanced UI is built instead.
	 *
	 */
	private void buildUI( short iSearchType )
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "LCASearchUI::buildUI" );
		try
		{
			ENOVILogonToken sToken = LCAJDialogUtils.getLogonToken( this );
			ENOVITypeModel sModel = ENOVTypeFactory.getTypeEngine( sToken );
			// Reset so that a failed lookup leaves null instead of the type from the previous
			// pass.
			_type = null;

			sTrace.println( "iSearchType = " + iSearchType );

			String sPattern = "";
			CATWebPartFrame sFrame = null;
			if( iSearchType == LCASearchUI.SIMPLE )
			{
				_type = sModel.getType( _noun, ENOVTypeMask.EZQUERY_MASK );
				sFrame = _sCriteriaBorder;
				sPattern = _sCriteriaBorder.getNLS("Title", "{0}: Search Condition");
				_sCountBorder.setVisibility( false );
			}
			else if ( iSearchType == LCASearchUI.ADVANCED )
			{
				_type = sModel.getType( _noun, ENOVTypeMask.QUERY_MASK );
				sFrame = _aCriteriaBorder;
				sPattern = _aCriteriaBorder.getNLS("Title", "{0}: Define Condition");
				_aCountBorder.setVisibility( false );
			}

			// On failure the frame title and widgets for this mode are left unbuilt, and only a
			// trace is written.
			if( _type == null )
			{
				sTrace.printError( "Failed to get type from: " + _noun );
			}
			else
			{
				sFrame.setTitle( MessageFormat.format( sPattern, new String[]{_type.getAlias()} ) );
				if( iSearchType == LCASearchUI.SIMPLE )
				{
					LCAJDialogUtils.removeAllKids( _sCriteriaFrame );
					_attrView = new AttributesView( _type, sToken );
					_attrView.renderInFrame( _sCriteriaFrame );
				}
				else if( iSearchType == LCASearchUI.ADVANCED )
				{
					buildAdvancedSearchPresentation();
					fillMultiOperatorListFor();
				}
			}
		}
		finally
		{
			sTrace.endMethod();
		}
	}

	/**
	 * Builds the advanced search UI
	 */
	private void buildAdvancedSearchPresentation()
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "LCASearchUI::buildAdvancedSearchPresentation" );
		try
		{
			// Create the attribute and criteria list vectors
			if( _advAttrList == null )
				_advAttrList = new Vector( 50 );
			else
				_advAttrList.removeAllElements();
			if( _advCriteria == null )
				_advCriteria = new Vector( 10 );
			else
				_advCriteria.removeAllElements();

			// Clear the dialog
			_cbAttribute.setItems( new String[0] );

			// Add the attributes
			ENOVIAttribute sFirstAttr = null;
			Enumeration sEnum = _type.getAttributes();
			while( sEnum.hasMoreElements() )
			{
				ENOVIAttribute sAttr = (ENOVIAttribute)sEnum.nextElement();
				//check whether attribute is queriable or not
				if( !sAttr.isQueriable() )
					continue;
				if( sFirstAttr == null )
					sFirstAttr = sAttr;
				String sID = sAttr.getID();
				_cbAttribute.addItem( sAttr.getAlias() );
				_advAttrList.addElement( sAttr );

				if( sTrace.isEnabled() )
				{
					sTrace.println( "Attribute:" );
					sTrace.println( "  ID = " + sID );
					sTrace.println( "  Name = " + sAttr.getName() );
					sTrace.println( "  Alias = " + sAttr.getAlias() );
				}
			}

			// Only called when at least one attribute was added, because onComboChange indexes
			// _advAttrList. With no queriable attributes, no value widget or operator list is
			// built.
			if( sFirstAttr != null )
				onComboChange( _cbAttribute, null, null );

			// Initialize the Add button and table
			_aCriteriaFrame.setDefaultButton( _btnAddCriteria );

			_tblDCondition.setSelectionMode( 1 );

			srchTableModel = new SearchTableModel( this );
			_tblDCondition.setModel( srchTableModel );
			srchMenuModel = new CATSimpleMenuModel( this, cmdsAdvCriteriaCondition );
			_tblDCondition.setToolbar( srchMenuModel );
		}
		finally
		{
			sTrace.endMethod();
		}
	}

	/**
	 * Creates widget for the currently selected element in the combo
	 */
	private void createWidgetOnComboSelect( ENOVIAttribute iAttr )
	{
		// The value widget depends on the attribute: date attributes get a date editor,
		// translatable ones get a combo, and all others get a text field.
		if( iAttr.getType() == ENOVAttributeType.DATE_TYPE )
		{
			_currAdvWidget  = new CATDateEditor( _aCriteriaFrame, "field" );
		}
		else if( iAttr.valueTranslatable() )
		{
			CATComboBox gcb = new CATComboBox( _aCriteriaFrame, "field" );
			_currAdvWidget  = gcb;
			String[] sValues = iAttr.getInternalAuthorizedValues();
			// With no authorized values, the combo becomes editable and offers help values as
			// suggestions rather than a fixed list.
			if( sValues == null || sValues.length == 0 )
			{
				gcb.setEditable( true );
				sValues = iAttr.getInternalHelpValues();
			}

			// The leading empty item lets the user pick no value.
			gcb.addItem( "" );
			for( int i = 0; i < sValues.length; i++ )
				gcb.addItem( sValues[i] );
		}
		else
		{
			_currAdvWidget  = new CATTextField( _aCriteriaFrame, "field" );
		}

		// Every kind of widget is named "field" and placed in the same grid slot. Only one may
		// exist at a time, which is why onComboChange destroys the previous one first.
		_aCriteriaFrame.setConstraints( _currAdvWidget , new GC( 2, 0, 1, 1, 1, 1 ) );
	}

	/**
	 * Build the combo of operators for selected attribute
	 */
	private void setOperatorList()
	{
		//Get Current Attribute
		ENOVIAttribute sAttr = (ENOVIAttribute)_advAttrList.elementAt( _cbAttribute.getSelectionIndex() );
		String[] sOpList = QueryUtils.getQueryOperatorNames( sAttr );
		// The combo items are the internal operator names. The translator maps them through the
		// "PPROperators" catalog for display, and onAddDefineCondition stores the internal name.
		_cbDCondition.setItems( sOpList );
		PPRNLSStringArray stringArray = new PPRNLSStringArray( sOpList, "PPROperators" );
		_cbDCondition.setItemTranslator( new PPRNLSStringIFTranslator( stringArray));
		_cbDCondition.setSelection( QueryUtils.getAttributeDefaultOperator( sAttr ) );
	}
	/**
	 * Receives notifications when the attribute changes.
	 * Displays the operators for that attribute.
	 * Builds the widget for the value
	 */
	public void onComboChange( CATDialog iOwner, CATNotification iNotification, Object iData )
	{
		// Remove the previous attribute widget
		if( _currAdvWidget != null )
		{
			// Destroyed before the replacement is created so the two widgets never share the slot.
			_currAdvWidget.requestDestruction();
			_currAdvWidget = null;
		}

		// Get the currently selected attribute
		ENOVIAttribute sAttr = (ENOVIAttribute)_advAttrList.elementAt( _cbAttribute.getSelectionIndex() );

		//Create and add the Widget to the panel
		createWidgetOnComboSelect( sAttr );

		setOperatorList();
	}

	/**
	 * Adds the attribute and criterion to the criteria list
	 */
	public void onAddDefineCondition( CATDialog iOwner, CATNotification iNotification, Object iData )
	{
		ENOVIAttribute cAttr = (ENOVIAttribute)_advAttrList.elementAt( _cbAttribute.getSelectionIndex() );
		// Layout is [0] attribute ID, [1] alias, [2] operator, [3] value. CreateAdvancedQuery
		// reads only indexes 0, 2 and 3.
		String[] atrVal = new String[4];
		atrVal[0] = cAttr.getID();
		atrVal[1] = cAttr.getAlias();
		atrVal[2] = _cbDCondition.getSelection();
		atrVal[3] = QueryUtils.getCriteriaFieldValue( _currAdvWidget );
		_advCriteria.addElement( atrVal );

		// Update data displayed in the table
		srchTableModel.setData( _advCriteria );

		// A new condition makes any displayed count stale, so both count areas are hidden.
		_sCountBorder.setVisibility( false );
		_aCountBorder.setVisibility( false );
	}

	/**
	 * Receives notifications when a selection of rows is removed from the table search criteria
	 */
	public void onTableToolbarCommand( CATDialog iOwner, CATNotification iNotification, Object iData )
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "LCASearchUI::onTableToolbarCommand" );
		try
		{

			sTrace.println( "onTableToolbarCommand called with '" + (( iNotification == null ) ? "<null>" : iNotification.toString())
					+ "' object data is '" + (( iData == null ) ? "<null>" : iData.toString()) + "'" );

			sTrace.println( "Command received from " + iOwner.getClass().getName() + ":" + iOwner.getName() );
			if( iOwner instanceof CATTable && iNotification instanceof CATMenuNotification )
			{
				String sCmd = ((CATMenuNotification)iNotification).getCommand();
				sTrace.println( "sCmd = " + sCmd );
				if( sCmd.equalsIgnoreCase( cmdsAdvCriteriaCondition[0] ) )
				{
					// A null selection returns here, and the finally block still ends the trace.
					int[] sSelected = _tblDCondition.getSelectedRow();
					if( sSelected == null )
						return;

					// Remove from the highest index down so earlier removals do not shift later rows
					int[] sRows = sSelected.clone();
					Arrays.sort( sRows );
					for( int i = sRows.length - 1; i >= 0; i-- )
					{
						sTrace.println( "remove row at " + sRows[i] );
						sTrace.println( "_advCriteria.size = " + _advCriteria.size() );
						_advCriteria.removeElementAt( sRows[i] );
					}
				}
				else if( sCmd.equalsIgnoreCase( cmdsAdvCriteriaCondition[1] ) )
				{
					// Remove all data displayed in the table
					_advCriteria.removeAllElements();
				}
				// Counts are hidden after any removal because they no longer match the criteria.
				_sCountBorder.setVisibility( false );
				_aCountBorder.setVisibility( false );
			}
			else
			{
				sTrace.println( "Notification is instance of " + iNotification.getClass().getName() );
				sTrace.println( "iData is instance of " + (iData == null ? "null" : iData.getClass().getName()) );
			}
		}
		finally
		{
			sTrace.endMethod();
		}
	}

	/**
	 * Fills the AND/OR operator combo with the valid operators
	 */
	protected void fillMultiOperatorListFor()
	{
		// The internal keys "AND" and "OR" are what CreateAdvancedQuery tests. Only the displayed
		// text is localized.
		PPRNLSStringIF sAnd = new PPRNLSString( "AND", _cbQCondition.getNLS( "And", "AND" ) );
		PPRNLSStringIF sOr = new PPRNLSString( "OR", _cbQCondition.getNLS( "Or", "OR" ) );
		PPRNLSStringIF[] sStrings = new PPRNLSStringIF[2];
		sStrings[0] = sAnd;
		sStrings[1] = sOr;
		PPRComboBoxUtils.fillComboBox( _cbQCondition, sStrings, null, true );
	}

	/**
	 * Creates an ENOVIQuery object using the advanced criteria
	 * @return the ENOVIQuery object with criteria set
	 */
	private ENOVIQuery CreateAdvancedQuery()
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "LCASearchUI::CreateAdvancedQuery" );
		try
		{
			ENOVIQuery sQuery = ENOVQueryFactory.getQueryEngine( LCAJDialogUtils.getLogonToken( this ) );
			sQuery.initialize( _noun );
			sQuery.setCaseSensitive( getCaseSensitive() );
			sTrace.println( "Case Sensitive Set" );

			// Only an "OR" selection, compared case-insensitively, gives OR. Anything else,
			// including no selection, is treated as AND.
			boolean sIsAnds = !"OR".equalsIgnoreCase( _cbQCondition.getSelection() );
			int eIdx = 0;

			for( int i = 0; i < _advCriteria.size(); ++i )
			{
				String atrVal[] = (String[])_advCriteria.elementAt( i );
				String sAtt = atrVal[0];
				String sOpr = atrVal[2];
				String sVal = atrVal[3];
				ENOVIAttribute sAttrib = _type.getAttribute( sAtt );
				// With AND every criterion shares index 0. With OR each criterion gets its own
				// index, so three conditions use 0, 1 and 2.
				if( !sIsAnds )
					eIdx = i;
				QueryUtils.addAdvancedCriteria( sQuery, sAttrib, sOpr, sVal, eIdx );

				if( sTrace.isEnabled() )
					sTrace.println( "Adding the condition: [" + sAttrib.getID() + "], [" + sOpr + "], [" + sVal + "]" );
			}

			return( sQuery );
		}
		finally
		{
			sTrace.endMethod();
		}
	}

	/**
	 * Sets the criteria based on the attribute/condition/value
	 * defined in the simple search UI
	 * @return the ENOVIQuery object
	 */
	private ENOVIQuery CreateSimpleQuery()
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "LCASearchUI::CreateSimpleQuery" );
		try
		{
			ENOVIQuery sQuery = ENOVQueryFactory.getQueryEngine( LCAJDialogUtils.getLogonToken( this ) );
			sQuery.initialize( _noun );
			sQuery.setCaseSensitive( getCaseSensitive() );
			sTrace.println( "Case Sensitive Set" );

			_attrView.initializeQuery( sQuery );
			return( sQuery );
		}
		finally
		{
			sTrace.endMethod();
		}
	}

	/**
	 * Returns case sensitivity for the current mode
	 */
	private boolean getCaseSensitive()
	{
		if( _mode == SIMPLE )
			return _sCaseSensitive.getState();
		else
			return _aCaseSensitive.getState();
	}

	/**
	 * Adds the attribute and value as to the default criteria
	 * @param iAttrID the ID of the attribute
	 * @param iValue the String object containing the desired value
	 */
	public void addDefaultCriteria( String iAttrID, String iValue )
	{
		if( _defaultCriteria == null )
			_defaultCriteria = new Vector( 10 );

		// Stored as an {attribute ID, value} pair. Nothing here removes entries, so each pair is
		// applied to every later query.
		String[] sCrit = new String[2];
		sCrit[0] = iAttrID;
		sCrit[1] = iValue;
		_defaultCriteria.addElement( sCrit );
	}

	/**
	 * Sets additional criteria
	 * @param iQuery the query to add the criteria to
	 */
	private void setDefaultCriteria( ENOVIQuery iQuery )
	{
		if( _defaultCriteria != null )
		{
			// Criteria are applied in the order they were added.
			for( Enumeration sEnum = _defaultCriteria.elements() ; sEnum.hasMoreElements() ; )
			{
				String[] sCrit = (String[])sEnum.nextElement();
				iQuery.addCriteria( sCrit[0], sCrit[1] );
			}
		}
	}
}
