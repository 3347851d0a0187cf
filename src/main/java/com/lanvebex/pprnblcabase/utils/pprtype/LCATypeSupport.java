package com.lanvebex.pprnblcabase.utils.pprtype;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAccessType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Hashtable;

/**
 * Creation des definitions de type, avec redefinition eventuelle par un user exit
 * (resources/pprregistry/types/ENOVIA/userexit/&lt;type&gt;.xml).
*/

public class LCATypeSupport
{
  /**
   * Cache of user exits per type name with underscores removed, shared by all sessions. Only exits
   * that were found are stored, so a type without one has its XML looked up on every call.
   */
  private static Hashtable _crInCtxList = new Hashtable();

  /**
   * Retourne une definition de type.
   * @param lrtype Type logique du type a creer.
   * @param ddo Object de donnees contenant le type specifie par lrtype. Ce parametre peut etre undef.
   * @param session Session encours.
  */
  static public ENOVIType createTypeDef(String lrtype, ENOVIDataObject ddo, CATSession session)
  {   
    ENOVIType root = ENOVTypeFactory.getTypeEngine(LCAJDialogUtils.getLogonToken(session)).getType(lrtype,ENOVTypeMask.CREATE_MASK);

    String libtype = lrtype;
    
    // Suppression de tous les '_' du nom de type.
    int i = 0;
    // Removes every underscore, so "A_B_C" becomes "ABC". "A_B" and "AB" therefore share the same
    // user exit file and cache entry.
    while (i > -1)
    {
      i = libtype.indexOf('_');
      if (i > -1)
        libtype = libtype.substring(0, i) + libtype.substring(i+1);
    }
    try
    {
       LCACreateInContextIF ex = (LCACreateInContextIF)_crInCtxList.get(libtype);
       if (ex == null)
       {
          // Ouverture du fichier XML qui va contenir la redefinition du type.
          CATXMLNode xmlFile = LCAJDialogUtils.getXmlData("resources/pprregistry/types/ENOVIA/userexit/" + libtype+".xml", session);    
          if (xmlFile != null)
          {
     	     // The class name is read from "class", then from "Class".
     	     ex = (LCACreateInContextIF)Class.forName(xmlFile.getAttr("class", xmlFile.getAttr("Class", ""))).newInstance();
     	     _crInCtxList.put(libtype, ex);
          }
       }
       if (ex == null)
          return root;
       // Without an exit the plain type is returned. Any exception in loading or in the exit is
       // reported and gives null.
       return (ex).createTypeDef(lrtype, new ENOVAccessType(root), ddo);
    }
    catch(Exception e){ WSTraceMgr.printError(e); return null; }
  }

}
