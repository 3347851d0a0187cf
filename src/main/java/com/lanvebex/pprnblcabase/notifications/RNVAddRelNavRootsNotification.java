package com.lanvebex.pprnblcabase.notifications;

import com.lanvebex.PPRNBbase.uid.PortalUID;

/**
 * RNVAddRelNavRootsNotification - asks the Relationship Navigator to add objects, given by their
 * PortalUIDs, as roots of its tree
 */
public class RNVAddRelNavRootsNotification extends LCAHookupNotification
{
   public RNVAddRelNavRootsNotification(PortalUID[] roots)
   {
      super(roots, "AddRelNavRoots");
   }
}
