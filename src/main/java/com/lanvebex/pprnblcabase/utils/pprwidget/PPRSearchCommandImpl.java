package com.lanvebex.pprnblcabase.utils.pprwidget;

import com.lanvebex.PPRNBbase.interfaces.PPRFactoryCommandIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.pprsearch.PPRTypeModelImpl;

import java.util.Enumeration;
import java.util.Hashtable;

/**
* Implementaton of the PPRFactoryCommand interface for handling Search Widgets.
* To define a new search widget for a specific search type <code><Type></code> and a search widget like 
*  SimpleSearch, the configuration file resources/pprregistry/search/<Type>/<Search>.XMLSearchWidget will
*   have to be defined as shown below:
*
* 	<?xml version="1.0" encoding="UTF-8"?>
* 	<SearchWidgetDefinition>
* 
* 		<Widget Widget="SimpleSearch" Dialog="MySimpleSearchDlg"/>
* 		<Widget Widget="AdvancedSearch" Dialog="MyAdvancedSearchDlg"/>
* 
* 	</SearchWidgetDefinition>
*
*	with MySimpleSearchDlg found in resources/dialog/MySimpleSearchDlg.XMLDlg and MyAdvancedSearchDlg found 
*	in resources/dialog/MyAdvancedSearchDlg.XMLDlg.
*
*/

public class PPRSearchCommandImpl implements PPRFactoryCommandIF {
	/**
	* Stores Dialog keyed by Search Widget Kind, Search Type and Application
	* the Dialog is the one associated to this search type and application
	**/
	 public static Hashtable hashDialogs = new Hashtable();
	 
	 /**
	 * model class for managing types
	 **/
	 public static PPRTypeModelImpl typeInhImpl = new PPRTypeModelImpl();
	 
// Methods
	/**
	 * Defined from PPRFactoryCommandIF.
	 * 
	 * @return true if a dialog is found, false in the other case
	 */
	 public boolean isWidgetSupported(CATSession  aSession,final String aSearchTypeKind,
	 									final String aType,final String aConfig,final String anApplication) {
	 	boolean bRc = false;
	 	 String dlg = getCommand(aSession,aSearchTypeKind,aType,anApplication);	
	 	 // "NONE" counts as unsupported, so a definition file can turn a widget off with
	 	 // Dialog="NONE". That value is cached like any other and keeps the built-in defaults from
	 	 // applying.
	 	 if (dlg != null && !dlg.equals("NONE"))
	 	 	bRc = true;
	 	 return bRc;
	 }
   
	/**
	 * Defined from PPRFactoryCommandIF. The config argument is not used.
	 */
	public String getCommand(CATSession  csession ,
	                     final String aSearchTypeKind,
	                     final String aSearchType,
	                     final String aConfig,
	                     final String anApplication) {
	    return getCommand(csession,aSearchTypeKind,aSearchType,anApplication);  
	}                 
  				
  	public String getCommand(CATSession  csession 
  				                 ,final String aSearchTypeKind
  				                 ,final String aType
  				                 ,String anApplication) {
  				                 
  				       
  			String sCmd = null;
  			
			if (anApplication == null)
	  			anApplication = "Generic";
	  			
	  		// Check if the specified command (dialog) is already loaded		
	  			
	  		String key = getKey(aSearchTypeKind,aType,anApplication);
	  		// The table is static and its key does not include the session, so one lookup serves
	  		// every session in the process.
	  		sCmd = (String)hashDialogs.get(key);
	  		
  			if (sCmd == null) {
  				// The specified command (dialog id) was not yet loaded. Let's search it and store the couples <key,
  				// dialog> in the hashDialogs global hashtable
  				sCmd = loadSearchTypeDialogs(csession,aSearchTypeKind,aType,anApplication);
  				if (sCmd == null)  {
  					if (anApplication.equals("Generic") == false) { // look for parent type application.
  						// Retries with the parent type that typeInhImpl.getParentType returns
  						// for this type in the application; a root type ends the recursion. The
  						// nested call caches its result under its own key.
  						String sParent = typeInhImpl.getParentType(aType,anApplication);
  						if (sParent != null)
  							sCmd = getCommand(csession,aSearchTypeKind,sParent,anApplication);
  					}
  				}
  				// Only SimpleSearch and AdvancedSearch have built-in defaults; any other kind
  				// stays null here.
  				if (sCmd == null) {
  					// Get default PPR implementation
  					if ("SimpleSearch".equals(aSearchTypeKind))
						sCmd = "PPRSimpleCriteria";
					else if ("AdvancedSearch".equals(aSearchTypeKind))
						sCmd = "PPRAdvancedCriteria";
  				}
  				// Null results are not stored, so a kind that resolves to nothing re-reads the
  				// files on every call.
  				if (sCmd != null) {
  					// The dialog has been found. Add it to
  					// the hashDialogs global hashtable
					hashDialogs.put(key, sCmd);
  				}
  			}

            return sCmd;
	}
	
	/**
	 * Loads the XML file defining the Search Widget dialog(s) for the specified search type,
	 * stores them in the hashDialogs global hashtable and returns the dialog for the specified 
	 * Search Widget. <br><br>
	 * The XML files must be defined by resources/pprregistry/search/<Type>/<Application>.XMLSearchWidget.
	 * <br><br>
	 * The hashtable is keyed by <Search Widget Kind> + "+" + <Type> + "+" + <Application>
	 * 
	 * @param csession the CATSession <br>
	 * @param aSearchTypeKind the Search Widget Kind <br>
	 * @param aType the search type<br>
	 * @param anApplication the Search Widget application <br>
	 * 
	 * @return the dialog to use for the specified search type,search wiget kind and application :
	 *         <br>
	 *         null if there is no XML file or no Dialog defined
	 * 
	 */
	
	public String loadSearchTypeDialogs(CATSession  csession 
  				                           ,final String aSearchTypeKind
  				                           ,final String aType
  				                           ,final String anApplication) {
  		   
        String sTargetDlg = null;
  		try{
  			// Example: type "Part" and application "Generic" give
  			// resources/pprregistry/search/Part/Generic.XMLSearchWidget.
  			StringBuffer XMLpath = new StringBuffer();
  			XMLpath.append("resources/pprregistry/search/"); 
  			XMLpath.append(aType);
  			XMLpath.append("/");
  			XMLpath.append(anApplication); 
  			XMLpath.append(".XMLSearchWidget");
  	
      	 	CATXmlDefaultNode node = LCAJDialogUtils.getXmlData(XMLpath.toString(),csession);
        	if (null != node) {
  	      		Enumeration e = node.getChildren();
  	      		// Let's read all the defined Dialogs in order to return the requested one (aSearchTypeKind). But
  	      		// at the same time, let's store all the couples <key, Dialog> in the global
  	      		// hashDialogs hashtable
  				while(e.hasMoreElements()){
        			CATXMLNode nodeWidget = (CATXMLNode)e.nextElement();
        			String searchTypeKind = nodeWidget.getAttr("Widget", null);
        			String sDlg = nodeWidget.getAttr("Dialog", null);
        			// Entries missing either attribute are skipped. Every complete entry is
        			// cached, not just the requested kind, so other kinds in the same file are
        			// later found without reading it again. If a Widget value repeats, the last
        			// entry wins, both in the table and in the returned dialog.
        			if (searchTypeKind != null && sDlg != null) {
  	      				String key = getKey(searchTypeKind,aType,anApplication);
	      				hashDialogs.put(key,sDlg);
	      				if (searchTypeKind.equals(aSearchTypeKind))
		      				sTargetDlg = sDlg;
		      		}
  				}
      		}
      	}
      	catch(Exception e){ // reading error, no dialog returned
        // Any read or parse failure yields null, and entries stored before the failure stay in the
        // table.
        ; 
        }
        return sTargetDlg;
   }
    
  /**
   * Builds a unique string key for the specified needed informations
   * 
   * @param aSearchTypeKind the Search Widget Kind <br>
   * @param aType Search Type
   * @param anApplication Application
   * 
   * @return the unique string key
   */
   public String getKey(String aSearchTypeKind,String aType, String anApplication) {
    // Example: "SimpleSearch", "Part", "Generic" give "SimpleSearch+Part+Generic". A null kind
    // throws here, while a null type or application is written as "null".
    StringBuffer strBuf = new StringBuffer(aSearchTypeKind);
    strBuf.append("+"); strBuf.append(aType);
    strBuf.append("+");  strBuf.append(anApplication);
    return strBuf.toString();
  }
}
