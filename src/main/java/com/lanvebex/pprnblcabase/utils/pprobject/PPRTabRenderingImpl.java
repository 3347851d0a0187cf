package com.lanvebex.pprnblcabase.utils.pprobject;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRTabRenderingIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttrDefScreen;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.PPRNBregistry.admin.PPRAttrLayoutUtils;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.view.IDCardTabViewBase;
import com.lanvebex.pprnblcabase.view.IDCardTabViewIF;
import com.lanvebex.pprnblcabase.view.RelObjListViewWidget;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * PPR tab rendering implementation
 */
public class PPRTabRenderingImpl implements PPRTabRenderingIF {

  private static final String GENERAL_TAB = "GENERAL";
  private static final String TAB_PREFIX  = "Tab";

  // Trace
  private static final String TRACE_NAME = "PPRJNavigator.PPRNBLcaBase.PPRTabRenderingImpl";

  protected ENOVIDataObject          _dataObj = null;
  protected PPRObjectModelIF         _model = null;
  protected CATSession               _session;
  protected Hashtable                _custoTabs = null;
  protected Vector                   _tabNames  = new Vector(10);

  public PPRTabRenderingImpl(CATSession        iSession,
                             ENOVIDataObject dataObject,
                             PPRObjectModelIF model)
  {
    _session = iSession;
    _dataObj = dataObject;
    _model = model;
	// Tabs are built during construction, so dataObject must not be null.
	setupTabs();
  }



  /**
  * Build the list of tabs with their NLS names: the general tab first,
  * then one tab per relationship and one per custom tab.
  * @return the number of tabs.
  */
  protected int
  setupTabs()
  {
	// Add a tab for each relationship of the data object
	Enumeration e = _dataObj.getRelationshipNames();
    while (e.hasMoreElements())
	{
		String relName = (String)e.nextElement();
		// Tab IDs are TAB_PREFIX plus the relationship name. renderPropertyTab strips the prefix
		// back off, so "TabChildren" maps to relationship "Children".
		String tabName = TAB_PREFIX+relName;
		String nlsrelName = _dataObj.getRelationshipAlias(relName);
		_tabNames.addElement( new PPRNLSString(tabName,nlsrelName));
	}

    // retrieve the custom tabs of the object type
    IDCardTabViewIF [] customTabs = IDCardTabViewBase.getTabs(
                                                 _dataObj.getObjectType(),
                                                 _session
                                                 );
    if (customTabs != null && customTabs.length > 0)
    {
       _custoTabs = new Hashtable(customTabs.length);
       int i = 0;
       for( i=0; i<customTabs.length; i++ )
       {
         customTabs[i].setDataObject(_dataObj);
      	 // Custom tabs share the same prefix. If a custom tab name repeats a relationship or
      	 // another custom tab, both titles are listed but the Hashtable keeps only the last custom
      	 // view for that ID.
      	 String tabId = TAB_PREFIX+customTabs[i].getName();
         String tabTitle = customTabs[i].getTitle();
         _tabNames.addElement(new PPRNLSString(tabId,tabTitle));
         _custoTabs.put(tabId, customTabs[i]);
       }
    }
	// The general tab is only added when another tab exists. With no relationships and no custom
	// tabs the count stays 0.
	if (_tabNames.size()>0)
	{
		// adding general tab at first place
		_tabNames.insertElementAt(new PPRNLSString(GENERAL_TAB,_session.getMessageCatalog().get("pprObjectProperties","GeneralTab")),0);
	}
	return _tabNames.size();
  }

  public int
  getPropertyTabCount()
  {
    return _tabNames.size();
  }

  public PPRNLSStringIF
  getPropertyTabName(int iIndex)
  {
    return (PPRNLSStringIF)_tabNames.elementAt(iIndex);
  }

  /**
   * Full rendering of the Tab labeled by the String name.
   * The PPR Tab Rendering is responsible for Tab rendering.
   */
  public void
  renderPropertyTab(String   name, CATFrame frame)
  {
	  	  // Tracing with signal entry method handle
	  WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "IDCardTableNotebookController::renderTab");
	  // The finally block closes the trace on the early returns as well.
	  try {
	    LCAJDialogUtils.removeAllKids(frame);
	    IDCardTabViewIF customTab = null;

          customTab = (_custoTabs == null)?null:(IDCardTabViewIF)_custoTabs.get(name);


          // Custom tabs are checked before GENERAL_TAB and relationships, so a custom tab shadows
          // a relationship tab with the same ID.
          if(customTab != null)
          {
    		customTab.renderTab(frame);
    		return;
          }
          else if( name.equals(GENERAL_TAB) )
          {
    		renderGeneralTab(frame);
    		return;
          }

        // Cached related objects are cleared so the relationship view is built from fresh data.
        if (_dataObj.getLogonToken().getCacheManager() != null) {
            _dataObj.getLogonToken().getCacheManager().clearRelatedObjects(_dataObj.getObjectUUID());
        }

        // Any remaining name must start with TAB_PREFIX; a shorter name makes substring throw.
        String relName =  name.substring(TAB_PREFIX.length());
        trace.println( "relName = " + relName );
        RelObjListViewWidget relView = new RelObjListViewWidget(frame,relName+"View");
        frame.setConstraints(  relView,
                               new GC(0,1,1,1,4,1) );
    	relView.initialize( _dataObj, relName );

      }
      finally {
    	  // Tracing with signal exit method handle
    	  trace.endMethod();
      }
    }

  public void
  renderGeneralTab(CATFrame frame)
  {
	  // Tracing with signal entry method handle
	  WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "IDCardTableNotebookController::renderGeneralTab");
	  // A CATPPRAccessError is only reported, leaving the frame with only the empty "GeneralAttrs"
	  // subframe.
	  try {
	    LCAJDialogUtils.removeAllKids(frame);
	    CATFrame attrsFrame = new CATFrame(frame,"GeneralAttrs");
	    frame.setConstraints (attrsFrame ,  new GC(0,0,1,1,4,1));

	       // get the screen attributes
	       PPRAttributesDefinitionIF readAttrs = _model.getAttributesDefinition(_session, "READ");
	       // READ and FOCAL_DATA definitions are merged into one screen definition.
	       PPRAttributesDefinitionIF focalAttrs = _model.getAttributesDefinition(_session, "FOCAL_DATA");

	       // merge them
	       PPRAttributesDefinitionIF attribs = new PPRAttrDefScreen(readAttrs, focalAttrs);

	       // With no attributes, a label with an empty title is shown instead of the attribute
	       // layout.
	       if( attribs.getAttributesCount() > 0 )
	       { 
	         PPRAttrLayoutUtils.renderAttrsInFrame(((CATDialog) frame).getSession(), _model, attribs, attrsFrame);
	       }
	       else
	       {
	          //no screen attr, print a message
	          CATLabel noattrs = new CATLabel(attrsFrame,"NoAttrs");
	          attrsFrame.setConstraints(noattrs,  new GC(0,0,1,1,1,1));
	          noattrs.setTitle(""); //todo:nls
	       }
	    }
	    catch(CATPPRAccessError error)
	    {
	      WSTraceMgr.printError(error);
	    }
	    finally {
	      // Tracing with signal exit method handle
	      trace.endMethod();
	      }
  }
    
}
