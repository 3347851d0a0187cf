package com.lanvebex.pprnblcabase.utils.pprsearch;

import com.lanvebex.PPRNBregistry.services.type.PPRTypeServices;
import com.lanvebex.catjsystem.CATSession;

/**
 * Type inheritance for the search registry: the parent of a type of an application (adapter).
 */
public class PPRTypeModelImpl {

	/**
	 * @param aType the type
	 * @param anApplication the application (adapter) of the type
	 * @return the parent type, or null for a root type or a type the application does not know
	 */
	public String getParentType(String aType, String anApplication)
	{
		return PPRTypeServices.parentAdapterEnvType(anApplication, "default", aType, CATSession.getCurrentSession())[2];
	}
}
