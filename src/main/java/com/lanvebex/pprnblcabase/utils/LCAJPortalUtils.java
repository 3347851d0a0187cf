package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.PPRNBregistry.services.naming.PPRObjectNameServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebRelationships;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprnblcabase.utils.pprobject.ENOVPortalUIDDataObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Utility class for retrieving a UID, getting an object from a UID,
 * or translating input and output to the JAG.
 */
public class LCAJPortalUtils {

  	 	/**
 	 	 * Returns UID as reference to an object, this comes from objects of classes
 	 	 * that implement the ENOVPortalUIDDataObject, from a DataResolutionEngine or from
 	 	 * a unique mapping.
 	 	 *
 	 	 * @param session     CATSession the CATIA session
 	 	 * @param object      the ENOVIDataObject that represents this object.
 	 	 * @return            the new PortalUID, null if invalid object passed in
 	 	 */
  	 	public static PortalUID getPortalUID(CATSession session, ENOVIDataObject object) {
		// Objects defined in pprnblcabase already keep their portalUID
		if(object instanceof ENOVPortalUIDDataObject)
		  return((ENOVPortalUIDDataObject)object).getPortalUID();
		// A null object is not an ENOVPortalUIDDataObject, so it falls through to the overload
		// below, which returns null for it.
		return(getPortalUID(session, object, null, null));
 	 	}	
	
 	 	/**
 	 	 * Returns UID as reference to an object, this comes from objects of classes
 	 	 * that implement the ENOVPortalUIDDataObject, from a DataResolutionEngine or from
 	 	 * a unique mapping.
 	 	 *
 	 	 * @param session     CATSession the CATIA session
 	 	 * @param object      the ENOVIDataObject that represents this object. 	
 	 	 * @param adapter     A string that represents the Adapter for the new PortalUID
 	 	 * @param environment A string that represents the Environment for the new PortalUID
 	 	 * @return            the new PortalUID, null if invalid object passed in
	 	 */
 	 	public static PortalUID getPortalUID(CATSession session, ENOVIDataObject object, 
					     String adapter, String environment) {
		if(object == null)
		  return(null);

		// Objects defined in pprnblcabase already keep their portalUID
		if(object instanceof ENOVPortalUIDDataObject)
		  return((ENOVPortalUIDDataObject)object).getPortalUID();

		// Each of adapter and environment is resolved in this order: the argument, the object's ad
		// hoc attribute, the session default property, then a fixed literal. Neither is null after
		// these steps.
		if(adapter == null)
	  	  adapter = (String)object.getAdHocAttrValue("PortalUIDAdapter", 
			    				     ENOVAttributeType.STRING_TYPE);

		if (adapter == null)
	  	  adapter = (String)(session.getProperty("LCA.DEFAULT.ADAPTER"));
						
		if(adapter == null)
	  	  adapter = "ENOVIA";

		if(environment == null)
	  	  environment = (String)object.getAdHocAttrValue("PortalUIDEnvironment",
				  			         ENOVAttributeType.STRING_TYPE);

		if (environment == null)
	  	  environment = (String)(session.getProperty("LCA.DEFAULT.ENVIRONMENT"));

		if(environment == null)
	  	  environment = "default";
		
		PortalUID portalUID = PortalUID.getPortalUID(adapter, environment,
					      object.getObjectUUID(), object.getObjectType());

		String objectName = object.getObjectName();
		// Nickname is added only for a non-empty name, so an unnamed object's UID carries no
		// Nickname parameter.
		if(objectName != null && objectName.length() > 0) {
	  	  portalUID.addParameter("Nickname",objectName);
		}

		// set extension if available
		String extension = null;
		LCAPortalUIDExtensionIF pxIF = (LCAPortalUIDExtensionIF)object.getInterface(LCAPortalUIDExtensionIF.class);
		if (pxIF != null) {
		  extension = pxIF.getExtension(object);
		}

		if (extension != null) {
		  portalUID.addParameter("Extension", extension);
		}

		// Now add the UIDParms (if available)
		String [] parmValues = (String[])object.getAdHocAttrValue("PortalUIDParms", 
				    ENOVAttributeType.MULTIVALUED_TYPE);
		// Values are read as name, value, name, value. With an odd count the last read goes past
		// the end, the exception is swallowed, and the pairs added before it stay. Any failure in
		// addParameter is swallowed the same way.
		if(parmValues != null && parmValues.length > 0) {
	  	try{
	    	    for(int i = 0; i < parmValues.length; i++, i++) { // Assume name-value pairs
	      		portalUID.addParameter(parmValues[i],parmValues[i+1]);
	    	    }
	  	    }
	  	catch(Exception exc){}
		}

		return(portalUID);
 	 	}	

	     /**
	      * Returns portal UIDs as references to objects. The UIDs are generated from a registered
	      * adapter or from an implemented interface method.
	      *
	      * @param session     CATSession the CATIA session
	      * @param input       the objects that will represent these objects
	      * @return            the UIDs associated with these objects
	      */
		public static PortalUID[] getPortalUIDs(CATSession session, ENOVIDataObject[] input)
		{
				return getPortalUIDs(session, input, null, null);
		}

	     /**
	      * Returns portal UIDs as a references to objects. The UIDs are generated from a registered
	      * adapter or from an implemented interface method.
	      *
	      * @param session     CATSession the CATIA session
	      * @param input       the objects that will represent these objects
	 	   * @param adapter     A string that represents the Adapter for the new PortalUID.
	 	   * @param environment A string that represents the Environment for the new PortalUID.
	      * @return            the UIDs associated with these objects
	      */
		public static PortalUID[] getPortalUIDs(CATSession session, ENOVIDataObject[] input,
							String adapter, String environment)
		{
			if (input == null) return null;
			return getPortalUIDs(session, input, 0, input.length, adapter, environment);
		}

  	 	/**
 	 	 * Returns a range of portal UIDs as a references to objects. The UIDs are generated from a registered
 	 	 * adapter or from an implemented interface method.
 	 	 *
 	 	 * @param session     CATSession the CATIA session
 	 	 * @param input       the objects that will represent these objects
 	 	 * @param from        the array pos included
 	 	 * @param count       the number of objects to process, starting at from
 	 	 * @param adapter     A string that represents the Adapter for the new PortalUID.
 	 	 * @param environment A string that represents the Environment for the new PortalUID.
 	 	 * @return            the UIDs associated with these objects
   */
   public static PortalUID[] getPortalUIDs(CATSession session, ENOVIDataObject[] input, int from,
      int count, String adapter, String environment)
   {
      if (input == null)
         return null;

      // The defaults are filled in here, before the per-object call. That call then always gets a
      // non-null adapter and environment, so the objects' own PortalUIDAdapter and
      // PortalUIDEnvironment attributes are never consulted on this path.
      if (adapter == null)
         adapter = (String)(session.getProperty("LCA.DEFAULT.ADAPTER"));
            
      if (adapter == null) 
         adapter = "ENOVIA";
                        
      if (environment == null)  
         environment = (String)(session.getProperty("LCA.DEFAULT.ENVIRONMENT"));
               
      if (environment == null)
         environment = "default";
        
      PortalUID[] outputs;    
      int last = from + count;
      
      // The range is clamped to the array. For example, length 5, from 3 and count 4 give last 7,
      // cut to 5, so 2 results. A from past the end gives an empty array.
      if (last > input.length) last = input.length;
      int outSize = last - from;
      if(outSize < 0)
         outSize = 0;
      outputs = new PortalUID[outSize];
      for (int index = from; index < last; index++)
      {
         // Null input entries leave null slots, so the output keeps the positions of the input
         // range.
         if  (input[index] != null ) {
            outputs[index - from] = getPortalUID(session, input[index], adapter, environment);
         }
      } // for
      return outputs;
   }

     	/**
 	 	 * Returns a portal alias as a String.
 	 	 *
 	 	 * @param portalUID  the input UID
 	 	 * @return           the session specific name of the object referenced by the UID
 	 	 */
 	 	public static String getPortalUIDAlias(PortalUID portalUID) {
 		// The name is looked up with a null session.
 		return PPRObjectNameServices.getObjectName(null, portalUID);
 	}
 	
 	/**
 	 * Returns a portal UID as a objects as a reference as a single UID.
 	 *
 	 * @param session  the CATIA session
 	 * @param portalUID the UID of the object
 	 * @return   	  the ENOVIDataObject
 	 */
 	public static ENOVIDataObject getPortalUIDObject(CATSession session, PortalUID portalUID) {
 		
 		if(portalUID == null)
 			return(null);
 		// An empty or missing ID yields null before the adapter is checked.
 		if (portalUID.getID() == null || portalUID.getID().length() == 0)
 			return null;
 			
 		// The comparison is exact and case-sensitive. Any other adapter gives null.
 		if(portalUID.getAdapter().equals("ENOVIA")) {
 			return(new ENOVPortalUIDDataObject(portalUID, session));
 		}
 		return(null); // only ENOVIA adapters are resolved
 	}
 	
     /**
      * Returns a UID as a PortalUID object.
      *
      * @param session  the CATIA session
      * @param uid      the UID of the object
      * @return         the ENOVIDataObject
      */
     public static ENOVIDataObject getUIDObject(CATSession session, String uid) {
       return getPortalUIDObject(session, PortalUIDServices.convertToUID(uid));
     }
 	
     /**
      * Returns a set of UIDs as PortalUID objects.
      *
      * @param session  the CATIA session
      * @param uids     the UIDs of the objects
      * @return         the ENOVIDataObjects
      */
     public static ENOVIDataObject[] getUIDsObjects(CATSession session, String[] uids) {

       int size;
       ENOVIDataObject[] retObjects = null;
       if(uids == null)  {
         retObjects = null;
       }
       else  {    
         size = uids.length;
         retObjects = new ENOVIDataObject[size];
         // The output has the same length as the input. Entries that do not resolve stay null in
         // place.
         for(int i = 0; i < size; i++) {
           retObjects[i] = getPortalUIDObject(session, PortalUIDServices.convertToUID(uids[i]));
         } // for     
       } // if uids array

       return(retObjects);
     }
 	
  	 	/**
 	 	 * Returns an array of portal UIDs as an array of objects as a reference.
 	 	 *
 	 	 * @param session  the CATIA session
 	 	 * @param pUIDs    the UIDs of the objects
 	 	 * @return         the ENOVIDataObjects
 	 	 */
 	 	public static ENOVIDataObject[] getPortalUIDsObjects(CATSession session, PortalUID[] pUIDs) {
 		
 		int size;
 		ENOVIDataObject[] retObjects = null;
 		if(pUIDs == null)  {
 			retObjects = null;
 		}
 		else  {		
 		  	size = pUIDs.length;
 		  	retObjects = new ENOVIDataObject[size];
 		  	for(int i = 0; i < size; i++) {
 		    	retObjects[i] = null;
 		    	// Null UIDs map to null objects at the same index.
 		    	if(pUIDs[i] != null) {
 		     		retObjects[i] = getPortalUIDObject(session, pUIDs[i]);
 		  	  	}
 		  	}	
 		}

 	 	return(retObjects);
 	}

     /**
      * Returns all relationships that this Portal UID is part of.
      *
      * @param   UID the Portal UID of the object.
      * @return        An enumeration of strings that are relationships.
      */
     public static Enumeration getPortalUIDRelationships (PortalUID UID) {

        Enumeration relNamesE=null;
        Vector rels;
        ENOVWebRelationships et=null;

        ENOVWebType type = ENOVWebType.getWebType(UID.getType());

        if (type!=null) et = type.getRels();
        if (et!=null) relNamesE = et.getExposedRelNames().elements();
        // Never returns null. An unknown type, or a type without relationships, gives an empty
        // enumeration.
        if (relNamesE==null){
            rels = new Vector(0);
            relNamesE = rels.elements();
        }
        return relNamesE;
    }

      	/**
 	 	 * Returns the UUIDs of the objects referenced by the given portal UIDs.
 	 	 *
 	 	 * @param session  the CATIA session
 	 	 * @param pUIDs    the UIDs of the objects 	 	 	
 	 	 * @return         the UUIDs associated with these UIDs
 	 	 */
 	 	public static String[] getPortalUIDsUUIDs(CATSession session, PortalUID[] pUIDs) {
 		
 		String[] retObjects;
 		int size = pUIDs.length;
 		retObjects = new String[size];
 		for(int i = 0; i < size; i++) {
 		  retObjects[i] = null;
 		  // Null UIDs map to null IDs at the same index.
 		  if(pUIDs[i] != null) {
 		    retObjects[i] = pUIDs[i].getID();
 		  }
 		}
 		return(retObjects);
 	}
 	
   	/**
 	 	 * Returns  UUIDs as references to PortalUIDs. The UUIDs represent objects that are resolved by the
 	 	 * default resolution engine.
 	 	 *
 	 	 * @param session  the CATIA session
 	 	 * @param uuid     the UUID of the object
 	 	 * @return         the Portal UID for this UUID
 	 	 */
 	 	public static PortalUID getUUIDPortalUID(CATSession session, String uuid) {
 		return(getUUIDPortalUID(session, uuid, null, null));
 	 	}
 	
  	 	/**
 	 	 * Returns the portal UID of the object with the given UUID, resolved by the
 	 	 * default resolution engine.
 	 	 *
 	 	 * @param session     CATSession the CATIA session
 	 	 * @param uuid        the UUID of the object
 	 	 * @param adapter     A string that represents the Adapter for the new PortalUID.
 	 	 * @param environment A string that represents the Environment for the new PortalUID.
 	 	 * @return            the UID associated with this object
 	 	 */
 	 	public static PortalUID getUUIDPortalUID(CATSession session, String uuid,
 			 String adapter, String environment) {
 		
 	 	ENOVILogonToken logonToken = LCAJLogonUtils.getLogonToken(session);

 		// The resolution engine is chosen from the UUID itself. If it resolves nothing,
 		// getPortalUID returns null.
 		return getPortalUID(session, LCAJDialogUtils.getDataResolutionEngine(logonToken, uuid).getObjectFromUUID(uuid), adapter, environment);
 	}

  	 	/**
 	 	 * Returns an array of UIDs and returns them as references to objects. The UUIDs represent objects that
 	 	 * are resolved by the default resolution engine.
 	 	 *
 	 	 * @param session   CATSession the CATIA session
 	 	 * @param uuids     the UUIDs of the objects
 	 	 * @return          the array of portal UIDs for this array of UUIDs
 	 	 */
 	 	public static PortalUID[] getUUIDsPortalUIDs(CATSession session, String[] uuids) {
 		
 		PortalUID[] retObject = null;
 		try {
 			if( (uuids != null) && (uuids.length > 0) ) {
 			  // Only the first entry is tested, so a mixed array is handled entirely by one
 			  // branch.
 			  if(PortalUID.isUIDFormat(uuids[0])) {
 		 	 	// The first entry decides whether all entries are portal UIDs
     				retObject = new PortalUID[uuids.length];
 		   	 	for(int i = 0; i < uuids.length; i++) {
 		         		retObject[i] = PortalUIDServices.convertToUID(uuids[i]);
 		   	 	}
 			  }
 			  else {
 		  	        ENOVILogonToken token = LCAJLogonUtils.getLogonToken(session);
 		    		ENOVIDataObject [] interObjects;
 		    		// The engine chosen for the first UUID resolves all of them, restricted to
 		    		// focal data.
 		    		interObjects = LCAJDialogUtils.getDataResolutionEngine(token, uuids[0]).getObjectsFromUUIDs(uuids, ENOVTypeMask.FOCAL_DATA_MASK);
 		    		if(interObjects != null)
 		      			retObject = getPortalUIDs(session, interObjects);
 		    	      } // else                   
 			} // if uuids
 		}
 		catch(Exception exc) {
  			exc.printStackTrace();
 		}
 		// A null result becomes an empty array, so callers never receive null, including for null
 		// or empty input.
 		if(retObject == null) {
 			retObject = new PortalUID[0];
 		}
 		return(retObject);
 	}


     /**
      * Returns an object name from a PortalUID.
      *
      * @param s         the CATIA session
      * @param portalUID the PortalUID of the object
      * @param maxName   The maximum length, no bigger than this returned
      * @return          the object name
      */
     public static String getObjectName(CATSession s, PortalUID portalUID, int maxName) {

         String name = PPRObjectNameServices.getObjectName(s, portalUID);
         // Names longer than maxName are cut. For example, "Bracket-Left" with maxName 7 gives
         // "Bracket".
         if(name != null && name.length() > maxName) {

             name = name.substring(0,maxName);
         }
         return(name);
     }

    

 	/**
 	 *  Reset a Portal UID
 	 * 
 	 * @param session
 	 * @param pUID
 	 * @return the refreshed PortalUID
 	 */
 	public static PortalUID resetPortalUID(CATSession session, PortalUID pUID) {		
		// The object is looked up again by the UID's ID. If it is gone, the two-argument overload
		// marks the UID as deleted.
		return(resetPortalUID(session, pUID, LCAJDialogUtils.getDataObject(session, pUID.getID())));
 	}

 	/**
 	 *  Reset a Portal UID
 	 * 
 	 * @param session
 	 * @param pUID
 	 * @param obj
 	 * @return the refreshed PortalUID, or the old one marked as deleted if obj is null
 	 */
 	public static PortalUID resetPortalUID(CATSession session, PortalUID pUID, ENOVIDataObject obj) {
 		//Use old PortalUID if obj is null
 		PortalUID pn = pUID;
 		//otherwise override it with the new values
 		if(obj!=null){
 			// The new UID takes its adapter and environment from the object's attributes or the
 			// session defaults, not from the old UID.
 			pn = LCAJPortalUtils.getPortalUID(session, obj);
 		
	 		// copy in any name-value pairs that are not nickname, extension, 
 			// or controlled by the attributes
	 		Hashtable ph = pUID.extractParameters();
	 		if(ph != null){
	 			ph.remove("Nickname");
	 			ph.remove("Extension");
	 			if(ph.size()>0) {
	 				Hashtable nh = pn.extractParameters();
		 			Enumeration e = ph.keys();
		 			while(e.hasMoreElements()) {
		 				Object key = e.nextElement();
		 				// Keys already set on the new UID, for example from PortalUIDParms, keep
		 				// their new values.
		 				if(!nh.containsKey(key)) {
		 					pn.addParameter((String)key, (String)ph.get(key));
		 				}
		 			}
	 			}
	 		}
 			
 		}else{
 			// pn is the caller's own pUID here, so the Deleted flag is added to the passed-in
 			// object rather than to a copy.
 			pn.addParameter("Deleted", "true"); 			
 		}
 		
 		return(pn);
 	}
 		
 	/**Method to convert an UID to a document (using the PortalUID query)
 	 *
 	 * @param pUID  The PortalUID of the object
 	 * @param name  A name for the document
 	 * @return      The ENOVIDataObject created
 	 */
 	static public ENOVIDataObject convertPortalUIDtoENOVIDataObject(CATSession session, PortalUID pUID, String name) {
		ENOVIDataObject eDO = getPortalUIDObject(session, pUID);
		if (eDO == null) {
			if (name == null) {
				String dName = PPRObjectNameServices.getObjectName(session, pUID);
				// A UID that the name service cannot name is named by its ID.
				if (dName == null) dName = pUID.getID();
				// The name is cut to 40 characters before the suffix is added. A 55-character name
				// becomes its first 40 characters plus " - UIDDOC".
				if (dName.length() > 40) dName = dName.substring(0, 40);
				name = dName + " - UIDDOC";
			}

			// The current time in milliseconds is appended, so documents created in different
			// milliseconds get distinct names. This branch runs only when the UID does not resolve
			// to an ENOVIA object.
			return DocumentUtilities.createURLDocument(session, name + System.currentTimeMillis(), "PortalUID://" + pUID.toString());
		}
		else
			return eDO;
 	}

}
