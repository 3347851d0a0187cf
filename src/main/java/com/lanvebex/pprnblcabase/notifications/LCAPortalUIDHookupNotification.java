package com.lanvebex.pprnblcabase.notifications;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

/**
 * LCAPortalUIDHookupNotification - This class add support to use PortalUID with hookup
 * manager
 */

public class LCAPortalUIDHookupNotification extends LCAHookupNotification
{
   /**
    * 
    * @param session
    * @param object
    * @param action
    */
   public LCAPortalUIDHookupNotification(CATSession session, ENOVIDataObject object, String action)
   {
      // The data object is converted to its PortalUID here, so getPortalUID can cast the stored
      // object.
      super(LCAJPortalUtils.getPortalUID(session, object), action);
   }


   /**
    * 
    * @param objectIn
    * @param stringIn
    */
   public LCAPortalUIDHookupNotification(PortalUID objectIn, String stringIn)
   {
      super(objectIn, stringIn);
   }


   /**
    * getPortalUID
    * @returns PortalUID   
    */
   public PortalUID getPortalUID()
   {
     // Both constructors store a PortalUID, so this cast holds.
     return (PortalUID)getObject();
   }


   /**
    * Tests if two LCAPortalUIDHookupNotification are equal
    * @param other  object.
    */
   public boolean equals(Object other)
   {
      boolean isEqual = super.equals(other);
      // The cast of other runs only after super.equals returned true, because of short-circuit
      // evaluation. Equality also requires the two stored UIDs to be equal.
      isEqual = isEqual && getObject().equals(((LCAHookupNotification)other).getObject());
      return isEqual;
   }

   
   /**
    * __hashCode__
    * -----------------------------------------------------------------------
    */
   public int hashCode()
   {
      // A null action adds 0 to the base hash.
      return super.hashCode()+(_action==null?0:_action.hashCode());
   }

}
