/*
 * Keeps one homelet's display settings from its XML node and builds its dialog lazily. initFromXml
 * must run first, since buildUI and toggleCollapseExpand use the frame, name and dialog resource
 * that it stores. buildUI places a CATUserDialog in the frame once. toggleCollapseExpand announces
 * expand or collapse through the session hookup.
 */
package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.notifications.LCAHomeletNotification;

/**
 * This class is the basic implementation of a Homelet. It builds its UI as a
 * CATUserDialog from a dialog resource file.
 */
public class StandardHomelet implements LCAIHomeletInterface {
	protected CATFrame _frame;
	protected String _name;
	protected String _title;
	protected boolean _collapsible;
	protected boolean _customizable;
	protected boolean _uiBuilt;
	protected boolean _collapsed;
	protected String _userDialog;
	protected String _msgcatalog;
	protected CATXMLNode _iHomeletInfo;

	/**
	 * Null until buildUI creates the dialog.
	 */
	protected CATDialog cud;
	
	public StandardHomelet() {
	}
	
	public void initFromXml(CATFrame parent,
							String name,
							CATXMLNode xml)
	{
		_frame = parent;
		_name = name;
		_iHomeletInfo = xml;
		_uiBuilt = false;
		// Any value other than true, ignoring case, makes the homelet non-collapsible, and such a
		// homelet never starts collapsed.
		_collapsible = xml.getAttr("Collapsible", "true").equalsIgnoreCase("true");
		// Starts collapsed when AutoExpand is absent or false; any other value, such as yes,
		// leaves it expanded.
		_collapsed = xml.getAttr("AutoExpand", "false").equalsIgnoreCase("false") && _collapsible;
		_customizable = ( xml.getAttr("Customizable", "true" ).equalsIgnoreCase("true") );
		_userDialog = xml.getAttr("Dialog", null);
		_msgcatalog = xml.getAttr("MsgCatalog", null);
		if (_msgcatalog!=null) {
			// The key is the name plus a lowercase .title; a missing entry is traced, and the name
			// is used instead.
			_title = _frame.getSession().getMessageCatalog().get(_msgcatalog, _name + ".title");
			if (_title==null) WSTraceMgr.println("Cannot find resource " + _name+ ".title in msgcatalog " + _msgcatalog);
			}
		if (_title==null) _title = _name;
		}
		
	public void buildUI() {
		if (!_uiBuilt) {
			// Without a Dialog attribute nothing is built and _uiBuilt stays false, so each later
			// call checks again.
			if (_userDialog!=null) {
				cud = new CATUserDialog(_frame,_name+"Dialog",_userDialog);
				_frame.setConstraints(cud,new GC(0,0,1,1,1,1));
				_uiBuilt = true;
				}
			}
		}
		
	public String getName() {
		return(_name);
		}

	public String getTitle() {
		return(_title);
		}

	public boolean isCollapsible() {
		return(_collapsible);
		}

	public boolean isCollapsed() {
		return(_collapsed);
		}
		
	public boolean isCustomizable() {
		 return(_customizable);
		 }

	public void setCollapsible(boolean v) {
		_collapsible = v;
		}
	
	public void setCollapsed(boolean v) {
		_collapsed = v;
		}

	/**
	 * The UI is built before EXPAND; the notification goes through the session of the parent
	 * frame, which a homelet without a Dialog has too. The _collapsed flag itself is left
	 * unchanged here.
	 */
	public void toggleCollapseExpand() {
		// A true flag sends EXPAND; a false flag sends COLLAPSE.
		if (_collapsed) {
			if (!_uiBuilt) buildUI();
			
			LCAHomeletNotification notification = new LCAHomeletNotification(this);
			notification.setValue(LCAHomeletNotification.EXPAND);
			CATHookup.getHookup(_frame.getSession()).sendNotification(notification);
			}
		else {
			LCAHomeletNotification notification = new LCAHomeletNotification(this);
			notification.setValue(LCAHomeletNotification.COLLAPSE);
			CATHookup.getHookup(_frame.getSession()).sendNotification(notification);
			}
		}
}
