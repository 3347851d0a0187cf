package com.lanvebex.pprnblcabase.utils.pprobject;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRTabRenderingIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

/**
 * Object model view implementation
 */
public class PPRObjectModelImpl implements PPRObjectModelIF {
	
	protected String               _typeName;
	protected String               _uid;       // id specific to context
	protected PortalUID            _portalUID;
	// data object, loaded on demand
	protected ENOVIDataObject      _object = null;
	protected boolean              _objectLoaded = false;
	
	protected CATSession           _session;
	
	/**
	 * The ID is parsed into a PortalUID right away. _typeName is fixed here and does not follow a
	 * UID later replaced by loadObject.
	 */
	public PPRObjectModelImpl(CATSession iSession,
			String iObjectId)
	{
		_session = iSession;
		_uid = iObjectId;
		_portalUID = PortalUIDServices.convertToUID(_uid);   
		_typeName = _portalUID.getType();
	}
	
	public String  getObjectID()
	{
		return _uid;
	}
	
	public PortalUID  getPortalUID()
	{
		return _portalUID;
	}
	
	/**
	 * Reads adapter, environment and type from the current UID, which may be the one reset by
	 * loadObject.
	 */
	public PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession,
			String iDefinitionGoal) throws CATPPRAccessError
	{
		// Get the attributes definition from the query result model of the adapter
		return PPRQueryServices.getQueryResultModel(iSession, _portalUID.getAdapter())
				.getAttributesDefinition(iSession,
				_portalUID.getEnvironment(),
				_portalUID.getType(),
				iDefinitionGoal);
	}                                                                                                                                             


	public Object  getObjectAttributeInternalValue(String iAttributeName)
	{
		if (!_objectLoaded)
			loadObject();
		return PPRObjectModelImpl.getObjectAttributeInternalValue(_session,_object,iAttributeName);
	}   
	

	public Object  getObjectAttributeValue(String iAttributeName)
	{
		if (!_objectLoaded)
			loadObject();
		Object response = null;
		if (_object!=null)
			response = _object.getAttrValue(iAttributeName);
		// A String value is replaced by its getAttrString form. Other values, including null, are
		// returned as read.
		if (response instanceof String)
			response = _object.getAttrString(iAttributeName);
		return response;
	}         
	
	public PPRTabRenderingIF
	getTabRendering(CATSession iSession)
	{
		if (!_objectLoaded)
			loadObject();
		PPRTabRenderingIF   propertyTabRendering = null;
		if (_object!=null)
			propertyTabRendering = new PPRTabRenderingImpl(iSession,_object,this);
		return propertyTabRendering;
	}

	public boolean
	isObjectValid()
	{
		if (!_objectLoaded)
			loadObject();
		return (_object!=null);
	}

	public void
	loadObject()
	{
		if (!_objectLoaded)
		{
			// The flag is set before the lookup, so a failed or null load is never retried and
			// isObjectValid stays false.
			_objectLoaded = true;
			_object = LCAJDialogUtils.getDataObject(_session , _portalUID.getID());
			_portalUID = LCAJPortalUtils.resetPortalUID(_session, _portalUID, _object);
		}
	}

    /**
     * Retrieve the value of any attribute of the given data object.
     * <p>If the attribute's value is binary, the returned String corresponds
     * to the PortalUID of the referenced data object (or an empty String
     * for an empty value).
     * 
     * @param     iSession the current session
     * @param     dataObject the data object
     * @param     iattributeName the name of the attribute
     * @return    the value, or null if the data object is null
     */
    public static Object
		getObjectAttributeInternalValue(CATSession        iSession,  ENOVIDataObject dataObject,
			String            iattributeName)
	{
    	Object result = null;
    	
    	if (dataObject !=null)
    	{
    		result = 	   dataObject.getAttrValue(iattributeName);
    		// A byte[] value is treated as a reference to another object and returned as that
    		// object's PortalUID text. An empty array becomes "", and an unresolvable reference is
    		// returned as the raw byte[].
    		if (result instanceof byte[]) {
    			if( ((byte[]) result).length>0) {
    				ENOVIDataObject obj = LCAJDialogUtils.getDataObject(iSession, (byte[]) result);
    				if( obj != null ) result = LCAJPortalUtils.getPortalUID(iSession, obj).toString();
    			}
    			else result = "";
    		}
    	}
    	
    	return result;
	}
}
