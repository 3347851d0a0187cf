/*
 * Checks which query operators are offered for each attribute of the Part type. It then checks
 * that advanced criteria built from an operator and an adjusted operand select the expected test
 * parts. The helpers format the operator list and run a single-criterion query on a freshly
 * logged-on session.
 */
package com.lanvebex.pprnblcabase.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVQueryFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.pprnblcabase.TestPortal;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class QueryUtilsTest
{
    ENOVWebType part = ENOVWebType.getWebType("Part");

    /**
     * Returns the offered operators joined by spaces, then " / " and the default operator.
     */
    String operators(String attribute)
    {
        return String.join(" ", QueryUtils.getQueryOperatorNames(part.getAttribute(attribute)))
            + " / " + QueryUtils.getAttributeDefaultOperator(part.getAttribute(attribute));
    }

    @Test
    void operatorsFollowTheAttributeType()
    {
        // A plain string attribute gets the comparisons plus four pattern operators, with Like as
        // its default.
        assertEquals("= <> < <= > >= Like StartsWith EndsWith Contains / Like", operators("V_name"));
        // authorized values: no patterns
        assertEquals("= <> < <= > >= / Like", operators("V_material"));
        // an owner is a string with Like
        assertEquals(11, QueryUtils.getPPRAttributeType(part.getAttribute("V_user")));
        // V_created gets the comparisons only, with "=" as its default; V_released gets "=" alone.
        assertEquals("= <> < <= > >= / =", operators("V_created"));
        assertEquals("= / =", operators("V_released"));
    }

    /** The names of the parts that meet the criterion of the operator. */
    String names(String attribute, String operator, String operand) throws Exception
    {
        CATSession session = TestPortal.session();
        ENOVIQuery query = ENOVQueryFactory.getQueryEngine(TestPortal.logon(session), "Part");
        // The operand text is first converted by adjustOperandValue according to the attribute's
        // type.
        QueryUtils.addAdvancedCriteria(query, part.getAttribute(attribute), operator,
            QueryUtils.adjustOperandValue(part.getAttribute(attribute).getType(), operand), -1);
        Vector<String> names = new Vector<String>();
        // Names keep the order of the query results, which the expected strings depend on.
        for (ENOVIDataObject o : query.getQueryResults()) names.addElement(o.getObjectName());
        return String.join(",", names);
    }

    @Test
    void advancedCriteriaFindTheObjects() throws Exception
    {
        // In Like, "?" stands for one character and "*" for any run, so "Br?ck*" matches Bracket.
        assertEquals("Bracket", names("V_name", "Like", "Br?ck*"));
        assertEquals("Housing", names("V_name", "Contains", "ousi"));
        assertEquals("Bolt M8,Bolt M10", names("V_name", "StartsWith", "Bolt"));
        assertEquals("Bolt M10", names("V_name", "EndsWith", "10"));
        // Dates are given as yyyy-MM-dd, and the ">=" and "<" queries together split the five
        // parts.
        assertEquals("Bracket,Cover", names("V_created", ">=", "2024-03-01"));
        assertEquals("Housing,Bolt M8,Bolt M10", names("V_created", "<", "2024-03-01"));
        assertEquals("Housing", names("V_weight", ">", "7"));

        // by name: text patterns
        CATSession session = TestPortal.session();
        ENOVIQuery query = ENOVQueryFactory.getQueryEngine(TestPortal.logon(session), "Bolt");
        // This overload takes the attribute by name instead of as an attribute object.
        QueryUtils.addAdvancedCriteria(query, "V_thread", "StartsWith", "M1", -1);
        // Each result prints as its name followed by its UUID in brackets.
        assertEquals("[Bolt[BLT-0002]]", Arrays.toString(query.getQueryResults()));
    }
}
