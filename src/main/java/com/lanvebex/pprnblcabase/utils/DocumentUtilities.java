package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.PPRNBregistry.services.viewer.PPRViewerServices;
import com.lanvebex.catjsystem.CATServletManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDocument;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIMasterVersionObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.net.URL;

/**
 * This class will contain all document utilities
 */
public class DocumentUtilities {
	
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.DocumentUtilities";
	/**
	 * Vault file servlet name
	 */
	public static final String VAULT_SERVLET = "LCAVaultFile";

    /**
         * Get Document URL from ENOVIDataObject
         * This function return the URI of a document sutiable for CATIA AC viewing.
         *
         * @param session CATSession
         * @param dataObject ENOVIDataObject
         * @param forceDownload boolean - request a forced download instead of a named file URL
         * @return URL the document URL, or null
     */
        public static URL getDocumentURL(CATSession session, ENOVIDataObject dataObject, boolean forceDownload) {
      final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::getDocumentURL");

                try {
                URL docURL = null;
	            Object dataInterface = null;
    	        ENOVIDocument document;
	            if (dataObject != null) {
	                dataInterface = dataObject.getInterface();
	            }
        		// instanceof is false for null, so a null dataObject, or one without a document
        		// interface, returns null here, before getObjectUUID is reached below.
        		if (!(dataInterface instanceof ENOVIDocument)) {
	                trace.printError("object does not support ENOVIDocument interface: " + dataObject);
	                return null;
	            }

				// Security check for user access on the data
				if (!checkDocumentSecurityAccess(session,dataObject))
				{
					return null;
				}

	            document = (ENOVIDocument)dataInterface;
	            if (document.isURL()) {
	                docURL = document.getURL();
	                trace.println ("returning url doc url: " + docURL);
	                return docURL; 
	            }

				String filename = document.getFilename();
	            trace.println ("doc file name: " + filename);
	            if (filename == null) {
	                // A placeholder name is needed because replace() below would throw on a null
	                // filename.
	                filename = "wasabi";
	            }
	            StringBuffer uri = new StringBuffer(512);
				uri.append(CATServletManager.getURI(session, VAULT_SERVLET));
				uri.append("/");
				uri.append(dataObject.getObjectUUID());
				if (!forceDownload){
					uri.append("/");
					uri.append(filename.replace(' ', '_'));
				}
				if (forceDownload) {
					uri.append("?forceDownload=true");
				}
				// A malformed URL throws here and is caught below, so the caller gets null.
				docURL = new URL(uri.toString());
                trace.println("returning file url = " + docURL);
	            return docURL;
	        } catch (Exception e) {
	            trace.printError(e);
	        }
                finally
                {
                    trace.endMethod();
                }
	        return null;
	}
	/**
	 * DocumentUtilities.getDocumentFile - This function will return the DocFile rel object.
	 * get the related checked-in document from a document revision
	 * @param session CATSession
	 * @param dataObject ENOVIDataObject
	 * @return ENOVIDataObject the related checked-in document
	 */
	public static ENOVIDataObject getDocumentFile(CATSession session, ENOVIDataObject dataObject) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::getDocumentFile");
		try {
			// Objects already of web type "Document" are returned as is. Otherwise the single
			// object is wrapped in a one-element array and only the first result is kept.
			// dataObject must not be null; nothing here catches the exception.
			if (dataObject.getWebType().isA("Document")) {
				return dataObject;
			}
			ENOVIDataObject[] vDocumentObjects = new ENOVIDataObject[1];
			vDocumentObjects[0] = dataObject;
			ENOVIDataObject[] documentFiles = getDocumentFile(session, vDocumentObjects);

			if (documentFiles == null || documentFiles.length < 1) {
				trace.println("ERROR! Document Revision does not have a checked-in document file.");
				return null;
			}

			return documentFiles[0];
		} finally {
			trace.endMethod();
		}
	}

	/**
	 * DocumentUtilities.getDocumentFile - This function will return the DocFile rel objects.
	 * get the related checked-in documents from document revisions
	 * @param session CATSession
	 * @param dataObjects ENOVIDataObject[]
	 * @return ENOVIDataObject[] the related checked-in documents
	 */
	public static ENOVIDataObject[] getDocumentFile(CATSession session, ENOVIDataObject[] dataObjects) {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::getDocumentFile");
	try {
	// No catch block: exceptions reach the caller, while finally still ends the trace.
	ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("DocumentGetPreferredCmd", LCAJDialogUtils.getLogonToken(session));
	cmd.setParameter("iRevUUID", dataObjects);
	cmd.setParameter("iFlagstring", "ENOVIA_VPMDocumentIteration");

	ENOVIDataObject[] documentFiles = null;
        if (cmd.execute())
		documentFiles = cmd.getObjectResults("oResults");
	/*
	* If it did not execute or
	* no checked-in document file was found
	*/
	if (documentFiles == null || documentFiles.length < 1) {
		trace.println("ERROR! Document Revision does not have a checked-in document file.");
			return null;
		}
	return documentFiles;
	} finally {
		trace.endMethod();
	}
	}

	/**
	 * DocumentUtilities.checkDocumentSecurityAccess - This function will check the document security access.
	 * check the document security (for all kinds of accesses)
	 * if user didn't have the right , error message will display
	 * @param session CATSession
	 * @param dataObject ENOVIDataObject
	 * @return boolean the true or false check for security access
	 */
	public static boolean checkDocumentSecurityAccess(CATSession session, ENOVIDataObject dataObject) {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::checkDocumentSecurityAccess");
    	try {
			// Asks whether the user may view the document. Only a command that executes and
			// returns a result grants access; exceptions reach the caller.
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("DocumentCheckSecurityCmd", LCAJDialogUtils.getLogonToken(session));
			cmd.setUUIDParameter("iDocUUID", dataObject.getObjectUUID());
			cmd.setParameter("iMethod","sendTo");
			cmd.setParameter("iFlagstring","view");
			ENOVIDataObject oResults = null;
                        if (cmd.execute())
				oResults = cmd.getObjectResult("oResults");
			if (oResults == null) {
				// Queues the server messages on the session so the user sees why access was
				// refused.
				MessageStack.pushMessages(cmd, session);
				trace.println("ERROR! Document security check - Access not granted ");
				return false;
			}
		} finally {
                    trace.endMethod();
		}
		return true;
	}

	/**
	 * DocumentUtilities.getMostViewableFormatFromServer - Retrieves the most viewable format for a Document object from Server
	 * @param session CATSession
	 * @param dataObject ENOVIDataObject
	 * @param preferredMimeType String - Requested format's mimeType
	 * @return ENOVIDataObject the related dataObject
	 */
	public static ENOVIDataObject getMostViewableFormatFromServer(CATSession session, ENOVIDataObject dataObject,
			String preferredMimeType) {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::getMostViewableFormatFromServer");

    	try {

			// A null preferred type, or a current format that already matches, returns the input
			// with no server round trip.
			if (preferredMimeType != null) {
				String theFormatType = dataObject.getAttrString("ENOVIA_VPMDocumentIterationFormat@V_format_type");
				if (preferredMimeType.equals(theFormatType)) {
					return dataObject;
				}
			} else {
				return dataObject;
			}

			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("DocumentGetViewableFormatCmd", LCAJDialogUtils.getLogonToken(session));
			cmd.setUUIDParameter("iDocUUID", dataObject.getObjectUUID());
			cmd.setParameter("MIMEType",preferredMimeType);
			ENOVIDataObject oResult = null;
                        if (cmd.execute())
				oResult = cmd.getObjectResult("oResult");
			if (oResult == null) {
				MessageStack.pushMessages(cmd, session);
				trace.println("ERROR! get viewable file object failed ");
				// On failure the messages go to the session message stack and the input object is
				// returned, so callers always get an object.
				return dataObject;
			}
			
			return oResult;
		} finally {
            trace.endMethod();
		}
	}

	/**
	 * DocumentUtilities.getMostViewableFormat - Retrieves the most viewable format for a Document object
	 * @param session CATSession
	 * @param dataObject ENOVIDataObject
	 * @param preferredMimeType String
	 * @return ENOVIDataObject the related dataObject
	 */
	public static ENOVIDataObject getMostViewableFormat(CATSession session, ENOVIDataObject dataObject,
			String preferredMimeType) {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::getMostViewableFormat");

    	try {
		String theFormatType = dataObject.getAttrString("ENOVIA_VPMDocumentIterationFormat@V_format_type");
		if (theFormatType != null && theFormatType.equals(preferredMimeType))
		{
			return dataObject;
		}
		ENOVIDataObject[] formats = getRelFmtDocuments(dataObject, LCAJDialogUtils.getLogonToken(session));
		if ((formats != null) && (formats.length > 0)) {

			// preferredMimeType must not be null here; an empty string searches the default 3D
			// list instead.
			if (preferredMimeType.length() != 0) {
				trace.println("Requested mimetype is " + preferredMimeType);
				if ("_2d_".equals(preferredMimeType)) {
					trace.println("2d viewer was selected based on flag");
					// Returns the first format, in array order, that is either 2D type; neither
					// type ranks above the other. With no 2D match the exact-match loop below
					// still runs.
					for (int i = 0; i < formats.length; i++) {
						theFormatType = formats[i].getAttrString("ENOVIA_VPMDocumentIterationFormat@V_format_type");
						trace.println("Format [" + i + "] mimetype = " + theFormatType);
						if (theFormatType.equals("application/catia-local2D")) {
							return formats[i];
						}
						else if (theFormatType.equals("cgm")) {
							return formats[i];
						}
						
					}
				}


				for (int i = 0; i < formats.length; i++) {
					theFormatType = formats[i].getAttrString("ENOVIA_VPMDocumentIterationFormat@V_format_type");
					if (theFormatType.equals(preferredMimeType)) {
						trace.println("Found format with mimetype " + preferredMimeType + " returning requested format");
						return formats[i];
					}
				}

			} else { // Search default list
				trace.println("Requested mimetype is empty, search default list");
				// The first format in array order that matches any of the three types wins,
				// whatever their order in this test.
				for (int i = 0; i < formats.length; i++) {
					theFormatType = formats[i].getAttrString("ENOVIA_VPMDocumentIterationFormat@V_format_type");
					trace.println("Format [" + i + "] mimetype = " + theFormatType);

					if (theFormatType.equals("application/catia-local3D")) {
						return formats[i];
					} else if (theFormatType.equals("application/catia-3D")) {
						return formats[i];
					} else if (theFormatType.equals("cgr")) {
						return formats[i];
					}

				}
			}
		}
		trace.println("Did not find a viewable format");

		// With no match the input object comes back, never null.
		return dataObject;
		} finally {
                    trace.endMethod();
		}
	}

		/**
	 * ENOVWebObjectDocRels - getRelFmtDocuments.
	 * This retreives the ENOVFORMAT data obj(s) associated with the parent data obj
	 *
	 * @param dataObject ENOVIDataObject
	 * @param logon ENOVILogonToken
	 * @return ENOVIDataObject[]
	 */
	public static ENOVIDataObject[] getRelFmtDocuments(ENOVIDataObject dataObject, ENOVILogonToken logon) {
		final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVWebObjectDocRels::getRelFmtDocuments");

			try {
				ENOVIMasterVersionObject wo =  (ENOVIMasterVersionObject)dataObject.getInterface(ENOVIMasterVersionObject.class);
				if (wo == null) {
					return new ENOVIDataObject[0];
				}
				String revUUID =wo.getVersionUUID(dataObject);
				System.out.println("revUUID=" + revUUID);
				ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("DocumentGetRevChildrenCmd", logon);
				cmd.setParameter("iDocUUID", dataObject, true);
				// Same command as getRelIterDocuments; only this flag differs, selecting
				// iterations instead of revisions.
				cmd.setParameter("iFlagstring", "ENOVIA_VPMDocumentIteration");

				if (!cmd.execute()) {
					trace.println("Error when calling DocumentGetRevChildrenCmd cmd");
					return new ENOVIDataObject[0];
				}

				ENOVIDataObject[] childObjects = cmd.getObjectResults("oResults");
				if (childObjects == null) {
					childObjects = new ENOVIDataObject[0];
				}

				// Never returns null: a missing interface, a failed command, a null result or an
				// exception all give an empty array.
				return childObjects;

			} catch (Exception e) {
				WSTraceMgr.printError(e);
			} finally {
                    trace.endMethod();
			}

			return new ENOVIDataObject[0];
		}

	/**
	 * ENOVWebObjectDocRels - getRelIterDocuments.
	 * This retreives the document revision data obj(s) associated with the parent data obj
	 *
	 * @param dataObject ENOVIDataObject
	 * @param logon ENOVILogonToken
	 * @return ENOVIDataObject[]
	 */

	public static ENOVIDataObject[] getRelIterDocuments(ENOVIDataObject dataObject, ENOVILogonToken logon) {
		final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVWebObjectDocRels::getRelIterDocuments");
		try {
			ENOVIMasterVersionObject wo =  (ENOVIMasterVersionObject)dataObject.getInterface(ENOVIMasterVersionObject.class);
			if (wo == null) {
				return new ENOVIDataObject[0];
			}
			String revUUID =wo.getVersionUUID(dataObject);
			System.out.println("revUUID=" + revUUID);

			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("DocumentGetRevChildrenCmd", logon);
			cmd.setParameter("iDocUUID", dataObject, true);
			// Revisions here, where getRelFmtDocuments asks for iterations.
			cmd.setParameter("iFlagstring", "ENOVIA_VPMDocumentRevision");
			trace.println("Calling DocumentGetRevChildrenCmd cmd");
			if (!cmd.execute()) {
				trace.println("Error when calling DocumentGetRevChildrenCmd cmd");
				return new ENOVIDataObject[0];
			}

			ENOVIDataObject[] childObjects = cmd.getObjectResults("oResults");
			if (childObjects == null) {
				childObjects = new ENOVIDataObject[0];
			}

			return childObjects;

		} catch (Exception e) {
			WSTraceMgr.printError(e);
		} finally {
                    trace.endMethod();
		}

		return new ENOVIDataObject[0];
	}

	/**
	 * ENOVWebObjectDocRels - getWhereUsedParts.
	 * This retreives the parts data obj(s) associated with document (where usage)
	 *
	 * @param dataObject ENOVIDataObject
	 * @param logon ENOVILogonToken
	 * @return ENOVIDataObject[]
	 */
	public static ENOVIDataObject[] getWhereUsedParts(ENOVIDataObject dataObject, ENOVILogonToken logon) {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVWebObjectDocRels::getWhereUsedParts");
	try {
            // getWhereUsed already catches Exception; this handler only sees what escapes it.
            return getWhereUsed(dataObject, logon, "parts");
        } catch (Exception e) {
        	WSTraceMgr.printError(e);
	} finally {
		trace.endMethod();
	}
    return new ENOVIDataObject[0];
    }

	/**
	 * ENOVWebObjectDocRels - getWhereUsedECOs.
	 * This retreives the ECOs data obj(s) associated with document (where usage)
	 *
	 * @param dataObject ENOVIDataObject
	 * @param logon ENOVILogonToken
	 * @return ENOVIDataObject[]
	 */
	public static ENOVIDataObject[] getWhereUsedECOs(ENOVIDataObject dataObject, ENOVILogonToken logon) {
      final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVWebObjectDocRels::getWhereUsedECOs");

    try {
            // Where-used kinds used by these wrappers: "parts", "ECcontrolled" and "actions".
            return getWhereUsed(dataObject, logon, "ECcontrolled");
        } catch (Exception e) {
        WSTraceMgr.printError(e);
    } finally {
        trace.endMethod();
    }
    return new ENOVIDataObject[0];
    }

	/**
	 * ENOVWebObjectDocRels - getWhereUsedActions.
	 * This retreives the actions data obj(s) associated with document (where usage)
	 *
	 * @param dataObject ENOVIDataObject
	 * @param logon ENOVILogonToken
	 * @return ENOVIDataObject[]
	 */
	public static ENOVIDataObject[] getWhereUsedActions(ENOVIDataObject dataObject, ENOVILogonToken logon) {
      final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVWebObjectDocRels::getWhereUsedActions");

    try {
            return getWhereUsed(dataObject, logon, "actions");
        } catch (Exception e) {
        WSTraceMgr.printError(e);
    } finally {
        trace.endMethod();
    }
    return new ENOVIDataObject[0];
    }

	/**
	 * ENOVWebObjectDocRels - getWhereUsed.
	 * This retreives the data obj(s) of the given kind associated with document (where usage)
	 *
	 * @param dataObject ENOVIDataObject
	 * @param logon ENOVILogonToken
	 * @param flagString String - kind of where-used objects
	 * @return ENOVIDataObject[]
	 */
	public static ENOVIDataObject[] getWhereUsed(ENOVIDataObject dataObject, ENOVILogonToken logon, String flagString) {
      final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVWebObjectDocRels::getWhereUsed");

    try {
		ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("DocumentGetWhereUsedCmd", logon);
		// The command takes a list, so the single object is wrapped in a one-element array.
		cmd.setParameter("iObjects", new ENOVIDataObject[] { dataObject }, false);
                cmd.setParameter("iFlagString", flagString);
		trace.println("Calling DocumentGetWhereUsedCmd cmd");
		if (!cmd.execute()) {
			trace.println("Error when calling DocumentGetWhereUsedCmd cmd");
			return new ENOVIDataObject[0];
		}
		ENOVIDataObject[] childObjects = cmd.getObjectResults("oResults");
		if (childObjects == null) {
			childObjects = new ENOVIDataObject[0];
		}
		// Never null: a failed command, a null result or an exception gives an empty array.
		return childObjects;
	}
	catch (Exception e) {
        WSTraceMgr.printError(e);
    } finally {
        trace.endMethod();
    }
    return new ENOVIDataObject[0];
	}

	/**
	 * DocumentUtilities.preCheck - This function will pre check-out document.
	 *
	 * @param dataObjects ENOVIDataObject[]
	 * @param session CATSession
	 * @param flagString String
	 * @return boolean
	 */
	public static boolean preCheck(ENOVIDataObject[] dataObjects, CATSession session, String flagString) {
      final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::EDD_PreCheckOut");

    try {
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("EDD_PreCheckOut", LCAJDialogUtils.getLogonToken(session));
			cmd.setParameter("iXNodeSeq", dataObjects, false);
			cmd.setParameter("FlagString", flagString);
			trace.println("Calling EDD_PreCheckOut cmd");
			if (cmd.execute()) {
				// Only whether the result is null is checked; its contents are not used.
				ENOVIDataObject[] checkedObjects = cmd.getObjectResults("oXNodeSeq");
				if (checkedObjects == null) {
					MessageStack.pushMessages(cmd, session);
					return false;
				}
			} else {
				MessageStack.pushMessages(cmd, session);
				trace.println("Error when calling EDD_PreCheckOut cmd");
				return false;
			}
		}
		catch (Exception e) {
            WSTraceMgr.printError(e);
            return false;
        } finally {
            trace.endMethod();
		}
    	return true;
	}

     /**
     * This method is used to check if the selected object is 2D
     * @param session CATSession
     * @param dataObject ENOVIDataObject
     */
	 public static boolean isDocument2D(CATSession session, ENOVIDataObject dataObject)
    {           
        String aExtension = null ;
       try
       {

          if(session == null || dataObject == null)
            return false;
          // The extension comes from the name of the last checked-in file.
          aExtension = getFileExtension( dataObject.getAttrString("V_last_ci_name"));
          // A name without a dot gives no extension and so counts as not 2D; any exception also
          // yields false.
          if(aExtension == null)
            return false;

          return PPRViewerServices.is2DExtension(session, aExtension);
       }
       catch(Exception e)
       {
          e.printStackTrace();
       }

       return false;
    }
    
     /**
     * This method is used to check if the selected object is 3D
     * @param session CATSession
     * @param dataObject ENOVIDataObject
     */  
     public static boolean isDocument3D(CATSession session, ENOVIDataObject dataObject)
    {
        String aExtension = null;
       try
       {

          if(session == null || dataObject == null)
            return false;
						aExtension = getFileExtension( dataObject.getAttrString("V_last_ci_name"));
          
          // A name without a dot gives no extension and so counts as not 3D; any exception also
          // yields false.
          if(aExtension == null)
            return false;

          return PPRViewerServices.is3DExtension(session, aExtension);
           
       }
       catch(Exception e)
       {
          e.printStackTrace();
       }

       return false;
        
    }
 
	/**
	 * DocumentUtilities.createURLDocument - This function will create a URL document on the server.
	 * @param session CATSession
	 * @param name String - the name of the new document
	 * @param url String - the URL the document points to
	 * @return ENOVIDataObject the new URL document, or null
	 */
	public static ENOVIDataObject createURLDocument(CATSession session, String name, String url) {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::createURLDocument");
    	try {
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("DocumentCreateURLCmd", LCAJDialogUtils.getLogonToken(session));
			cmd.setParameter("iName", name);
			cmd.setParameter("iURL", url);
			ENOVIDataObject oResult = null;
			if (cmd.execute())
				oResult = cmd.getObjectResult("oResult");
			if (oResult == null) {
				MessageStack.pushMessages(cmd, session);
				trace.println("ERROR! URL document creation failed ");
			}
			return oResult;
		} finally {
            trace.endMethod();
		}
	}

	/**
	 * get the extension for the document 
	 * 
	 * @param aFilename
	 * @return String
	 */
    public static String getFileExtension(String aFilename)
    {
      WSTrace trace = WSTraceMgr.startMethod ( TRACE_NAME, "DocumentUtilities::getFileExtension" );
   	  String aExtension = null;
	  try
	  {
        if(aFilename != null  && (aFilename.lastIndexOf('.') > -1) )
        {
	       // Takes the text after the last dot: "part.v2.CATDrawing" gives "CATDrawing", "notes."
	       // gives an empty string, and a name without a dot leaves the result null.
	       aExtension = aFilename.substring( (aFilename.lastIndexOf('.')) + 1  /* '.'*/, aFilename.length());
        }
	  }
      catch(Exception e)
      {
        trace.println("ERROR in getting extension from filename " );
      }
	  finally
	  {
		  // The return sits inside finally, so any exception from the trace call is discarded and
		  // the caller still gets the extension found so far, or null.
		  trace.endMethod();
		  // Always returns the extension found so far, whatever was thrown
		  return aExtension;
	  }
    }

}
