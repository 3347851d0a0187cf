/*
 * Loads a named command rule from its XML file, caches it in a static table by name, and evaluates
 * its predicate tree against an object. getCommandRule reads the file once and builds the
 * predicate from the root's first child. evaluate wraps the session and the caller's attributes in
 * a new PPRRuleContext, runs the predicate and, when given a PPRObjectContext, records the result
 * there.
 */
package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Hashtable;

public class PPRCommandRule
{
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.LCACommandRule";

    private static Hashtable ruleList = new Hashtable();

    protected String _name;
    protected PPRCommandRulePredicate _predicate;


    public static PPRCommandRule getCommandRule(String name, CATSession session)
    {
        // A null name fails fast; it would otherwise be rejected as a Hashtable key.
        if (name == null)
            throw (new NullPointerException());

        PPRCommandRule rule = (PPRCommandRule) ruleList.get(name);

        if (rule != null)
            return rule;

        String filePath = "resources/pprregistry/command/rules/" + name + ".xml";

        CATXMLNode xmlFile = LCAJDialogUtils.getXmlData(filePath, session);

        // When no file data comes back, null is returned and nothing is cached, so a later call
        // tries the file again.
        if (xmlFile != null)
        {
            rule = new PPRCommandRule(name);
            rule.initFromXml(xmlFile);
            ruleList.put(name, rule);
        }

        return rule;
    }


    public PPRCommandRule(String name)
    {
        _name = name;
    }


    protected void initFromXml(CATXMLNode xmlNode)
    {
        CATXMLNode predicateXmlNode = xmlNode.getFirstChild();

        // Only the first child is used. A rule whose root has no child keeps a null predicate and
        // always evaluates to true.
        if (predicateXmlNode != null)
            _predicate = PPRCommandRulePredicate.create(predicateXmlNode);
    }


    public boolean evaluate(CATSession session, PortalUID objectUID, Hashtable ctx)
    {
        // Without an object context, the predicate creates its own empty one for this evaluation.
        return evaluate(session, objectUID, ctx, null);
    }

    public boolean evaluate(CATSession session, PortalUID objectUID, Hashtable ctx, PPRObjectContext objectContext)
    {
        boolean result = false;

        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCACommandRule.execute()");

        try
        {
            if (_predicate == null)
                result = true;
            else
            {
                // A fresh context per call keeps attributes from one evaluation out of the next.
                PPRRuleContext ruleContext = new PPRRuleContext(session);

                // Populate the rule context passed into us (i.e. add attributes, etc.)
                if (ctx != null)
                    ruleContext.put(ctx);

                result = _predicate.evaluate(objectUID, ruleContext, objectContext);
                // Stores the outcome under the predicate's class name. PPRObjectContext ignores
                // the base predicate class, so only subclass predicates are remembered.
                if (objectContext != null)
                    objectContext.setCachedPredicate(_predicate, result);
            }
            trace.println("Rule "+_name+" returning "+result);
        }
        finally
        {
            // Runs in finally, so the trace method is closed even when the predicate throws.
            trace.endMethod();
        }

        return result;
    }


    //=========================================================================
    // Accessor Methods
    //=========================================================================
    public String getName()
    {
        return _name;
    }

    public PPRCommandRulePredicate getPredicate()
    {
        return _predicate;
    }
}
