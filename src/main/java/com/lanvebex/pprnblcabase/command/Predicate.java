/*
 * A base predicate that lets subclasses evaluate against an ENOVIDataObject instead of a
 * PortalUID. The PortalUID entry point turns the UID into an object and wraps both contexts in the
 * LCA types. The object overload turns the object back into a UID and hands it to the base class.
 */
package com.lanvebex.pprnblcabase.command;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandRulePredicate;
import com.lanvebex.pprnblcabase.pprcommand.PPRObjectContext;
import com.lanvebex.pprnblcabase.pprcommand.PPRRuleContext;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

//////////////////////////////////////////////////////////////////////////////////////////
//  Predicate Class
//  Base Predicate Class
//////////////////////////////////////////////////////////////////////////////////////////
public class Predicate extends PPRCommandRulePredicate {
  private final static String TRACE_NAME = "LCAJDialog.LCAJdgBase.Predicate";

  protected Predicate() {
    super();
  }


  public boolean evaluate(PortalUID uid, PPRRuleContext pRuleContext, PPRObjectContext pObjectContext) {

    // A null object context stays null rather than being wrapped, so callers that don't cache
    // results pass no context down.
    return evaluate(LCAJPortalUtils.getPortalUIDObject(pRuleContext.getSession(), uid),
                     new LCARuleContext(pRuleContext.getSession(), pRuleContext),
                     (pObjectContext == null ? null : new LCAObjectContext(pObjectContext)));
  }

   public boolean evaluate(ENOVIDataObject pObject, LCARuleContext pRuleContext, LCAObjectContext pObjectContext) {
      // Unless a subclass overrides this overload, evaluation goes from object to UID and ends in
      // the base class logic.
      return super.evaluate(LCAJPortalUtils.getPortalUID(pRuleContext.getSession(), pObject), pRuleContext, pObjectContext);
   }
}
