package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A predicate as defined in a Command Rule XML definition file.  A predicate
 * consists of a comparison operator and an attribute, value pair, or of a
 * logical operator (AND, OR, NOT) applied to nested predicates.
 * <P>
 * Predicates nest to form complex rules for runtime evaluation.
 * 
 */

public class PPRCommandRulePredicate
{
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.PPRCommandRulePredicate";
    
    //=========================================================================
    // Static Object Provider to construct the proper subclass
    //=========================================================================


    public static PPRCommandRulePredicate create(CATXMLNode xml)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommandRulePredicate::create");
        PPRCommandRulePredicate result = null;

        try
        {
            String className = ((CATXmlDefaultNode) xml).getAttributeValue("class");

            if (className != null)
                result = (PPRCommandRulePredicate) Class.forName(className).newInstance();
            else
                result = new PPRCommandRulePredicate();

            result.initFromXml(xml);
        }
        catch (Exception ex)
        {
            trace.printError(ex);
        }
        finally
        {
            trace.endMethod();
        }

        // When instantiation fails, a bare predicate with no operator, attribute or children is
        // returned. It always evaluates to false.
        if(result==null)
        	result=new PPRCommandRulePredicate();
        return result;
    }


    //=========================================================================
    // Data Members
    //=========================================================================

    /** The operator.  Comparison operators are EQ, NE, LT, LE, GT, GE (or their symbols); AND, OR, NOT combine nested predicates */
    protected String _op;

    /** The attribute name of the binary operation. */
    protected String _attr;

    /** The value of the binary operation. */
    protected String _value;

    /** An array of predicates nested within this predicate */
    protected Vector _children;


    //=========================================================================
    // Constructors
    //=========================================================================

    /**
     * Constuct a new PPRCommandRulePredicate object without any initialization.
     * @see create(CATXMLNode)
     */
    protected PPRCommandRulePredicate()
    {
    }

    //=========================================================================
    // Protected Methods
    //=========================================================================


    /**
     * Provides the implementation for base PPRCommandRulePredicate initialization.
     * Subclasses of PPRCommandRulePredicate should override this method.
     * Subclass implementations should do the following:
     * <OL>
     * <LI>Initialize pre-requisite Predicate requirements (i.e. call super.initFromXml(xml))
     * <LI>Initialize subclass data members from the XML tag definition
     * </OL>
     * @param xml The XML definition of this Predicate
     */
    protected void initFromXml(CATXMLNode xml)
    {
        // The operator defaults to "=" when absent, so a node only lacks an operator when it was
        // never initialized.
        _op = xml.getAttr("operator", "=");
        _attr = ((CATXmlDefaultNode) xml).getAttributeValue("attr");
        _value = ((CATXmlDefaultNode) xml).getAttributeValue("value");
        _children = null;

        Enumeration children = ((CATXmlDefaultNode) xml).getChildren();

        // _children stays null for a leaf. evaluate() relies on that to tell leaves from
        // composites, and a composite always has at least one child.
        if (children.hasMoreElements())
        	_children = new Vector();;

        while (children.hasMoreElements())
        {
            // Children are built through create(), so each nested element may name its own
            // subclass.
            PPRCommandRulePredicate pred = create((CATXMLNode) children.nextElement());
            _children.addElement(pred);
        }
    }


    //=========================================================================
    // Public Methods
    //=========================================================================

    /**
     * Base evaluation method.  Calls the evaluateObjectPredicate method if no children are present
     * in the tree.  Otherwise, iterates the list of children predicates and comnutes the result of
     * each child according to the specified operator. The actual evaluation of the attribute,
     * value pair is performed by evaluateObjectPredicate, which subclasses may override.
     */
    public boolean evaluate(PortalUID objectToCheck, PPRRuleContext ctx)
    {
        return evaluate(objectToCheck, ctx, null);
    }

    /**
     * Base evaluation method.  Calls the evaluateObjectPredicate method if no children are present
     * in the tree.  Otherwise, iterates the list of children predicates and comnutes the result of
     * each child according to the specified operator. The actual evaluation of the attribute,
     * value pair is performed by evaluateObjectPredicate, which subclasses may override.
     */
    public boolean evaluate(PortalUID objectToCheck, PPRRuleContext ctx, PPRObjectContext objectContext)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommandRulePredicate.evaluate()");
        boolean result = false;

        try
        {
            // A throwaway context is created when none is given, so attribute lookups below always
            // have one. Its cache is then discarded.
            if (objectContext == null)
                objectContext = new PPRObjectContext();

            // Overwrites any "TYPE" entry in ctx with the object's type, which lets nested
            // predicates test it as "#TYPE#".
            if (objectToCheck != null)
               ctx.put("TYPE", objectToCheck.getType());

            // Children take precedence, so a node with children ignores its own attr and value. A
            // node with neither children nor both attr and value yields false.
            if (_children != null && _op != null)
                result = evaluateChildPredicates(objectToCheck, ctx, objectContext);
            else if (_attr != null && _value != null)
                result = evaluateObjectPredicate(objectToCheck, ctx, objectContext);

            trace.println("returning "+result);
        }
        finally
        {
            trace.endMethod();
        }

        return result;
    }


    protected boolean evaluateChildPredicates(PortalUID objectToCheck, PPRRuleContext ctx, PPRObjectContext objectContext)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommandRulePredicate.evaluateChildPredicates()");
        boolean result = false;
        PPRCommandRulePredicate pred1;

        try
        {
            // Operator names are matched ignoring case here. Any operator other than AND, OR or
            // NOT on a node with children, including the default "=", yields false.
            if (_op.equalsIgnoreCase("AND"))
            {
                result = true;
                Enumeration children = _children.elements();
                // AND stops at the first false child.
                while (children.hasMoreElements() && result == true)
                {
                    pred1 = (PPRCommandRulePredicate)children.nextElement();
                    result = result && evaluate(pred1, objectToCheck, ctx, objectContext);
                }
            }
            else if (_op.equalsIgnoreCase("OR"))
            {
                result = false;
                Enumeration children = _children.elements();
                // OR stops at the first true child.
                while (children.hasMoreElements() && result == false)
                {
                    pred1 = (PPRCommandRulePredicate)children.nextElement();
                    result = result || evaluate(pred1, objectToCheck, ctx, objectContext);
                }
            }
            else if (_op.equalsIgnoreCase("NOT"))
            {
                result = false;
                Enumeration children = _children.elements();
                // NOT uses only the first child, and further children are ignored.
                if (children.hasMoreElements())
                {
                    pred1 = (PPRCommandRulePredicate)children.nextElement();
                    result = !evaluate(pred1, objectToCheck, ctx, objectContext);
                }
            }

            trace.println("returning "+result);
        }
        finally
        {
            trace.endMethod();
        }

        return result;
    }


    /**
     * Looks the predicate up in the object context cache first. Because the cache is keyed by
     * class, see PPRObjectContext.setCachedPredicate, plain base predicates are always evaluated.
     */
    private static boolean evaluate(PPRCommandRulePredicate pred, PortalUID target,
                                    PPRRuleContext ctx, PPRObjectContext oc)
    {
        Boolean b;

        if (oc != null && (b=oc.getCachedPredicate(pred)) != null)
            return b.booleanValue();

        boolean result = pred.evaluate(target, ctx, oc);
        if (oc != null)
            oc.setCachedPredicate(pred, result);

        return result;
    }


    protected boolean evaluateObjectPredicate(PortalUID objectToCheck, PPRRuleContext ctx, PPRObjectContext objectContext)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommandRulePredicate.evaluateObjectPredicate()");
        boolean result = false;

        try
        {
            Hashtable returnValues = new Hashtable();
			int type = 0;

            // Step 1 lookup the attribute value as integer, double, or string

            Object attrValue = null;

			// If the attribute name starts with #, it's a context attribute request
			if (_attr.startsWith("#") && _attr.length() > 2 && _attr.endsWith("#"))
			{
				attrValue = ctx.get(_attr.substring(1, _attr.length()-1));
			}
			else if (objectToCheck != null)
			{
	            // With no object and no context reference, attrValue stays null.
	            attrValue = objectContext.getObjectAttributeValue(objectToCheck, _attr, ctx.getSession());
				type = objectContext.getObjectAttributeType(objectToCheck, _attr, ctx.getSession());
			}

			// Step 2 compare the string.  If attrValue is null, simply compare to NULL
			if (attrValue == null)
			{
				// A missing attribute matches only the value "#NULL#", whatever the operator, so
				// NE with any other value also returns false here.
				return "#NULL#".equals(_value);
			}
			else
			{
	            Object compareValue = _value;

				// If the compare value starts with #, it's a context attribute request
				if (_value.startsWith("#") && _value.length() > 2 && _value.endsWith("#"))
				{
					// The compare value can also be "#name#". A missing context entry makes the
					// predicate false.
					compareValue = ctx.get(_value.substring(1, _value.length()-1));
					if (compareValue == null)
						return result;
				}

				// A date attribute compares with a date written as in a query, e.g. 2002-12-31;
				// other text makes the predicate false.
				if (type == 10 && compareValue instanceof String)
				{
					compareValue = new SimpleDateFormat("yyyy-MM-dd").parse((String)compareValue, new ParsePosition(0));
					if (compareValue == null)
						return result;
				}

	            // Symbols and letter codes are matched case-sensitively here, so "eq" is not
	            // recognized.
	            if (_op.equals("=") || _op.equals("EQ"))
	            {
	                result = compareEQ(attrValue, compareValue, type);
	            }
	            else if (_op.equals("<>") || _op.equals("!=") || _op.equals("NE"))
	            {
	                result = compareNE(attrValue, compareValue, type);
	            }
	            else if (_op.equals(">") || _op.equals("GT"))
	            {
	                result = compareGT(attrValue, compareValue, type);
	            }
	            else if (_op.equals(">=") || _op.equals("GE"))
	            {
	                result = compareGE(attrValue, compareValue, type);
	            }
	            else if (_op.equals("<") || _op.equals("LT"))
	            {
	                result = compareLT(attrValue, compareValue, type);
	            }
	            else if (_op.equals("<=") || _op.equals("LE"))
	            {
	                result = compareLE(attrValue, compareValue, type);
	            }
	            else
	            {
	                // An unknown operator leaves the result false.
	                trace.println("Unsupported operator: Predicate attr="+_attr+
	                    " op='"+_op+"' value='"+_value+
	                    "'");
	            }
			}

            trace.println("returning "+result);
        }
        finally
        {
            trace.endMethod();
        }
        return result;
    }


    /**
     * Both arguments are non-null when called from evaluateObjectPredicate. The type code is
     * ignored. The same class uses equals(). Otherwise a String compare value is matched against
     * the attribute's toString(), so Integer 5 equals "5". Any other mix is unequal.
     */
    protected boolean compareEQ( Object obj1, Object obj2, int type)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCommandRulePredicate.compareEQ()");
        boolean result = false;

        try
        {
            trace.println("obj1.type is "+obj1.getClass().getName());
            trace.println("obj2.type is "+obj2.getClass().getName());

            if (obj1.getClass().equals(obj2.getClass()))
            {
                result = obj1.equals(obj2);
            }
            else if (obj2 instanceof String)
            {
                result = obj1.toString().equals(obj2);
            }

            trace.println("returning "+result);
        }
        finally
        {
            trace.endMethod();
        }

        return result;
    }

    protected boolean compareNE( Object obj1, Object obj2, int type)
    {
        return !compareEQ(obj1, obj2, type);
    }

    /**
     * GE, GT and LE are all derived from compareLT (GT and LE with the operands swapped), so
     * subclasses changing ordering only need to override it.
     */
    protected boolean compareGE( Object obj1, Object obj2, int type)
    {
        return !compareLT(obj1, obj2, type);
    }

    protected boolean compareGT( Object obj1, Object obj2, int type)
    {
        return compareLT(obj2, obj1, type);
    }

    protected boolean compareLE( Object obj1, Object obj2, int type)
    {
        return !compareLT(obj2, obj1, type);
    }

    /**
     * Returns false for any type code not handled below.
     */
    protected boolean compareLT( Object obj1, Object obj2, int type)
    {
        boolean result = false;

        // Attribute type codes: 0 string-like, 10 date, 1 integer, 4 and 5 floating-point
        if (type == 0)
        {
            // The order is lexicographic, so "10" < "9" is true.
            result = (obj1.toString().compareTo(obj2.toString()) < 0);
        }
        else if (type == 10)
        {
            // Dates compare by year, then day of year, in the default time zone. Times within the
            // same day are never less than each other.
            Calendar date1 = new GregorianCalendar();
            Calendar date2 = new GregorianCalendar();

            date1.setTime( (Date)obj1 );
            date2.setTime( (Date)obj2 );

            int d1Year = date1.get( Calendar.YEAR );
            int d1Day = date1.get( Calendar.DAY_OF_YEAR );
            int d2Year = date2.get( Calendar.YEAR );
            int d2Day = date2.get( Calendar.DAY_OF_YEAR );

            result = (d1Year < d2Year) ||
                     ((d1Year == d2Year) && (d1Day < d2Day));
        }
        else if (type == 1)
        {
            // Non-integer text throws NumberFormatException out of the evaluation.
            result = Integer.parseInt(obj1.toString()) < Integer.parseInt(obj2.toString());
        }
        if (type == 4 || type == 5)
        {
            result = Double.valueOf(obj1.toString()).doubleValue() < Double.valueOf(obj2.toString()).doubleValue();
        }

        return result;
    }

}
