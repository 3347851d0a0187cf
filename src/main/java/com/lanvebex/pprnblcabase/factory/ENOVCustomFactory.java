/*
 * Loads user-exit registries from XML files for each web type on first use, creates the classes
 * they name, and answers lookups for type, validation, view and exit usages through one shared
 * resolution path. getUserExit loads the registry for the requested web type, normalizes the
 * context name and checks a cached result. On a miss it calls getContextUserExit, which tries the
 * exact key, then the relationship wildcard, then climbs the context's web type parents; if that
 * still fails, getUserExit repeats the whole search with the parent of the web type itself. All
 * state lives in five static tables: one records which types were loaded, and four map composed
 * keys to exits of one usage each. getTypeDefinition uses a type exit so registered code can
 * reshape a type definition taken from the type engine.
 */
package com.lanvebex.pprnblcabase.factory;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAccessType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.pprnblcabase.interfaces.ENOVICustomExit;
import com.lanvebex.pprnblcabase.interfaces.ENOVICustomType;
import com.lanvebex.pprnblcabase.interfaces.ENOVICustomValidation;
import com.lanvebex.pprnblcabase.interfaces.ENOVICustomView;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Resolves user exits for a web type and context from XML registries loaded per type. Misses fall
 * back up the context type chain, then up the web type chain, ending at "Generic", and results are
 * cached per lookup.
 */
public class ENOVCustomFactory {

	/**
	 * Holds each web type name whose registry has been read, with the name as both key and value;
	 * once present, loadUserExitRegistries never reads that type's files again, even when no file
	 * was found.
	 */
	private static Hashtable _typesList = new Hashtable ();
	/**
	 * Maps computeHashKey keys to ENOVICustomType instances; getUserExit also stores its "-Found"
	 * result entries here, so registered exits and cached answers share this table.
	 */
	private static Hashtable _customTypeList = new Hashtable ();
	/**
	 * Validation instances keyed the same way; an instance may already hold its parent type's
	 * validation through chainValidations when it is registered.
	 */
	private static Hashtable _customValidationList = new Hashtable ();
	private static Hashtable _customViewList = new Hashtable ();
	/**
	 * Unlike the other tables, this one holds class names rather than instances; getCustomUserExit
	 * creates an object from the name on each lookup.
	 */
	private static Hashtable _customExitList = new Hashtable ();

    private static final String CustomClassUsage = "Class" ;
    private static final String CustomValidationUsage = "Validation" ;
    private static final String CustomViewUsage = "View";
    private static final String CustomUserExitUsage = "Exit";

    /**
     * getUserExit and loadUserExitRegistries map any letter case of these words onto these exact
     * constants, which lets getContextUserExit test them by reference.
     */
    public static final String CreateContext = "Create";
    public static final String EditContext = "Edit" ;
    public static final String PropertiesContext = "Properties" ;


	
	/**
	 * Searches one web type for an exit, widening step by step. For web type "Part", context
	 * "Document", relationship "Owns" and usage "Validation", it reads
	 * "Part-Document-Owns-Validation", then "Part-Document-*-Validation", then repeats both keys
	 * with each parent web type of "Document" in place of the context, ending at "Generic".
	 * Returns null when nothing matches; results are not cached here.
	 */
	private static Object getContextUserExit(Hashtable table,
			 String webTypeName, String contextName, String relName,String usage, CATSession session) {
		
		// try to find user exit based on this precise type
		String key = computeHashKey (webTypeName, contextName, relName, usage);
		Object userExit = table.get(key);

		// if not found, try to find user exit based on this precise type but for any relationship name
		if (userExit==null && relName!=null) {
			String rdkey = computeHashKey (webTypeName, contextName, null, usage);
			userExit = table.get(rdkey);
		}

		// Create, Edit and Properties contexts are only looked up on the exact keys above and are
		// never climbed as web types.
		if ((userExit == null) && contextName != CreateContext  && contextName != EditContext 
				&& contextName != PropertiesContext) {

			// No user exit on this type, try to find on parents
			// note get parent based on web type because CAT type hierarchy stops
			// at business (no more parent for part for instance)
			ENOVWebType wType = ENOVWebType.getWebType(contextName);
			// A web type with no parent falls back to "Generic"; when "Generic" itself has no
			// parent, parentName stays null and the recursion ends with null.
			String parentName = wType.getParent() ;
			if ((parentName==null) && !contextName.equals("Generic"))
				parentName = "Generic";
	
			if (parentName!=null) {

				userExit = getContextUserExit(table, webTypeName, parentName, relName,usage, session);
			}
		} 
		return userExit;
	}

	/**
	 * Returns the exit for a web type, context, optional relationship and usage, or null. The
	 * context chain is searched first, then the same context on each parent web type, so an exit
	 * registered for the exact context on an ancestor type is found only after every context
	 * parent on the current type has been tried.
	 */
	private static Object getUserExit(Hashtable table,
			String webTypeName, String contextName, String relName, String usage, CATSession session) {
  
        loadUserExitRegistries (webTypeName, session);

		// Replaces any letter case of the three fixed contexts with the shared constants, which
		// the reference tests in getContextUserExit depend on.
		contextName = contextName.equalsIgnoreCase("Create")? CreateContext: 
			contextName.equalsIgnoreCase("Edit")?EditContext:
			contextName.equalsIgnoreCase("Properties")?PropertiesContext: 
			contextName;

		// Results are cached under a key of their own, apart from the registered exits that the
		// lookup reads, so that an earlier lookup does not change a later one.
		String cacheKey = computeHashKey (webTypeName, contextName, relName,usage) + "-Found";
		Object userExit = table.get(cacheKey);
		// A cached NO_VALUE_ENTRY means an earlier identical lookup found nothing, so null is
		// returned without searching again.
		if (userExit != null) return (userExit == NO_VALUE_ENTRY)? null: userExit;

        userExit = getContextUserExit(table, webTypeName,contextName, relName,usage, session);
		if (userExit == null) {			
			// No user exit on this type, try to find on its parent type
			ENOVWebType wType = ENOVWebType.getWebType(webTypeName) ;
			String parentName = wType.getParent() ;

			if ((parentName==null) && !webTypeName.equals("Generic"))
				parentName = "Generic";

			if (parentName != null) {
				// Recursing through getUserExit rather than getContextUserExit loads the parent
				// type's registry first and caches the parent's answer under its own key.
				userExit = getUserExit(table, parentName, contextName, relName, usage, session);
			} 
		}
		// Records the result, a miss as NO_VALUE_ENTRY, so later calls stop at the first table read.
		table.put(cacheKey, (userExit == null)? NO_VALUE_ENTRY: userExit);
			
		return userExit;
 	}

    /**
     * Looks up the engine's type for the logon token in the session. The context picks the access
     * mask: "Properties" gives the read mask, "Edit" gives the edit mask, and anything else,
     * including "Create" and relationship names, gives the create mask. The result is then passed
     * to the overload below. Returns null when the type name, context or session is null.
     */
    public static ENOVIType getTypeDefinition( String webTypeName, 
            ENOVIDataObject object,
            String contextName,
            CATSession session) {

    	ENOVIType dftTypeDef = null;
    	
    	if ((webTypeName==null) || (contextName==null) || (session==null)) return null;

        // Get Session Data
    	ENOVILogonToken cltCtxt = LCAJDialogUtils.getLogonToken(session) ;

        ENOVTypeMask mask = ENOVTypeMask.CREATE_MASK;
        if ( contextName.equalsIgnoreCase("Properties") )
    		mask = ENOVTypeMask.READ_MASK;
        else if (contextName.equalsIgnoreCase("Edit") )
    		mask = ENOVTypeMask.EDIT_MASK;
    	
    	// Get Default Type Definition from PPR Kernel Factory
    	ENOVIType dftWkType = ENOVTypeFactory.getTypeEngine(cltCtxt).getType(webTypeName, mask) ;
        dftTypeDef = getTypeDefinition(dftWkType, object, contextName, session);

        return dftTypeDef;
    }

    /**
     * Returns the engine type as is when no type exit is registered; otherwise returns whatever
     * the exit's modifyTypeDef produces. Returns null when the type, context or session is null.
     */
    public static ENOVIType getTypeDefinition (ENOVIType dftWkType, 
                                          ENOVIDataObject object,
                                          String contextName,
                                          CATSession session) {

        ENOVIType dftTypeDef = null;

        if (dftWkType==null || contextName==null || session==null) return dftTypeDef;

        // retrieve exit class from resource
        String theTypeName=null;
        String theRelName = null;
        
    	// With an object and a context other than the three fixed ones, the context is treated as
    	// a relationship on the object's type. For example, an object of type "Document" with
    	// context "Owns" looks up context "Document" and relationship "Owns". Otherwise the
    	// context name itself is looked up with no relationship.
    	if (object!=null && (contextName==null || (! ((contextName.equalsIgnoreCase("Properties")) || (contextName.equalsIgnoreCase("Edit")) || (contextName.equalsIgnoreCase("Create")) ))) ) {
    		theTypeName = object.getObjectType();
    	    theRelName = contextName; 
    	} else {
    		theTypeName = contextName;
    	}

    	ENOVICustomType customTypeDef = getCustomTypeUserExit(dftWkType.getWebTypeName(),theTypeName, theRelName, session);

        if (customTypeDef==null) return dftWkType;

        // The exit receives an ENOVAccessType built around the engine type together with the
        // original context name, not the rewritten lookup values.
        dftTypeDef = customTypeDef.modifyTypeDef(new ENOVAccessType(dftWkType), object, contextName);

        return dftTypeDef;

    }

    /**
     * Stored in place of a missing exit because Hashtable cannot hold null; getUserExit recognises
     * it by reference, not by equals.
     */
    private final static String NO_VALUE_ENTRY ="No Value"; 

    public static ENOVICustomType getCustomTypeUserExit(String webTypeName, String contextName,String relName, CATSession session) {
        return (ENOVICustomType)getUserExit(_customTypeList, webTypeName, contextName, relName,CustomClassUsage, session);
    }

    /**
     * Without an object, relName serves as the context and no relationship is used. With an
     * object, the object's type is the context and relName is the relationship.
     */
    public static ENOVICustomValidation getCustomValidationExit(String purposeName, ENOVIDataObject object,String relName, CATSession session) {
        ENOVICustomValidation validationClass = null ;

        if (object==null) {
            // Purpose is both Object & Relationship Type
            validationClass = (ENOVICustomValidation)getUserExit(_customValidationList, purposeName,relName,null, CustomValidationUsage, session);
        } else {
            // Purpose is just an Object Type
            validationClass = (ENOVICustomValidation)getUserExit(_customValidationList, purposeName,object.getObjectType(), relName,
                                                                 CustomValidationUsage, session);
        }

        return validationClass ;
    }
    
  public static ENOVICustomView getCustomViewExit(String purposeName, ENOVIDataObject object,String relName, CATSession session) {

    ENOVICustomView viewClass = null ;

    if (object==null) {
        // Purpose is both Object & Relationship Type
        viewClass = (ENOVICustomView)getUserExit(_customViewList, purposeName,relName,null, CustomViewUsage, session);
    } else {
        // Purpose is just an Object Type
        viewClass = (ENOVICustomView)getUserExit(_customViewList, purposeName,object.getObjectType(), relName,
                                                             CustomViewUsage, session);
    }

    return viewClass ;
}

    /**
     * Uses the same argument mapping as getCustomValidationExit. Because the table holds a class
     * name, every call goes through getClassInstance, so the caller gets a new object unless the
     * class provides createSingleton.
     */
    public static ENOVICustomExit getCustomUserExit(String purposeName, ENOVIDataObject object,String relName, CATSession session) {
        ENOVICustomExit ueClass = null ;
        
        String userexit = null ;

        if (object==null) {
            // Purpose is both Object & Relationship Type
            userexit = (String)getUserExit(_customExitList, purposeName,relName,null, CustomUserExitUsage, session);
        } else {
            // Purpose is just an Object Type
            userexit = (String)getUserExit(_customExitList, purposeName,object.getObjectType(), relName,
                                                                 CustomUserExitUsage, session);
        }
        
        ueClass = (ENOVICustomExit)(userexit==null?null:getClassInstance(userexit)) ;

        return ueClass ;
    }

    
	// Registries for user exits
    
    private static void loadUserExitRegistries (String purposeName, CATSession session) {
        // Only the first request for a type reads its files; the type is marked as loaded after
        // parsing, whether or not any exits were valid.
        if (_typesList.get (purposeName) == null) {
            // Files are requested by folder, a prefix made of the type name and a dot, and the
            // .xml suffix; each returned root's children are entries with a context attribute and
            // optional typedef, validation, view and exit attributes.
            CATXMLNode[] files = LCAJDialogUtils.getXmlFiles("resources/pprregistry/types/ENOVIA/userexit/", 
            		purposeName+".", ".xml", session);

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    CATXMLNode root = files[i] ;
                    Enumeration list = ((CATXmlDefaultNode)root).getChildren() ; 

                    // Get User Exit definition from XML Registry.
                    while ((list != null) && list.hasMoreElements()) { 
                        CATXMLNode node = (CATXMLNode)list.nextElement() ;

                        String contextName = node.getAttr( "context", null );
                        // Entries without a context attribute are skipped entirely.
                        if (contextName==null) continue;
                    	String rel = null;
                    	// exit on rel does not exist for create, edit or properties
                        if ( contextName.equalsIgnoreCase("Create") ) {
                        	contextName = CreateContext;
                         }
                        else  
                        if ( contextName.equalsIgnoreCase("Edit") ) {
                        	contextName = EditContext;
                         }
                        else  
                        if ( contextName.equalsIgnoreCase("Properties") ) {
                       		contextName = PropertiesContext;
                         }
                        else {
                            // rel may be null if exit on a type
                        	rel = node.getAttr( "relationship", null );
                        }

                        // Each of the four attributes is handled on its own, so one entry can
                        // register exits of several usages under the same context and
                        // relationship.
                        String typeDefExit = node.getAttr("typedef", null) ;

                        if (typeDefExit != null) {
                        	ENOVICustomType typeDefExitClass = (ENOVICustomType)getClassInstance(typeDefExit);
                        	if (typeDefExitClass != null)
                        		_customTypeList.put(computeHashKey(purposeName, contextName, rel, CustomClassUsage), typeDefExitClass);
                            else
                                System.err.println("Err: User Exit Registry: Type "+purposeName+" Class "+typeDefExit+" not valid.");
                        }

                        String validationExit = node.getAttr("validation", null) ;

                        if (validationExit != null) {
                        	ENOVICustomValidation validationExitClass = (ENOVICustomValidation)getClassInstance(validationExit);
                        	if (validationExitClass != null) {
                        		// After registering, the parent web type's validation for the same
                        		// context and relationship is resolved through getUserExit, which
                        		// loads the parent's registry if needed, and is chained into this
                        		// instance. Chaining happens once, at load time.
                        		_customValidationList.put(computeHashKey(purposeName, contextName,rel, CustomValidationUsage), validationExitClass);
                        		
                    			// get chain of validation
                    	    	ENOVWebType wType = ENOVWebType.getWebType(purposeName) ;
                    	        String parentName = wType.getParent();
                    			if (parentName!=null) {
                    				// try to find user exit on precise type
                    		    	// note get parent based on web type because CAT type hierarchy stops
                    		    	// at business (no more parent for part for instance)
                    				ENOVICustomValidation parentClass = 
                    					(ENOVICustomValidation)getUserExit(_customValidationList, parentName, contextName,rel, CustomValidationUsage, session);
                    				if (parentClass != null)
                    					validationExitClass.chainValidations(parentClass);
                    			}    						
                        	} else
                                System.err.println("Err: User Exit Registry: Type "+purposeName+" Class "+validationExit+" not valid.");
                        }

                        String customView = node.getAttr("view", null) ;

                        if (customView != null) {
                            ENOVICustomView customViewClass = (ENOVICustomView)getClassInstance(customView);
                            if (customViewClass != null)
                                _customViewList.put(computeHashKey(purposeName, contextName,rel,CustomViewUsage), customViewClass);
                            else
                                System.err.println("Err: User Exit Registry: Type "+purposeName+" Class "+customView+" not valid.");
                        }

                        String customExit = node.getAttr("exit", null) ;

                        // The exit class is only checked for loading here; its name, not an
                        // instance, is stored, and a class that fails to load is reported and not
                        // registered.
                        if (customExit != null) {
                            try {
                                Class.forName(customExit);
                                _customExitList.put(computeHashKey(purposeName,contextName,rel,CustomUserExitUsage), customExit);
                            } catch (Exception e) {
                                System.err.println("Err: User Exit Registry: Type "+purposeName+" Class "+customExit+" not valid.");
                            }
                        }

                    }
                }
            }
            // mark this type's registry as loaded
            _typesList.put(purposeName,purposeName);
        }
    }

 	/**
 	 * Joins the parts with dashes, using "*" for a missing relationship; for example, type "Part",
 	 * context "Create" and usage "Class" give "Part-Create-*-Class".
 	 */
 	private static String computeHashKey (String purposeName, String contextName,String rel,String usage) {
 		StringBuffer key = new StringBuffer(purposeName).append('-').append(contextName).append('-').append (rel!=null?rel:"*").append('-').append(usage);
 	 	return key.toString() ;
 	}

    /**
     * Prefers a public no-argument createSingleton method invoked on no instance, and falls back
     * to the no-argument constructor only when that method does not exist. Any other failure
     * leaves the result null, which the registry loader reports as an invalid class.
     */
    private static Object getClassInstance (String className) {
        Object theInstance = null ;

        try {
            Class theClass = Class.forName(className);
            try {
                Method createSingleton = theClass.getMethod("createSingleton", new Class[] { } );
                theInstance = createSingleton.invoke(null);
            } catch (NoSuchMethodException e) {
                theInstance = theClass.newInstance();
            }
        } catch (Exception ex) {
            
        }

        return theInstance ;
    }
}
