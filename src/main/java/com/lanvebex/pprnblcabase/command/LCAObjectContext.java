package com.lanvebex.pprnblcabase.command;

import com.lanvebex.pprnblcabase.pprcommand.PPRCommandRulePredicate;
import com.lanvebex.pprnblcabase.pprcommand.PPRObjectContext;

//////////////////////////////////////////////////////////////////////////////////////////
//  LCAObjectContext Class
//  Base Context Class
//////////////////////////////////////////////////////////////////////////////////////////
public class LCAObjectContext extends PPRObjectContext {
  /**
   * Resolved on the first setResult call and then shared by all instances.
   */
  static Class predicateClass;

  public LCAObjectContext() {
    super();
  }

  public LCAObjectContext(PPRObjectContext originalContext) {
    // Starts from the predicate results already cached in the given context.
    _predicates = originalContext.getAllCachedPredicates();
  }

  public void setResult(PPRCommandRulePredicate predicate, boolean result) {
    if (predicateClass == null) {
      predicateClass = classForName("com.lanvebex.pprnblcabase.command.Predicate");
    }

    // This is an exact class match, so subclasses of Predicate are still cached and only direct
    // Predicate instances are skipped.
    if (predicateClass.equals(predicate.getClass())) {
      // results of the base Predicate class itself are not cached
      return;
    }

    super.setCachedPredicate(predicate, result);
  }


  public Boolean getResult(Predicate predicate) {
    return super.getCachedPredicate(predicate);
  }

   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex) {
         // Turns the checked exception into an Error, so callers do not have to handle it.
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
