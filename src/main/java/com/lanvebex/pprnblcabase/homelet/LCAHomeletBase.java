/*
 * Supplies a homelet's content from its XML definition, building either a display dialog or an
 * editor dialog and caching each after its first build. initHomeletDefinition must run first,
 * since titles, UI building and the collapsible check read the stored XML and parent dialog.
 * Settings live in a lazily created "Settings" node whose "Setting" children are matched by their
 * Name attribute. Refresh requests are sent as notifications through the parent dialog.
 */
package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATITitleDialog;
import com.lanvebex.catjdialog.CATPrivate;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;

import java.util.Enumeration;

public class LCAHomeletBase implements LCAHomeletIF
{
	protected CATDialog    _parent        = null;
	protected CATDialog    _editor        = null;
	protected boolean      _noValidDisplay= false;
	protected CATDialog    _rendering     = null;
	protected boolean      _isInEditMode  = false;
	protected String       _name          = null;
	/**
	 * A negative count means getTitle appends no count; zero or more appends it in parentheses.
	 */
	protected int          _count         = -1;
	protected CATXMLNode   _xml           = null;
	protected CATXMLNode   _settings      = null;
  
	/**
	 * Returns the cached dialog for the current mode; in edit mode the minimized flag is cleared
	 * first so the editor is shown.
	 */
	public CATDialog getContent()
	{
		CATDialog result = null;
		if ( ! _isInEditMode )
		{
			if ( null == _rendering ) _rendering = buildUI();
			result = _rendering;
		}
		else
		{
			resetMinimized();
			if ( null == _editor ) _editor = buildEditorUI();
			result = _editor;
		}
		return result;
	}

	public boolean canBeMinimized()
	{
		boolean result = true;
		if ( result )
		{
			// A missing Collapsible attribute counts as "true"; any other value, ignoring case,
			// makes the homelet non-collapsible.
			result = _xml . getAttr ( "Collapsible","true" ) . equalsIgnoreCase ( "true" ) ;
		}
		return result;
	}
	public boolean shouldBeMinimized()
	{
		return( _noValidDisplay && !_isInEditMode);
	}

	public boolean resetMinimized()
	{
		_noValidDisplay = false;
		return(true);
	}

	public String getName()
	{
		return(_name);
	}; 

	public String getTitle()
	{
		String result=null;
		String catalog= _xml.getAttr ( "MsgCatalog", null );
		// The title comes from the rendering dialog, then the catalog's "<name>.Title" entry, then
		// the homelet name; with _count 3 and name "Inbox" the result is "Inbox (3) ".
		if ( null != _rendering && _rendering instanceof CATITitleDialog ) result = ((CATITitleDialog ) _rendering).getTitle() ;
		if ( null == result && null != catalog )
		{
		    result = JdgResourceManager.getStringValue( _parent, catalog,_name+".Title", result );
		}
		if ( null == result ) result = getName();
		if ( 0 <= _count ) result = result + " (" +_count+ ") ";
		return(result);
	}

	public void initHomeletDefinition(CATDialog parent,String defaultName,CATXMLNode xml)
	{
		_parent = parent;
		// A Name attribute in the XML overrides the supplied default name.
		_name   = xml.getAttr("Name",defaultName);
		_xml    = xml;
	}

	public boolean setEditMode()
	{
		// Returns false when already editing or when the XML has no Editor attribute.
		boolean result = ! _isInEditMode && isEditable();
		if ( result )
		{
			// isEditable is false once _isInEditMode is true, so it must be read before the flag
			// changes, and the refresh sent after it, so that listeners redraw the editor.
			_isInEditMode = isEditable();
			refreshContent();
		}
		return(result);
	}

	public boolean isEditable()
	{
		return( ! _isInEditMode && null != _xml . getAttr ( "Editor" , null ) );
	}

	public boolean isInEditMode()
	{
		return(_isInEditMode);
	}

	public CATXMLNode getHomeletSettings()
	{
		// The settings node is created empty on first access, so callers never get null.
		if(null == this._settings) this._settings = new CATXMLNode("Settings");
		return(this._settings);
	}
	public boolean initHomeletSettings(CATXMLNode settings)
	{
		this._settings = settings;
		// Resets the count so the title carries no count until it is set again.
		this._count = -1;
		return(true);
	}
	protected String getHomeletSetting(String settingName, String defaultValue)
	{
		String result= getHomeletSetting ( settingName );
		if ( null == result ) result=defaultValue;
		return(result);
	}

	protected String getHomeletSetting(String settingName)
	{
		String result = null;
		CATXmlDefaultNode oSettingNode = (CATXmlDefaultNode)getSettingNode(settingName);
		if ( oSettingNode != null ) {
			result  = oSettingNode.getContent();
		}
		return(result);
	}

	/**
	 * A non-null value creates or updates the named setting; a null value removes it.
	 */
	protected void putHomeletSetting(String sSettingName, String sSettingValue)
	{
		if(sSettingName == null)
			return;
		CATXMLNode oSettingNode = getSettingNode(sSettingName);
		if((oSettingNode == null) && (sSettingValue != null)) {
			oSettingNode = new CATXMLNode("Setting");
			oSettingNode.setAttr("Name", sSettingName);
			((CATXmlDefaultNode)oSettingNode).setContent(sSettingValue);
			getHomeletSettings().addNode(oSettingNode);
		} else if(sSettingValue != null) {
			((CATXmlDefaultNode)oSettingNode).setContent(sSettingValue);
		} else {
			getHomeletSettings().removeNode(oSettingNode);
		}
	}

	private CATXMLNode getSettingNode(String sSettingName)
	{
		CATXMLNode oSettingNode = null;
		CATXmlDefaultNode oSettings = (CATXmlDefaultNode)getHomeletSettings();
		Enumeration eSettings = oSettings.getChildren();
		// The loop stops at the first match, so a later duplicate Setting with the same Name is
		// never read or changed.
		for(; oSettingNode == null && eSettings.hasMoreElements();) {
			CATXMLNode aNode = (CATXMLNode)eSettings.nextElement();
			if(aNode.tagIs("Setting") && sSettingName.equals(((CATXmlDefaultNode)aNode).getAttributeValue("Name")))
				oSettingNode = aNode;
		}
		return(oSettingNode);
	}

	public CATDialog buildUI()
	{
		CATDialog result = _rendering;
		// A Dialog attribute wins; otherwise the first child is instantiated only if its tag is
		// Frame or DialogFrame.
		String name=_xml.getAttr("Dialog",null);
		if ( null != name )
		{
			result = _parent.instanciate ( name,_name,this );
		}
		else
		{
			CATXMLNode xmlNode=_xml.getFirstChild();
			if ( null != xmlNode && (((CATXmlDefaultNode ) xmlNode).getTag().equals("Frame") || ((CATXmlDefaultNode ) xmlNode).getTag().equals("DialogFrame")))
			{
				result = _parent.instanciate(xmlNode,this,_xml.getAttr("MsgCatalog",null) );
			}
		}
		// Falls back to an empty frame so the rendering is never null.
		if ( null == result )  result = new CATFrame(_parent,"Empty");
		_rendering = result;
		return(_rendering);
	}

	public CATDialog buildEditorUI()
	{
		CATDialog result = _editor;
		// Without an Editor attribute the previous editor, possibly null, is kept.
		String name=_xml.getAttr("Editor",null);
		if ( null != name )
		{
			result = _parent.instanciate ( name,"Editor",this );
		}
		_editor = result ;
		return(_editor);
	}

	public void refreshContent()
	{
		// Asks the parent to refresh its state, which setEditMode relies on to redraw after
		// switching modes.
		_parent.sendNotification ( CATPrivate._refreshState );
	}

	public void refreshHomeletSettings()
	{
		// Tells the parent that this homelet's settings were edited.
		_parent. sendNotification (LCAHomeletContainer.theHomeletEditNotification())  ;
	}
}
