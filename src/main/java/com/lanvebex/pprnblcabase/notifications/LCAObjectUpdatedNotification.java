/*
 * Reports that an object was updated, with action "ObjectUpdated", given either a PortalUID
 * directly or a data object that the superclass converts into one through the session.
 */
package com.lanvebex.pprnblcabase.notifications;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

/**
 * LCAObjectUpdatedNotification - This class reports the fact that an object was updated
 */
public class LCAObjectUpdatedNotification extends LCAPortalUIDHookupNotification
{
   public LCAObjectUpdatedNotification(CATSession session, ENOVIDataObject object)
   {
      super(session, object, "ObjectUpdated");
   }

   public LCAObjectUpdatedNotification(PortalUID object)
   {
      super(object, "ObjectUpdated");
   }

}
