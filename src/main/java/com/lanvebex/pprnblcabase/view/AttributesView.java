package com.lanvebex.pprnblcabase.view;

import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDateEditor;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.QueryUtils;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The simple search of a type: a labelled input field for each queriable attribute, rendered in
 * a frame, whose entered values become the criteria of a query.
 */
public class AttributesView
{
	private static final String		TRACE_NAME = "LCAJDialog.LCAJdgBase.AttributesView";

	protected ENOVIType				_type;
	protected Vector				_attrs = new Vector();
	protected Vector				_fields = new Vector();

	/**
	 * @param iType the type definition whose attributes are shown
	 * @param iToken the logon token of the session
	 */
	public AttributesView( ENOVIType iType, ENOVILogonToken iToken )
	{
		_type = iType;
	}

	/**
	 * Creates a label and an input field for each queriable attribute in the frame, a row each:
	 * a date editor for a date, a combo of the authorized values (and an empty item) for an
	 * attribute that has them, else a text field.
	 */
	public void renderInFrame( CATFrame iFrame )
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "AttributesView::renderInFrame" );
		try
		{
			_attrs.removeAllElements();
			_fields.removeAllElements();
			int sRow = 0;
			Enumeration sEnum = _type.getAttributes();
			while( sEnum.hasMoreElements() )
			{
				ENOVIAttribute sAttr = (ENOVIAttribute)sEnum.nextElement();
				if( !sAttr.isQueriable() )
					continue;

				CATLabel sLabel = new CATLabel( iFrame, sAttr.getID() + "Label" );
				sLabel.setTitle( sAttr.getAlias() );
				iFrame.setConstraints( sLabel, new GC( 0, sRow, 1, 1, 1, 1 ) );

				CATDialog sField;
				String[] sValues = sAttr.getAuthorizedValues();
				if( sAttr.getType() == ENOVAttributeType.DATE_TYPE )
				{
					sField = new CATDateEditor( iFrame, sAttr.getID() );
				}
				else if( sValues != null )
				{
					CATComboBox sCombo = new CATComboBox( iFrame, sAttr.getID() );
					sCombo.addItem( "" );
					for( int i = 0; i < sValues.length; i++ )
						sCombo.addItem( sValues[i] );
					sField = sCombo;
				}
				else
				{
					sField = new CATTextField( iFrame, sAttr.getID() );
				}
				iFrame.setConstraints( sField, new GC( 1, sRow, 1, 1, 1, 1 ) );

				_attrs.addElement( sAttr );
				_fields.addElement( sField );
				sRow++;
			}
			sTrace.println( sRow + " attributes rendered for " + _type.getName() );
		}
		finally
		{
			sTrace.endMethod();
		}
	}

	/**
	 * Adds a criterion for each field with a value: the value, which may hold a pattern (* and ?)
	 * or start with a comparison (=, <>, <, <=, >, >=).
	 */
	public void initializeQuery( ENOVIQuery iQuery )
	{
		WSTrace sTrace = WSTraceMgr.startMethod( TRACE_NAME, "AttributesView::initializeQuery" );
		try
		{
			for( int i = 0; i < _fields.size(); i++ )
			{
				String sValue = QueryUtils.getCriteriaFieldValue( (CATDialog)_fields.elementAt( i ) );
				if( sValue == null || sValue.length() == 0 )
					continue;
				ENOVIAttribute sAttr = (ENOVIAttribute)_attrs.elementAt( i );
				iQuery.addCriteria( sAttr.getID(), sValue );
				sTrace.println( "Adding the condition: [" + sAttr.getID() + "], [" + sValue + "]" );
			}
		}
		finally
		{
			sTrace.endMethod();
		}
	}
}
