/*
 * Caches predicate results for an object context on top of PPRObjectContext. It can also be built
 * from an existing context, so a rule keeps using the predicates that context has already cached.
 */
package com.lanvebex.pprnblcabase.command;

import com.lanvebex.pprnblcabase.pprcommand.PPRCommandRulePredicate;
import com.lanvebex.pprnblcabase.pprcommand.PPRObjectContext;

//////////////////////////////////////////////////////////////////////////////////////////
//  LCAObjectContext Class
//  Base Context Class
//////////////////////////////////////////////////////////////////////////////////////////
public class LCAObjectContext extends PPRObjectContext {
  public LCAObjectContext() {
    super();
  }

  public LCAObjectContext(PPRObjectContext originalContext) {
    // Takes over whatever getAllCachedPredicates returns, so results already cached in the
    // original context are available through this one.
    _predicates = originalContext.getAllCachedPredicates();
  }

  public void setResult(PPRCommandRulePredicate predicate, boolean result) {
    // The check is an exact class match, so results from any subclass of Predicate are still
    // cached.
    if (Predicate.class.equals(predicate.getClass())) {
      // results of the base Predicate class itself are not cached
      return;
    }

    super.setCachedPredicate(predicate, result);
  }


  public Boolean getResult(Predicate predicate) {
    return super.getCachedPredicate(predicate);
  }
}
