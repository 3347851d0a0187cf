package com.lanvebex.pprnblcabase.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAccessType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;

/**
 * User exit named by the "typedef" attribute of a user exit registry entry: changes the type
 * definition given for a web type and a context (ENOVCustomFactory.getTypeDefinition).
 */
public interface ENOVICustomType {

    /**
     * @param typeDef the default type definition, wrapped so that the exit may change it.
     * @param object the object of the context, or null.
     * @param contextName Create, Edit, Properties, a type or a relationship name.
     * @return the type definition to use.
     */
    public ENOVIType modifyTypeDef(ENOVAccessType typeDef, ENOVIDataObject object, String contextName);
}
