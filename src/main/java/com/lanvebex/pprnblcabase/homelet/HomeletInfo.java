package com.lanvebex.pprnblcabase.homelet;

import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.CATSettingsUtils;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Two static caches, filled once. _homeletAreas maps an area to a table of id -> HomeletInfo.
 * _homelets maps "area/id" to the default entry and "USER.<upper-case user>.area/id" to that
 * user's customized entry.
 */
public class HomeletInfo {
  private final static String TRACE_NAME="LCAJDialog.LCAJdgBase.HomeletInfo";
	public final static String REPO_NAME="HOMELET_CUSTO";
  protected static Hashtable  _homeletAreas  = null;
  protected static Hashtable  _homelets      = null;
  protected        String     _area;
  protected        String     _name;
  protected        CATXMLNode _xml;

  // Reads the XML files describing the homelets from the /resources/pprregistry/homepage directory
  // and places the HomeletInfo objects into a Hashtable keyed by application area ID and name.
  protected static void initHomeletInfo() {
    // Loading runs only on the first call; later calls reuse both tables even if files change on
    // disk.
    if (_homeletAreas == null) {
      _homeletAreas = new Hashtable();
      _homelets     = new Hashtable();

      CATSession      session = CATSession.getCurrentSession();

      File[] files = CATUtilities.searchFiles(session.getEnv().getValue("CATInstallPath", null), "resources/pprregistry/homepage", ".xml");
      for (int i = 0; i < files.length; i++) {
        File         xmlFile    = files[i];
        String       homeletId  = xmlFile.getName();
        // Drops the last four characters, so "Inbox.xml" becomes id "Inbox". This relies on the
        // search returning only names ending in ".xml".
        homeletId               = homeletId.substring(0, homeletId.length() - 4); // Remove ".xml" suffix.

        CATXMLNode   xmlData    = CATXMLNode.createNode(xmlFile);
        HomeletInfo  homeletInfo= new HomeletInfo(homeletId, xmlData);
        // The area comes from the AppArea attribute, defaulting to "General", not from the file's
        // location.
        String       appArea    = homeletInfo._area;
        Hashtable    appHomelet = (Hashtable)_homeletAreas.get(appArea);

        if (appHomelet == null) {
          appHomelet = new Hashtable();
          _homeletAreas.put(appArea, appHomelet);
        }

        // A later file with the same id in the same area replaces the earlier one in both tables.
        appHomelet.put(homeletId, homeletInfo);
    	// The key uses the file-derived id, not the Name attribute, so lookups must pass
    	// "area/fileId".
    	_homelets.put(appArea + "/" + homeletId, homeletInfo);
      }
    }
  }

  // Retrieves the list of homelets of specific application areas.
  // This method returns a vector of HomeletInfo objects within the specified application areas.
  // Parameters:
  // - areas : the application area IDs
  // Returns:
  // - A vector of all HomeletInfo which have one of these areas.
  public static Vector getHomeletList(String[] areas) {
    Vector result = new Vector();

    initHomeletInfo();
    for(int i=0;i<areas.length;i++){
      Hashtable appHomelet = (Hashtable) _homeletAreas.get(areas[i]);
      if (appHomelet != null) {
        Enumeration keys = appHomelet.keys();
        while (keys.hasMoreElements()) {
          result.addElement(appHomelet.get(keys.nextElement()));
        }
      }
    }
    return result;
  }

  // Returns an HomeletInfo object corresponding to the identifier of the given homelet
  // Parameters:
  // - homeletKey : the homelet key ("area/name")
  // Returns:
  // - A homelet info object or null if none exists.
  public static HomeletInfo getHomeletInfo(String homeletKey) {
    initHomeletInfo();
    return getCustoUserHomeletInfo(homeletKey, (HomeletInfo) _homelets.get(homeletKey));
  }

  // Returns the current user's customized homelet if there is one, otherwise the given default.
  protected static HomeletInfo getCustoUserHomeletInfo(String homeletKey, HomeletInfo homeletInfo) {
    String user = LCAJDialogUtils.getCurrentUser();
    if(user!=null)
      user = user.toUpperCase();

    HomeletInfo result = null;
    if(user!=null)
      result=(HomeletInfo) _homelets.get("USER."+user+"."+homeletKey);
    if(result==null) {
      CATXMLNode homeletNode = (CATXMLNode) CATSettingsUtils.getObjectFromRepo(REPO_NAME, homeletKey, user);
    	// A customization is applied only to a key with a default entry, as in reinitHomeletCache.
    	if((homeletNode!=null)&&(homeletInfo!=null)) {
        // Copy the default homelet node so the cached default entry stays unchanged
        CATXMLNode oXMLInfo = ((HomeletInfo)_homelets.get(homeletKey)).getXmlInfo();
        CATXMLNode oNewXMLInfo = new CATXMLNode(((CATXmlDefaultNode)oXMLInfo).getTag());
        for(Enumeration attributeNames = ((CATXmlDefaultNode)oXMLInfo).getAttributeNames();attributeNames.hasMoreElements();) {
          String sAttribute = (String)attributeNames.nextElement();
          oNewXMLInfo.setAttr(sAttribute, oXMLInfo.getAttr(sAttribute, null));
        }
        oNewXMLInfo.addNode(homeletNode);

        System.out.println("Dumping the XML Nodes:\n" + oNewXMLInfo.toString(true, " "));
        // Split the key into area and name
        String sArea = homeletKey.substring(0, homeletKey.indexOf("/"));
        String sName = homeletKey.substring(homeletKey.lastIndexOf("/")+1);
        result = new HomeletInfo(sArea, sName, oNewXMLInfo);
        _homelets.put("USER."+user+"."+homeletKey, result);
      }
    }
    // Falls back to the default entry, which is null for an unknown key.
    return result == null ? homeletInfo : result; 
  }

  // Replaces the current user's cached customized homelet with one built from the given node.
	public static void reinitHomeletCache(String sHomeletKey, CATXMLNode aXMLNode) {
		// A null node leaves the cached customization untouched.
		if(aXMLNode==null)
			return;

		// Unlike getCustoUserHomeletInfo, this requires a non-null current user. It also requires
		// the cache to be loaded already, since initHomeletInfo is not called here.
		String user = LCAJDialogUtils.getCurrentUser().toUpperCase();
    HomeletInfo homeletInfo= null;
		homeletInfo= (HomeletInfo) _homelets.get(sHomeletKey);
		// An unknown key changes nothing; no customization is stored without a default entry.
		if (homeletInfo != null) {
			CATXMLNode oXMLInfo = homeletInfo.getXmlInfo();
			CATXMLNode oNewXMLInfo = new CATXMLNode(((CATXmlDefaultNode) oXMLInfo)
					.getTag());
			for (Enumeration attributeNames = ((CATXmlDefaultNode) oXMLInfo)
					.getAttributeNames(); attributeNames.hasMoreElements();) {
				String sAttribute = (String) attributeNames.nextElement();
				oNewXMLInfo.setAttr(sAttribute, oXMLInfo.getAttr(sAttribute, null));
			}
			oNewXMLInfo.addNode(aXMLNode);
			System.out.println("Dumping the XML Nodes after reinit:\n"
					+ oNewXMLInfo.toString(true, " "));

			_homelets.remove("USER." + user + "." + sHomeletKey);
				String sArea = sHomeletKey.substring(0, sHomeletKey.indexOf("/"));
				String sName = sHomeletKey.substring(sHomeletKey.lastIndexOf("/") + 1);
				HomeletInfo newHomeletInfo = new HomeletInfo(sArea, sName, oNewXMLInfo);
				_homelets.put("USER." + user + "." + sHomeletKey, newHomeletInfo);
		}
	}

  // Constructor
  // Parameters:
  // - homeletId : the homelet identifier
  // - xmlData   : the top-level node in the homelet XML file.
  //
  protected HomeletInfo(String homeletId, CATXMLNode xmlData) {
    // Missing attributes fall back to area "General" and the file-derived id as name.
    _area  = xmlData.getAttr("AppArea", "General");
    _name  = xmlData.getAttr("Name", homeletId);
    _xml   = xmlData;
  }

  /**
   * Used for customized entries: area and name come from the key, not from the XML.
   */
  protected HomeletInfo(String sArea, String sName, CATXMLNode xmlData) {
    _area  = sArea;
    _name  = sName;
    _xml   = xmlData;
  }

  // Returns the application area identifier
  // Returns:
  // - the application area identifier
  public String getApplicationArea() { 
    return _area; 
  }

  // Returns the identifier for the homelet
  // Returns:
  // - the identifier for the homelet
  public String getName() { 
    return _name; 
  }

  // Returns the top-level HomeletInfo XML object
  // Returns:
  // - the top-level HomeletInfo XML object
  public CATXMLNode getXmlInfo() {
    return _xml;
  }

  // Returns the description for the homelet.
  // Returns:
  // -  the description for the homelet.   
  public String getDescription() { 
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "HomeletInfo::getDescription");
    try {
      String result = _xml.getAttr("Description", null); 
      // Never returns null; a missing Description yields "".
      return result == null ? "" : result; 
    } finally {
      trace.endMethod();
    }
  }

  // Returns the message catalog for the homelet
  // Returns:
  // - the message catalog for the homelet
  public String getMsgCatalog() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "HomeletInfo::getMsgCatalog");
		try {
			// Returns null when the XML has no MsgCatalog attribute.
			return _xml.getAttr("MsgCatalog", null);
		} finally {
			trace.endMethod();
		}
  }

  // Returns the Command for the Customization of Homelet
  // Returns:
  // -           the Command for the Customization of Homelet
  public String getCustoCommand() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "HomeletInfo::getCustoCommand");
		try {
			return _xml.getAttr("CustoDialog", null);
		} finally {
			trace.endMethod();
		}
  }

  // Creates an instance of the LCAIHomeletInterface implementation for the associated homelet.
  // Parameters:
  // - dlg : the parent dialog
  // Returns:
  // - An LCAIHomeletInterface object corresponding to the Class specified in the XML file for the homelet.
  //   Return null if the Class does not implement LCAIHomeletInterface or the Class does not exist.
  public LCAIHomeletInterface instantiate(CATFrame dlg) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "HomeletInfo::instantiate");
    try {
      LCAIHomeletInterface result = null;

      try {
        String      controller  = _xml.getAttr("Controller", null);

        if (controller != null) {
          // The Controller class needs an accessible no-argument constructor. Lookup or
          // construction failures are caught below, logged, and give null.
          Object      controllerObj = Class.forName(controller).newInstance();

          if (controllerObj instanceof LCAIHomeletInterface) {
            result = (LCAIHomeletInterface)controllerObj;
            result.initFromXml(dlg, _name, _xml);
          } else {
            trace.println("Homelet " + _name + " controller " + controller + " is not an LCAIHomeletInterface.");
          }
        } else {
          trace.println("Homelet xml file does not have Controller defined.");
        }
      } catch (Exception e) {
        trace.println("Exception " + e.toString() + " instantiating homelet " + _name);
      }

      return result;
    } finally {
      trace.endMethod();
    }
  }
}
