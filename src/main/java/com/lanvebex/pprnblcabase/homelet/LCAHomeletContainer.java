package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATIContainerDialog;
import com.lanvebex.catjdialog.CATITitleDialog;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATLongText;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATNotificationList;
import com.lanvebex.catjdialog.CATPrivate;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  A Basic Implementation for a Homelet Container
 *
 *
 */
public class LCAHomeletContainer extends CATDialog implements CATIContainerDialog, CATITitleDialog
{
    
    /**
     * One notification instance is shared by every container, and both the static accessor and
     * getHomeletEditNotification return it, so listeners can match it by identity.
     */
    private static CATNotification _homeletEdit=new CATNotification("Homelet Edit Event");
    
    protected boolean _isActive=true;
    protected boolean _isMinimized=true;
    protected boolean _isBuilt=false;
    protected String _homeletName;
    protected LCAHomeletInfo _homeletInfo;
    protected LCAHomeletIF _homelet;
    
    public static CATNotification theHomeletEditNotification() 
    { return _homeletEdit; }
    
    public LCAHomeletContainer(CATDialog inParent, String inIdentifier)
    {
        super(inParent, inIdentifier);
        // The homelet is built only in onCreate, after initFromXML has had the chance to resolve
        // _homeletInfo.
        addCallback(getCreateNotification(), this, "onCreate", null);
    }
    
    
    /**
     * Writes the same root tag and Homelet attribute that setHomeletSettings reads back, but
     * without any homelet-specific settings child.
     */
    public static CATXMLNode buildHomeletInfoSettings(LCAHomeletInfo inHomeletInfo)
    {
        CATXMLNode result=new CATXMLNode("HomeletContainer");
        result.setAttr("Homelet",inHomeletInfo.getName());
        return result;
    }
    
    // ===================================================================
    // Basic Container Homelet
    // ===================================================================
    
    /**
     *  Get the name of the homelet this container contains.
     *  
     *  @return String the name of the contained homelet
     */
    
    public String getHomelet()
    {
        return _homeletName;
    }
    
    public void setHomelet(String inHomelet)
    {
        _homeletName=inHomelet;
    }
    
    // ===================================================================
    // Create and Update
    // ===================================================================
    
    /** 
     * Get the title
     *  
     *  @return String with the homelet title, or an empty string when there is no homelet
     */
    public String getTitle()
    {
        if (_homelet==null) return "";
        return _homelet.getTitle();
    }
    
    /**
     * Example: inClassname "a.b.LCAHomeletImageLinkViewer" with inExtension "edit" gives
     * "com.lanvebex.pprnblcabase.homelet.edit.LCAHomeletImageLinkViewer_edit". A name
     * with no dot is used whole, because lastIndexOf returns -1.
     */
    protected String getExtensionClass(String inClassname, String inExtension)
    {
        String tClassNameShort=inClassname.substring(inClassname.lastIndexOf('.')+1);
        String tClassName=tClassNameShort+'_'+inExtension;
        return "com.lanvebex.pprnblcabase.homelet."+inExtension+'.'+tClassName;
    }        
    
    
    public void initFromXML(CATXMLNode inXMLNode)
    {
        super.initFromXML(inXMLNode);
        // Retrive the child for homelet info
        _homeletInfo=null;
        // Only the first child is looked at. An inline definition must be an Item whose first
        // child is a Homelet node; anything else falls through to the lookup by name.
        Enumeration tEnum=((CATXmlDefaultNode)inXMLNode).getChildren();
        
        if (tEnum.hasMoreElements()) 
        {
            CATXMLNode tEntry=(CATXMLNode)tEnum.nextElement();
            if (tEntry.tagIs("Item")&&(tEntry.getFirstChild()!=null)&&
                    (tEntry.getFirstChild().tagIs("Homelet")))
                _homeletInfo=new LCAHomeletInfo(getSession(),"InLine", tEntry.getFirstChild());
        }
        
        // The lookup by name only works if _homeletName was set before initFromXML runs.
        if ((_homeletInfo==null)&&(_homeletName!=null)) {
            _homeletInfo=LCAHomeletInfo.getHomeletInfo(getSession(),_homeletName);
        }
    }
    
    
    
    /** 
     * Initialize the container when createNotification is spanned.
     * Builds the homelet instance from the homelet definition, if any.
     *  
     *  @param inSender this dialog object
     *  @param inNotification createNotification
     *  @param inClientData object containing client data to pass by
     */
    public void onCreate(CATDialog inSender, CATNotification inNotification, Object inClientData)
    {
        // A container with no homelet starts minimized, and one with a homelet starts expanded.
        if (_homeletInfo!=null) _homelet=_homeletInfo.instantiate(this);
        else _homelet=null;
        _isMinimized=(_homelet==null);
    }
    
    /** 
     * Returns the contained components in this dialog
     *  
     *  @return CATDialog the contained components in this dialog
     */
    public CATDialog getContent()
    {
        CATDialog result=null;
        try
        {
            // Once minimized, the homelet is not asked again until _internalRestore clears the
            // flag. While minimized this method returns null.
            if (!_isMinimized) _isMinimized=_homelet.shouldBeMinimized();
            if (!_isMinimized) result=_homelet.getContent();
        }
        catch(Exception ex)
        {
            // Any exception from the homelet is shown in place of its content. The ExceptionText
            // child is reused on later failures rather than created again.
            ex.printStackTrace();
            CATLabel exLabel = (CATLongText)getChild("ExceptionText");
            if( exLabel == null )
                exLabel = new CATLongText(this, "ExceptionText");
            exLabel.setTitle(ex.getMessage());
            exLabel.setLevel( 3 );
            result=exLabel;
        }
        return result;
    }
    
    
    /** 
     * Compose an XML document about this dialog
     *  
     *  @return CATXMLNode a xml node with the configuration of this panel related homelet
     */
    public CATXMLNode getHomeletSettings()
    {
        CATXMLNode result=new CATXMLNode("HomeletContainer");
        // Only the name and the edit settings are saved. On load, the definition is resolved again
        // from the name.
        result.setAttr("Homelet", _homeletName);
        
        if ((_homelet!=null)&&(_homelet instanceof LCAHomeletEditIF)) 
            result.addNode(((LCAHomeletEditIF)_homelet).getHomeletSettings());
        
        return result;
    }
    
    public boolean setHomeletSettings(CATXMLNode inXMLNode)
    {
        if (inXMLNode.tagIs("HomeletContainer")) {
            // If the Homelet attribute is missing, the current name is kept. Another name drops the
            // definition and the homelet of the current one.
            String tName=inXMLNode.getAttr("Homelet", _homeletName);
            if ((tName!=null)&&(!tName.equals(_homeletName))) { _homeletInfo=null; _homelet=null; }
            _homeletName=tName;
            if ((_homeletInfo==null)&&(_homeletName!=null)) {
                _homeletInfo=LCAHomeletInfo.getHomeletInfo(getSession(),_homeletName);
            }
            if ((_homelet==null)&&(_homeletInfo!=null))
                _homelet=_homeletInfo.instantiate(this);
            // Only the first child is handed to the homelet, matching the single node that
            // getHomeletSettings adds.
            if ((_homelet!=null)&&(_homelet instanceof LCAHomeletEditIF)) {
                CATXMLNode tChild=inXMLNode.getFirstChild();
                if (tChild!=null) ((LCAHomeletEditIF)_homelet).initHomeletSettings(tChild);
            }
            _isMinimized=(_homelet==null);
            sendNotification(CATPrivate._refreshState);
            return true;
        }
        // Any other tag is ignored and leaves the state untouched.
        return false;
    }
    
    /** 
     * Gives the notification to signal that something was modifed into a panel.
     *  
     *  @return CATNotification the notification
     */
    public CATNotification getHomeletEditNotification()
    {
        return _homeletEdit;
    }
    
    /**
     *  Can this homelet be edited
     * @return true if the homelet is editable
     */
    public boolean isEditable()
    {
        return ((_homelet!=null)&&(_homelet instanceof LCAHomeletEditIF)&&(((LCAHomeletEditIF)_homelet).isEditable()));
    }
    
    /**
     *  Can the contained homelet be minimized
     * 
     * @return true if the homelet can be minimized
     */
    public boolean isMinimizable()
    {    
        return ((_homelet!=null)&&(_homelet.canBeMinimized()));
    }
    
    /**
     *  Is this homelet minimized
     */
    public boolean isMinimized()
    {    
        return _isMinimized;
    }

    // ===================================================================
    // Selectors
    // ===================================================================
    
    /**
     * Get the symbol of current active or selected selection or the actual homelet when there are no selection
     * 
     * @return String the current active selection, or the name of this homelet when there are no multiple selection
     */
    public String getActiveSelection()
    {
        // Fallback order is the homelet's own selection, then the homelet name, then the
        // definition name, then this dialog's name.
        if (_homelet instanceof LCAHomeletSelectionIF)  return ((LCAHomeletSelectionIF)_homelet).getActiveSelection();
        else if (_homelet!=null)  return _homelet.getName();
        else if (_homeletInfo!=null)  return _homeletInfo.getName();
        else  return getName();
    }
    
    /**
     * Get the list of selections as a set of symbols or the actual homelet when there are no selection
     * 
     * @return Vector the list of possible active selection (by symbol)
     */
    public Vector getSelectionList()
    {
        Vector result=null;
        // A container whose homelet has no selection support always gets a one-element list
        // holding getActiveSelection().
        if (_homelet instanceof LCAHomeletSelectionIF)  result= ((LCAHomeletSelectionIF)_homelet).getSelectionList();
        else {
            result=new Vector();
            result.addElement(getActiveSelection());
        }
        return result;
    }
    
    /**
     * Get the title of the selected item or the actual homelet (restricted to symbol strings)
     * 
     * @return String the title for the current active selection, or the title of this homelet when there are no multiple selection
     */
    public String getSelectionTitle(String inSymbol)
    {
        //While in editMode, we want to appear on ActionLine as this homelet itself
        if ((_homelet instanceof LCAHomeletEditIF)&&
                (((LCAHomeletEditIF)_homelet).isInEditMode())) { 
            return _homelet.getTitle();
        }
        if (_homelet instanceof LCAHomeletSelectionIF)
            return ((LCAHomeletSelectionIF)_homelet).getSelectionLabel(inSymbol);
        else if (_homelet!=null)  return _homelet.getTitle();
        else{
            // With no homelet, the title reports the failure using the "<name>.Error" entry of the
            // PPRHomelets catalog, defaulting to "ERROR". Example: "Weather: ERROR".
            String tResult=null;
            String tName=(_homeletInfo==null)?getName():_homeletInfo.getName();
            tResult=JdgResourceManager.getStringValue(getSession(),"PPRHomelets",tName+".Error","ERROR");
            return tName+": "+tResult;
        }
    }
    
    
    /**
     * Try to set the current active homelet selection by symbol, or return false if the homelet has no selection or the selection is unchanged.
     * 
     * @param inUndoContext when not null, the change is recorded
     * @param inSymbol the name of the new active selection (a symbol)
     * @return boolean true when the active selection was changed
     */
    public boolean _internalSetActiveSelection(CATNotificationList inUndoContext, String inSymbol)
    {
        if (!(_homelet instanceof LCAHomeletSelectionIF)) return false;
        LCAHomeletSelectionIF tSelectionHomelet=(LCAHomeletSelectionIF)_homelet;
        // null is an allowed symbol. It counts as unchanged only when the active selection is
        // already null.
        if (inSymbol==null) {
            if (tSelectionHomelet.getActiveSelection()==null) return false;
        }
        else if (inSymbol.equals(tSelectionHomelet.getActiveSelection())) return false;
        tSelectionHomelet.setActiveSelection(inSymbol);
        sendNotification(CATPrivate._refreshSelection);
        // The change is recorded only after it is applied, and only when both an undo context and
        // record support exist. The symbol is the recorded argument.
        if ((inUndoContext!=null)&&(getRecordSupport()!=null)) {
            getRecordSupport().addEvent(this,"SetActiveSelection", new Object[] { inSymbol });
        }
        
        return true;
    }
    
    // ===================================================================
    // Edit Homelet
    // ===================================================================
    
    /**
     * Try to set this homelet into edition mode.
     * 
     * @return boolean true when instance have successfully gotten the edit mode
     */
    public boolean _internalActivateEdit(CATNotificationList inUndoContext)
    {
        if (!(_homelet instanceof LCAHomeletEditIF)) return false;
        
        // Getting edit mode also un-minimizes the container. The event is recorded even when
        // setEditMode returns false.
        boolean result=((LCAHomeletEditIF)_homelet).setEditMode();
        if (result){
            _isMinimized=false;
            sendNotification(CATPrivate._refreshState);
        }
        if ((inUndoContext!=null)&&(getRecordSupport()!=null)) {
            getRecordSupport().addEvent(this,"ActivateEdit", new Object[] { });
        }    
        return result;
    }
    
    
    // ===================================================================
    // Minimize Homelet
    // ===================================================================
    
    /**
     * Try to minimize this homelet or return false if it can't be minimized
     * 
     * @return boolean true when instance have successfully be minimized
     */
    public boolean _internalMinimize()
    {
        // The minimized flag is set only if a homelet exists and allows it.
        if (!isMinimizable()) return false;
        _isMinimized=true;
        sendNotification(CATPrivate._refreshState);    
        return true;
    }
    
    
    /**
     * Try to restore this homelet from minimized mode or return false if it stays minimized.
     * 
     * @return boolean true when instance have successfully be restored
     */
    public boolean _internalRestore()
    {
        // With no homelet the container stays minimized. Otherwise resetMinimized decides, and a
        // refresh is sent only on an actual restore.
        _isMinimized=(_homelet==null)?true:!_homelet.resetMinimized();
        if (!_isMinimized) { 
            sendNotification(CATPrivate._refreshState);    
        }
        
        return !_isMinimized;
    }
}
