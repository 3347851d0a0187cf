/*
 * A rule context bound to a session, which can also be built from another rule context by taking
 * over that context's values.
 */
package com.lanvebex.pprnblcabase.command;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.pprcommand.PPRRuleContext;

//////////////////////////////////////////////////////////////////////////////////////////
// LCARuleContext Class
// Context Class
//////////////////////////////////////////////////////////////////////////////////////////
public class LCARuleContext extends PPRRuleContext {
  private final static String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCARuleContext";

  public LCARuleContext(CATSession session) {
      super(session);
  }

  public LCARuleContext(CATSession session, PPRRuleContext original) {
      super(session);
      // Replaces the fresh value table with the original's, so parameters put into the original
      // context reach predicates that are given this one.
      _values = original.getAllValues();
  }  
}
