/*
 * Shows a table of results from a kernel command described in the homelet's XML.
 * initHomeletDefinition must run first: it reads the command name, its typed parameters and a
 * display type into fields. getContent checks the ENOVIA adapter and builds the table; adapters
 * that still need setup answer later through onAfterInitAdaptersOK or onAfterInitAdaptersKO, named
 * as strings. createCommand rebuilds a client command from the stored parameters each time it is
 * called, both for the table model and for the toolbar's Details action, so each gets its own
 * command with the same parameters.
 */
package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.PPRNBregistry.adapter.AdapterServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogFrame;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSimpleMenuModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUUID;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.model.LCAPortalUIDPagedTableModel;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Generic Command Homelet.
 */
public class GenericCommandHomelet extends LCAHomeletBase
{
    /** trace name */
    private static final String TRACE_NAME = "LCAJDialog" ;

    /** kernel command name */
    protected String _cmdName;

    /** kernel command parameter list */
    protected Vector _cmdParms;

    /** results display type */
    protected String _displayType;

    /** current session */
    protected CATSession _session;

    /**
     * Created once by displayResults; the toolbar's Refresh action clears its cache instead of
     * replacing it.
     */
    protected LCAPortalUIDPagedTableModel _model;

    /**
     * Not assigned in this class; it must be set before displayResults runs, because
     * initTableModel and the toolbar setup use it without a null check.
     */
    public CATTable _table;
    
    /**
     * Constructor.
     */
    public GenericCommandHomelet ()
    {
    }


    /**
     * Inits the homelet definition from the xml file.
     *
     * @param  parent    the parent
     * @param  name      the name
     * @param  xml       the xml
     */
    public void initHomeletDefinition (CATDialog parent, String name, CATXMLNode xml)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"GenericCommandHomelet::initHomeletDefinition") ;
        try
        {
            super.initHomeletDefinition(parent, name, xml);
            // Sets the Dialog attribute on the homelet XML held by the base class.
            _xml.setAttr("Dialog","lcaHomeletSearch");
            _session = parent.getSession();
            
            // get the xml data node 
            CATXmlDefaultNode node ;
            // Expects a first child "Command" with a Name attribute and "Param" children, and an
            // optional second child "Display"; for example, <Command Name="X"><Param
            // Name="owner"/></Command><Display Type="Y"/>. A wrong first or second tag stops
            // parsing, keeping only what was read before it.
            CATXmlDefaultNode root = (CATXmlDefaultNode)xml;
            Enumeration list = root.getChildren();
            if (!list.hasMoreElements())
            {
                trace.printError("No data in homelet xml");
                return;
            }
            node = (CATXmlDefaultNode)list.nextElement();

            if (!node.tagIs("Command"))
            {
                trace.printError("Unexpected tag: \"" + node.getTag() + "\", expected \"Command\"");
                return;
            }

            _cmdName = node.getAttributeValue("Name");
            if (trace.isEnabled ())
                trace.println("Command name = [" + _cmdName + "]");

            Enumeration cmdParms = node.getChildren();

            while (cmdParms.hasMoreElements())
            {
                CATXmlDefaultNode cmdParm = (CATXmlDefaultNode)cmdParms.nextElement();
                // Children other than Param are skipped with a warning; parsing continues with the
                // next child.
                if (!cmdParm.tagIs("Param"))
                {
                    trace.printWarning("Unexpected tag: \"" + cmdParm.getTag() + "\", expected \"Param\"");
                    continue;
                }
                String keyName = cmdParm.getAttributeValue("Name");
                String value = cmdParm.getAttributeValue("Value"); // this is allowed to be null
                // A parameter without a Type attribute is treated as "String".
                String keyType = ((CATXMLNode) cmdParm).getAttr("Type", "String");

                // Parameters without a Name are dropped. The vector is created only when the first
                // named parameter arrives, so it stays null when there are none, and createCommand
                // checks for that.
                if (keyName != null)
                {
                    if (_cmdParms == null)
                        _cmdParms = new Vector(10);
                    // Stored as name, value, type, in that order; createCommand reads the entries
                    // back by these indexes.
                    String keyVals[] = new String[3];
                    keyVals[0] = keyName;
                    keyVals[1] = value;
                    keyVals[2] = keyType;

                    _cmdParms.addElement(keyVals);
                }
            }

            // Display is optional; without it _displayType stays null and is still passed to the
            // table model.
            if (list.hasMoreElements())
            {
                node = (CATXmlDefaultNode)list.nextElement();

                if (!node.tagIs("Display"))
                {
                    trace.printError("Unexpected tag: \"" + node.getTag() + "\", expected \"Display\"");
                    return;
                }
                _displayType = node.getAttributeValue("Type") ;
                if (trace.isEnabled ())
                    trace.println("Display type = [" + _displayType + "]");
            }
        }
        finally
        {
            trace.endMethod() ;
        }
    }


    /**
     * Gets the CATDialog's content.
     *
     * @return  the results dialog.
     */
    public CATDialog getContent()
    {
        CATDialog   content = null;

        // The table is shown only when the ENOVIA adapter check passes; otherwise null is
        // returned, either because an earlier initialisation failed or while initialisation runs.
        String[] adapterList = { "ENOVIA"} ;

        AdapterServices as = new AdapterServices() ;

        if (as.checkAdapters(_parent, adapterList)) {
            displayResults() ;
            content = _rendering ;
        } else if (_noValidDisplay) {
            System.out.println(" ... skipping content for Homelet: "+getTitle()) ;
        } else if (_session.getVolatileProperty(toString())==null) { 
            as.checkAndInitAdapters (_parent, adapterList, this, 
                                     "onAfterInitAdaptersOK", "onAfterInitAdaptersKO") ;
            _session.setVolatileProperty(toString(), this);
        }      
        return content;
    }

    
    /*
     * Base class content, with the title taken from the message catalog if any.
     */
    protected CATDialog dftGetContent() {      
    
        // When the homelet XML names a message catalog, the frame title is replaced by the catalog
        // entry "<name>.Title", with the frame's current NLS title as the default.
        CATDialog content = super.getContent() ;
        String catalog = _xml.getAttr("MsgCatalog",null);
        if (_rendering!=null && (_rendering instanceof CATDialogFrame) && catalog != null )
            ((CATDialogFrame)_rendering).setTitle(JdgResourceManager.getStringValue(_parent,catalog,_name+".Title",_rendering.getNLS("Title",null)));      

        return content;
    } 


    /**
     * Builds the result table.
     */
    protected void displayResults()
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"GenericSearchHomelet::displayResults") ;
        try
        {
            // The rendering and the model are each built once; later calls do nothing more.
            if (_rendering == null)
                _rendering = dftGetContent();
            
            if (_model == null)
            {
                _model = initTableModel();
                // The Details button is added only when the model reports keys at this first
                // build; later refreshes do not change the toolbar.
                _count = _model.getKeyCount();
                String[] itemNames = new String[1] ;
                itemNames[0]="Refresh";
                if (_count>0) {
                    String[] names = new String[2] ;
                    names[0]="Refresh" ;
                    names[1]="Details" ;
                    itemNames=names ;
                } 

                _table.setToolbar(new CATSimpleMenuModel(_table, itemNames)) ;
            }

        }
        finally
        {
            trace.endMethod() ;
        }
    }


    private LCAPortalUIDPagedTableModel initTableModel()
    {
        // The model gets its own command from createCommand, which may be null when no logon token
        // is available.
        LCAPortalUIDPagedTableModel model = new LCAPortalUIDPagedTableModel(_table, _displayType, createCommand(), null);

        _table.setKeyModel(model);

        // The refresh is requested asynchronously, so the table may still be empty when
        // displayResults returns.
        _table.requestAsyncRefresh();
     

        // The toolbar handler is bound by method name, so renaming onTableToolbarCommand breaks
        // the binding without a compile error.
        _table.addCallback(_table.getToolbarNotification(), this, "onTableToolbarCommand", null);

        return model;
    }

    public void onAfterInitAdaptersOK(String[] adapters) 
    {
       // Clearing the flag lets later getContent calls go back to the adapter check instead of
       // skipping the content.
       _noValidDisplay = false ; // Home is Reset

       displayResults();
    }

    public void onAfterInitAdaptersKO(String[] adapters, CATPPRCtrlError error) 
    {
       // Once set, getContent returns null without retrying until onAfterInitAdaptersOK clears it.
       _noValidDisplay = true ; // Home is Set, preventing later display

       // Show the protocol popup
       if (error!=null) {
          CATError cerror = new CATPPRWidgetError(error,"PPRNCUIAccess","check_error");
          // Only the first adapter name is passed to the message, as parameter 1.
          if (adapters!=null && adapters.length>0)
             ((CATPPRWidgetError)cerror).setParameter(1,adapters[0]) ;
          CATDocumentManager dm = CATDocumentManager.getDocumentManager(_parent);
          if (dm!=null) 
             dm.errorBox(cerror, "PPRNCUIAccess", 2) ;
       }
    }

    public void onTableToolbarCommand(CATDialog source, CATNotification notification, Object userData)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"TableToolbarHandler::onTableToolbarCommand") ;
        try
        {
            trace.println("onTableToolbarCommand called with '" +
                            ((notification == null) ? "<null>" : notification.toString()) + "' object data is '" +
                            ((userData == null) ? "<null>" : userData.toString()) + "'");

            String commandName = null;

            if (notification instanceof CATMenuNotification)
                commandName = ((CATMenuNotification)notification).getCommand();

            if (commandName != null && commandName.equals("Refresh"))
            {
                // Refresh reuses the existing model and command and only discards cached rows.
                _model.clearCache() ;
            }
            else if (commandName != null && commandName.equals("Details"))
            {
                CATDocumentManager dm = CATDocumentManager.getDocumentManager(source);

                String uuid = new CATUUID().toString();
                // Details stores a new command in the session under "Command" plus a fresh UUID
                // and passes the same UUID to the stacked page as CommandUUID.
                _session.setProperty("Command"+uuid, createCommand());

                dm.stack("PPRAccessSearchResults", "CommandUUID="+uuid);
            }
        }
        finally
        {
            trace.endMethod() ;
        }
    }

    protected ENOVIClientCommand createCommand ()
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"GenericCommandHomelet::initFromXml") ;
        try
        {
            ENOVILogonToken cltCtxt = LCAJDialogUtils.getLogonToken(_session);
    
            // Without a logon token no command is built and null is returned to the caller.
            if (cltCtxt == null)
            {
                trace.printError("Failed to get logon token");
                return null;
            }
    
            ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(_cmdName, cltCtxt);
    
            // Build Query Parms
            int qSize = _cmdParms != null ? _cmdParms.size() : 0;
            for (int i = 0; i < qSize; i++)
            {
                String[] keyVals = (String[])_cmdParms.elementAt(i);
                String key = keyVals[0];
                String value = keyVals[1];
                String typeStr = keyVals[2];
        
                if (value == null)
                {
                    // A parameter named CURRUSER with no value takes the logged-on user's id; any
                    // other parameter without a value is left out of the command.
                    if ("CURRUSER".equals(key)) // special kernel string meaning current user
                        value = cltCtxt.getUserId();
                    else
                    {
                        trace.printWarning("No value for homelet command parameter [" + key + "]");
                        continue;
                    }
                }
        
                if ("String".equals(typeStr))
                {
                    trace.println("string param: [" + key + "] = [" + value + "]");
                    command.setParameter(key, value);
                }
                else if ("StringList".equals(typeStr))
                {
                    // String list data is assummed to be comma-separated
                    StringTokenizer t = new StringTokenizer(value, ",");
                    String values[] = new String[t.countTokens()];
                    int c = 0;
                    while (t.hasMoreTokens())
                        values[c++] = t.nextToken();
                    if (trace.isEnabled())
                        trace.println("string list(" + values.length + ") param: [" + key + "] = [" + value + "]");
                    command.setParameter(key, values);
                }
                else
                {
                    // Parameters of any other type are logged and left out; the command is still
                    // returned with the remaining parameters.
                    trace.printError("Unsupported homelet command parameter type: " + typeStr);
                }
            }
            return command;
        }
        finally 
        {
            trace.endMethod() ;
        }
    }

}
