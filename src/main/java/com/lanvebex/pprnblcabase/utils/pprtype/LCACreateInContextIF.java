/*
 * Declares the hook that LCATypeSupport instantiates by class name from a user-exit XML file to
 * build a type definition.
 */
package com.lanvebex.pprnblcabase.utils.pprtype;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAccessType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;

public interface LCACreateInContextIF
{
  /**
   * LCATypeSupport passes the original type name, an access type wrapping the base type, and a
   * data object that may be absent.
   */
  public ENOVIType createTypeDef(String type, ENOVAccessType create, ENOVIDataObject ddo);

}
