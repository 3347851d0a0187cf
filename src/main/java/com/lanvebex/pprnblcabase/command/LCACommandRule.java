package com.lanvebex.pprnblcabase.command;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.pprcommand.PPRCommandRulePredicate;
import com.lanvebex.pprnblcabase.pprcommand.PPRRuleContext;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Hashtable;

//////////////////////////////////////////////////////////////////////////////////////////
// LCACommandRule
// This class represents a Command Rule.  It is essentially a wrapper around the base
// class PPRCommandRulePredicate.  This class is used to load command rules from
// XML resource files.  This is used to process Command Filters, which allow
// commands to be limited to certain objects.
//////////////////////////////////////////////////////////////////////////////////////////
public class LCACommandRule {
  private final static String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCACommandRule";

  /**
   * Cache shared by every caller and keyed by rule name. Hashtable serialises each get and put,
   * but the lookup and load in getCommandRule are separate steps, so two callers can both load the
   * same rule and the later put replaces the earlier.
   */
  private static Hashtable ruleList = new Hashtable();

  protected String _name;
  protected PPRCommandRulePredicate _predicate;

  ////////////////////////////////////////////////////////////////////////////////////////
  // getCommandRule
  // Returns the cached rule of the given name, or loads it from the matching XML
  // resource file and caches it.
  ////////////////////////////////////////////////////////////////////////////////////////
  public static LCACommandRule getCommandRule(String name, CATSession session) {
    // Hashtable rejects null keys, so a null name is refused here before any lookup or file
    // access.
    if (name == null) {
      throw new NullPointerException();
    }

    LCACommandRule rule = (LCACommandRule)ruleList.get(name);
    if (rule != null) {
      return rule;
    }

    // A rule named "Foo" is read from resources/command/rules/Foo.xml. Only loaded rules are
    // cached, so a missing file is looked up again on every call and null is returned each time.
    CATXMLNode xmlData = LCAJDialogUtils.getXmlData("resources/command/rules/" + name + ".xml", session);
    if (xmlData != null) {
      rule = new LCACommandRule(name);
      // The predicate is built before the rule is cached, so a cached rule is always fully
      // initialised.
      rule.initFromXml(xmlData);

      ruleList.put(name, rule);
    }

    return rule;
  }


  ////////////////////////////////////////////////////////////////////////////////////////
  // LCACommandRule
  // Constructor
  ////////////////////////////////////////////////////////////////////////////////////////
  public LCACommandRule(String ruleName) {
    _name = ruleName;
  }


  ////////////////////////////////////////////////////////////////////////////////////////
  // initFromXml
  // Initializes the data from the XML file.  Essentially, it creates the command rule
  // predicate object from the first child of the xml data by using the
  // PPRCommandRulePredicate factory.
  ////////////////////////////////////////////////////////////////////////////////////////
  protected void initFromXml(CATXMLNode xmlData) {
    // Only the first child is used and any further children are ignored. A file with no child
    // leaves the predicate null, and the rule then evaluates to true.
    CATXMLNode xPredicate = xmlData.getFirstChild();
    if (xPredicate != null) {
      _predicate = PPRCommandRulePredicate.create(xPredicate);
    }
  }


  ////////////////////////////////////////////////////////////////////////////////////////
  // evaluate
  // Evaluates the command rule for the object without an object context.
  ////////////////////////////////////////////////////////////////////////////////////////
  public boolean evaluate(CATSession session, ENOVIDataObject pObject, Hashtable parms) {
    return evaluate(session, pObject, parms, null);
  }


  ////////////////////////////////////////////////////////////////////////////////////////
  // evaluate
  // Evaluates the command rule's predicate for the object; a rule without a predicate
  // always evaluates to true.  The result is stored in the object context if given.
  ////////////////////////////////////////////////////////////////////////////////////////
  public boolean evaluate(CATSession session, ENOVIDataObject pObject, Hashtable parms, LCAObjectContext context) {
    boolean result = false;

    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCACommandRule.execute()");
    try {
      if (_predicate == null) {
        // not much of a rule if no predicate!
        result = true;
      }
      else {
        // A new rule context is built for each evaluation so parameters from one call do not carry
        // into another.
        PPRRuleContext ruleContext = new LCARuleContext(session);
        if (parms != null) {
          ruleContext.put(parms);
        }

        PortalUID uid = LCAJPortalUtils.getPortalUID(session, pObject);
        
        result = _predicate.evaluate(uid, ruleContext, context);
        
        // The result is recorded against the predicate, not the rule name. LCAObjectContext skips
        // instances of the plain Predicate class.
        if (context != null) {
        	context.setResult(_predicate, result);
        }
      }

      trace.println("Rule " + _name + " returning " + result);
    }
    finally {
      trace.endMethod();
    }

    return result;
  }


  ////////////////////////////////////////////////////////////////////////////////////////
  // getName
  // Returns the name of the command rule.
  ////////////////////////////////////////////////////////////////////////////////////////
  public String getName() {
    return _name;
  }


  ////////////////////////////////////////////////////////////////////////////////////////
  // getPredicate
  // Returns the predicate wrapped by the command rule as a class that either extends or
  // comprises the base rule predicate.
  ////////////////////////////////////////////////////////////////////////////////////////
  public PPRCommandRulePredicate getPredicate() {
    return _predicate;
  }
}
