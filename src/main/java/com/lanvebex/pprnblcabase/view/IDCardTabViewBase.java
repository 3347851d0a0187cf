package com.lanvebex.pprnblcabase.view;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.JdgResourceManager;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base implementation for LCA Information Card tabs.
 */
public class IDCardTabViewBase implements IDCardTabViewIF {

// Constants
    private final static String TRACE_NAME = "LCAJDialog.PPRLcaBase.IDCardTabViewBase";

// Fields
    /**
     * Current CATSI session.
     */
    protected CATSession _session;

    /**
     * Data Object for which we show information.
     */
    protected ENOVIDataObject _dataObj;

    /**
     * Name of the OIDE XML dialog associated with the document viewer for this tab.
     */
    protected String _name;

    /**
     * Name of the resource message catalog containing localized strings for this view.
     */
    protected String _msgCatalog;

// Methods
    /**
     * Returns all the IDCardTabViewIF objects registered as tabs for the
     * specified type in an array. Returns zero-length array if no tab is found.
     *
     * @param csession the CATSession
     * @param typeName the name of the type for which tabs are to be returned
     *
     * @return a zero-length array if no tabs are found for this type
     */
    public static IDCardTabViewIF[] getTabs(String typeName, CATSession csession) {

        // 20 is only the initial capacity; the returned array has exactly one slot per tab found.
        Vector v = new Vector(20);
        loadTabs(typeName, csession, v);

        IDCardTabViewIF[] tabs = new IDCardTabViewIF[v.size()];
        v.copyInto(tabs);

        return tabs;
    }

    /**
     * Loads all the IDCardTabViewIF objects registered as tabs for the specified
     * type.
     */
    private static void loadTabs(String type, CATSession csession, Vector tabs) {

        ENOVWebType wsType = ENOVWebType.getWebType(type);
        String parent = null;
        // "Generic" is the root: it gets no parent, so the recursion stops there. Any other type
        // without a parent falls back to "Generic".
        if (!"Generic".equals(type)) {
            parent = wsType.getParent();
            if (parent == null) {        // Prevent infinite loop if a type has no parent
                parent = "Generic";
            }
        }

        // Iterate over all the files named type.*.xml in
        // the resources/views/tabs directory
        //
        CATXMLNode[] nodes = LCAJDialogUtils.getXmlFiles("resources/views/tabs", type + ".", ".xml", csession);
        if (nodes != null) {
            final int length = nodes.length;
            int n = 0;
            for (int i = 0; i < length; i++) {
                CATXmlDefaultNode xmlNode = (CATXmlDefaultNode) nodes[i];
                Enumeration e = xmlNode.getChildren();
                while (e.hasMoreElements()) {
                    CATXmlDefaultNode node = (CATXmlDefaultNode) e.nextElement();

                    // Get the data for this node
                    //
                    String name = node.getAttributeValue("name");
                    // A tab entry without a name is ignored.
                    if (name == null) {
                        continue;
                    }
                    String msgCatalog = node.getAttributeValue("msgcatalog");
                    String tabClass = node.getAttributeValue("class");
                    Object tab = null;

                    // Use the specific implementation class if any
                    //
                    if (tabClass != null) {
                        try {
                            // A class that cannot be loaded, instantiated or cast to
                            // IDCardTabViewIF drops only this entry, and its stack trace goes to
                            // standard output.
                            tab = (IDCardTabViewIF) Class.forName(tabClass).newInstance();
                        } catch (Exception ex) {
                            ex.printStackTrace(System.out);
                            continue;
                        }
                    } else {
                        tab = new IDCardTabViewBase();
                    }

                    // Initialize the object
                    //
                    IDCardTabViewIF tabObj = (IDCardTabViewIF) tab;
                    tabObj.setName(name);
                    tabObj.setSession(csession);
                    if (msgCatalog != null) {
                        tabObj.setMessageCatalog(msgCatalog);
                    }

                    // Add to the tabs, if the tab has not been referenced yet
                    //
                    if (!tabs.contains(tabObj)) {
                        // n restarts at 0 in every recursive call, so each parent's tabs are
                        // inserted ahead of those already loaded. The final order runs from
                        // "Generic" down to the requested type, keeping file order within each
                        // level. Example: Part tabs [A, B] under Generic tab [C] give [C, A, B].
                        tabs.insertElementAt(tab, n++);
                    }
                }
            }
        }

        // Load the tabs for the parent type
        //
        if (parent != null) {
            loadTabs(parent,csession, tabs);
        }
    }

    /**
     * Method to set the session where the tab must be built. Must be called
     * before use of the implementation class, as long as it does not have a
     * default session already.
     *
     * @param session the current session openend
     *
     */
    public void setSession(CATSession session) {
        _session = session;
    }

    /**
     * Method to initialize the data object for which the tab information must
     * be displayed. Must be called before use of the implementation class.
     *
     * @param dataObj the data object describing the object for which tab
     *        information must be displayed
     */
    public void setDataObject(ENOVIDataObject dataObj) {
        _dataObj = dataObj;
    }

    /**
     * Declares the name fo the OIDE XML dialog associated with this tab.
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Returns the name fo the OIDE XML dialog associated with this tab.
     */
    public String getName() {
        return _name;
    }

    /**
     * Declares the name of the message catalog to use for resource strings
     * used in this view.
     */
    public void setMessageCatalog(String msgCatalog) {
        _msgCatalog = msgCatalog;
    }

    /**
     * Returns the tab title for the Information Card.
     *
     * @return the String for this tab title in the Information Card. Falls back to the tab name.
     */
    public String getTitle() {
        // Without both a session and a catalog, the title is the raw tab name.
        if (_session != null && _msgCatalog != null) {
            StringBuffer sb = new StringBuffer();
            sb.append("Tab");
            sb.append(_name);
            sb.append(".Title");
            // Example: name "Attributes" looks up the key "TabAttributes.Title", with the name
            // passed as the default value.
            return JdgResourceManager.getStringValue(_session, _msgCatalog, sb.toString(), _name);
        }

        return _name;
    }

    /**
     * Invokes the XML OIDE dialog associated with this tab.
     *
     */
    public void renderTab(CATFrame frame) {
        WSTrace tracer = WSTraceMgr.startMethod(TRACE_NAME, "IDCardTabViewBase::renderTab");
        try {

            Object o = getControllerObject();
            // A controller that does not implement IDCardTabRendererIF is discarded and the dialog
            // is built without one. In both branches frame must also be a CATDialog.
            if (o != null && o instanceof IDCardTabRendererIF) {
                ((IDCardTabRendererIF)o).setDataObject(_dataObj);
                GC gc = ((IDCardTabRendererIF)o).getGC();
                if (gc == null) {
                    // These default constraints match the ones the other branch always uses.
                    gc = new GC(0, 0, 1, 1, 0, 0);
                }
                frame.setConstraints(((CATDialog)frame).instanciate(_name, _name, o), gc);
            }
            else {
                frame.setConstraints(((CATDialog)frame).instanciate(_name),
                                     new GC(0, 0, 1, 1, 0, 0));
            }
        } finally {
            tracer.endMethod();
        }
    }

    /**
     * Instantiates and returns the controller object.
     *
     * @return a valid Controller object or null if the controller desired is the WAC default one
     */
    private Object getControllerObject() {

        WSTrace tracer = WSTraceMgr.startMethod(TRACE_NAME, "IDCardTabViewBase::getControllerObject");
        Object object = null;

        try {

            // Get the controller object from the XML dialog file
            //
            StringBuffer sb = new StringBuffer();
            sb.append("resources/dialog/");
            sb.append(_name);
            sb.append(".XMLDlg");
            // _name and _session must be set before this call, since they pick the file and the
            // session used to read it.
            CATXMLNode node = LCAJDialogUtils.getXmlData(sb.toString(),_session);
            if (node == null) {
                // The finally block still ends the trace on this early return.
                return null;
            }

            // Instantiate the controller object
            //
            if (!node.getAttr("Controller", "WAC").equals("WAC")) {

                try {
                    // Failures are only written to the trace and leave the result null.
                    object = Class.forName(node.getAttr("Controller", null)).newInstance();
                } catch (InstantiationException ie) {
                    tracer.println("Failed to instanciate controller [" + node.getAttr("Controller", null) + "]");
                } catch (ClassNotFoundException cnf) {
                    tracer.println("Class not found for controller [" + node.getAttr("Controller", null) + "]");
                } catch (IllegalAccessException iae) {
                    tracer.println("Illegal access to controller [" + node.getAttr("Controller", null) + "]");
                } catch (Exception e) {
                    tracer.println("Exception in controller contructor [" + node.getAttr("Controller", null) + "]: " + e.getMessage());
                }
            }

        } catch (Throwable t) {
            // Any failure while reading the dialog file means no controller
            tracer.println("Failed to read the dialog file of [" + _name + "]: " + t);
        } finally {

            tracer.endMethod();
        }

        return object;
    }

    /**
     * Compares two IDCardTabViewBase objects, or this tab with a tab name.
     */
    public boolean equals(Object o) {
        // A String argument is matched against the tab name. _name must be non-null here.
        if (o instanceof String) {
            return _name.equals((String)o);
        } else if (o instanceof IDCardTabViewBase) {
            return _name.equals(((IDCardTabViewBase)o)._name);
        }
        return super.equals(o);
    }
}
