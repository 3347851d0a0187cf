package com.lanvebex.pprnblcabase.utils.pprobject;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebRelationships;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObjectContainer;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.LCACATSessionWrapper;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Hashtable;

/**
 * ENOVIDataObject implementation (adapter) for PortalUID.
 * <br><br>
 * THIS CLASS IS <b>NOT</b> INTENDED TO BE USED BY GENERIC CUSTOMIZATION
 */
public class ENOVPortalUIDDataObject extends ENOVBaseDataObject implements ENOVIDataObject, ENOVIDataObjectContainer {

	// portal UID
	protected PortalUID _puid;
	// actual data object: will be loaded on demand
	private ENOVIDataObject _data;

	/**
	 * Returns the WebType used as this object's type. For "CollectorNode" UIDs the type is read
	 * from the 'ObjectType' parameter instead. The result is null when the UID has no parameters
	 * or no such entry.
	 */
	private static final String getENOVIAWebType( PortalUID puid ) {
		// get the WebType and if the type is collector then extract the object type
		String jSysType = puid.getType();
		if( jSysType.equals( "CollectorNode" ) ) {
			// special case where specific parameters are attached to the PortalUID to identify
			// a collection of Documents, or a Collector for representation ...
			// In this case, retrieve the 'ObjectType' attribute
			Hashtable binding = puid.extractParameters();
			jSysType = ( binding != null ) ? (String) binding.get("ObjectType") : null;
		}
		return jSysType;
	}

	/**
	 * Constructor using the logon token of the given session.
	 * <br>
	 * @param uid			the 3DSpace portal UID object
	 * @param session		the current CATSession, used to get the ENOVILogonToken
	 */
	public ENOVPortalUIDDataObject( PortalUID uid, CATSession session ) {
		this( uid, LCAJDialogUtils.getLogonToken(session) );
	}

	/**
	 * Constructor using an explicit logon token.
	 * <br>
	 * @param uid			the 3DSpace portal UID object
	 * @param token		the LogonToken that will be returned by the getLogonToken() method.
	 */
	public ENOVPortalUIDDataObject( PortalUID uid, ENOVILogonToken token ) {

		// Nothing can run before super(), so the type is computed twice and both calls must give
		// the same name. The type definition is looked up with READ_MASK through the token's type
		// engine.
		super(	getENOVIAWebType(uid), ENOVTypeFactory.getTypeEngine(token).getType ( getENOVIAWebType(uid), ENOVTypeMask.READ_MASK), token );

		_puid = uid;
		_data = null;
	}

	/**
	 * Returns the internal data object that this implementation maps to,
	 * loading it on demand.
	 * <pre>
	 * 	Object result = getInternalDataObject().getInterface( interfaceClass );
	 * </pre>
	 * instead of:
	 * <pre>
	 * Object result = getInterface( interfaceClass );
	 * </pre>
	 * <br>
	 * @return          the related data object, or null if not available.
	 */
	public ENOVIDataObject getInternalDataObject()
	{
		return loadObject();
	}

	
	/**
	 * Returns this object associated PortalUID, in case it is
	 * used as an ENOVIDataObjectContainer representing a session-cache key.
	 * 
	 * @return the portal UID
	 */
	public PortalUID getPortalUID() {
		return _puid;
	}

    /**
     * Returns the unique identifier of this data object.
     * <br>
     * Implements ENOVIDataObject interface.
     * @return the WebType object instance ID.
     */
	public String getObjectUUID()
	{
		return (_puid == null) ? null : _puid.getID();
	}

    /**
     * Returns the WebType name of this data object.
     * <br>
     * Implements ENOVIDataObject interface.
     * @return the WebType Object name.
     */
	public String getObjectName()
	{
		return getWebTypeObjectName(LCAJPortalUtils.getPortalUIDAlias(_puid));
	}

    /**
     * Return the underlying 3DSpace Internal Interface which is handled.
     * 
     * <br/>
     * Implements ENOVIDataObject interface.
     * @return the internal reference, or null if the object is not available.
     */
    public Object getInterface() {
    	loadObject();
    	return (_data == null) ? null : _data.getInterface();
    }

    /**
     * Return the object implementing the designated interface.
     * <br>
     * Implements ENOVIDataObject interface.
     * @param interfaceClass     the interface class object.
     * 
     * @return 	the underlying interface, or null if not available.
     */
     public Object getInterface(Class interfaceClass) {
    	 loadObject();
    	 return (_data == null) ? null :  _data.getInterface(interfaceClass);
    }

    /**
     * Return the value of an attribute owned by the data object.
     * <br>
     * Implements ENOVIDataObject interface.
     * @param attribute     the attribute definition.
     * @return              the attribute value.
     */
	public Object getAttrValue(ENOVIAttribute attribute)
	{
		loadObject();
		return (_data == null) ? null : _data.getAttrValue( attribute );
	}

	// loadObject()
	//		Retrieve the actual 3DSpace ENOVIDataObject instance
	// 		and reset the PortalUID on-demand if necessary
	protected ENOVIDataObject loadObject() {
		// Every call retries the lookup while _data is still null, so a missing object costs one
		// lookup per access. The cast requires the token's settings to be an LCACATSessionWrapper.
		// Once loaded, whatever resetPortalUID returns becomes the UID seen by getPortalUID,
		// getObjectUUID and the ad hoc attributes.
		if (_data == null && _puid != null) {
			// load actual data object
			CATSession aSession = ((LCACATSessionWrapper)super._token.getSettings()).getCATSessionObject();
			_data = LCAJDialogUtils.getDataObject( aSession, _puid.getID() );
			// reset portaluid 
			_puid = LCAJPortalUtils.resetPortalUID(aSession, _puid, _data);
		}
		return _data;
	}

    /**
     * Set the value of an attribute owned by the data object.
     * <br>
     * Implements ENOVIDataObject interface.
     * @param attribute     the attribute definition.
     * @param o             the new value.
     * @return              false if the object is not available, else the result of the update.
     */
	public boolean setAttrValue(ENOVIAttribute attribute, Object o)
	{
		loadObject();
		// The loaded object is updated by attribute ID, not by the attribute definition. When
		// nothing can be loaded, false is returned and no write happens.
		return (_data == null) ? false : _data.setAttrValue( attribute.getID(), o );
	}

	protected ENOVIDataObject[] getRelatedObjects ( ENOVWebRelationships relationships, String relName ) {

		ENOVIDataObject[] relatedObjects = null;

		// Only valid relationships that are not methods are read from the loaded object. A missing
		// object then yields an empty array, never null. All other names go to the base class.
		if( relationships.isValid(relName) && (!relationships.isMethod(relName)) )
		{
			// relations are read from the actual data object
	        loadObject();
	        relatedObjects = (_data == null) ? new ENOVIDataObject[0] :  _data.getRelatedObjects(relName);
		}
		else {
			relatedObjects = super.getRelatedObjects( relationships, relName );
		}

		return relatedObjects;
	}

	// method used to lookup for mock-up objects associated to an attribute
	protected ENOVIDataObject[] getAttributeObjects(String objIdentifier, String attrname ) {
		// ensure that we don't call or generate a 'loadObject' call,
		// since an 'ObjectNotFound' would be raised...
        return (new ENOVIDataObject[0]);
	}

	// method to retrieve information stored in the PortalUID context
    public Object getAdHocAttrValue(String name, ENOVAttributeType hint) {
    	if (_puid == null) return null;

    	Object result = null;

    	// Should be backed by the serialized list of parameters
		Hashtable binding = _puid.extractParameters();
		result = (binding == null) ? null : binding.get(name);

    	// Parameters carried in the UID answer first without loading anything. Only an absent or
    	// null entry triggers the load, so a UID value shadows the object's own value.
    	if (result == null) {
    		// not present in UID, read it the 'slow' way!
    		loadObject();
            result = (_data == null) ? null : _data.getAdHocAttrValue(name, hint);
    	}

    	return result;
    }

    // method to store an adhoc attribute in the PortalUID context
    public void setAdHocAttrValue(String name, Object value) {
    	// Null values or a null UID are only reported on stderr and nothing is stored.
    	if (value == null) System.err.println("AdHocAttrValue is null!");
    	else if (_puid == null) System.err.println("PortalUID is null!");
    	else {
    		// The value is kept as its toString() text, so getAdHocAttrValue later returns a
    		// String for it.
    		_puid.addParameter(name, value.toString());
    	}
    }

    public boolean equals(final Object obj) {
   		// Any ENOVIDataObject is compared by UUID alone, using this UID's ID against the other
   		// object's getObjectUUID().
   		if (obj instanceof ENOVIDataObject ) {
   			if (_puid == null) return false;
   			return _puid.getID().equals( ((ENOVIDataObject)obj).getObjectUUID() );
   		}
   		else {
   			return super.equals(obj);
   		}
    }

}
