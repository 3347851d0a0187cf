package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.StandInStore;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.enovwebsrvr.ews0infra.utils.DataObjectSort;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Stand-in for the host's query engine, run over the stand-in store: the objects of a web type
 * and its subtypes that meet the criteria. A criterion compares an attribute's value (any of a
 * multivalued one) with EQ, NEQ, LT, LTE, GT, GTE, LIKE (% and _) or a text pattern (* and ?);
 * a text criterion may start with =, <>, !=, <, <=, > or >=. Dates are given in seconds since
 * 1970 or as yyyy-MM-dd.
 */
public class ENOVQueryFactory implements ENOVIQuery
{
    private final ENOVILogonToken _token;
    private String _webType;
    private boolean _caseSensitive;
    private final Vector<Object[]> _criteria = new Vector<Object[]>();
    private ENOVIAttribute _orderBy;
    private boolean _ascending;
    private ENOVIDataObject[] _results;

    private ENOVQueryFactory(ENOVILogonToken iToken)
    {
        _token = iToken;
    }

    public static ENOVIQuery getQueryEngine(ENOVILogonToken iToken)
    {
        return new ENOVQueryFactory(iToken);
    }

    public static ENOVIQuery getQueryEngine(ENOVILogonToken iToken, String iWebType)
    {
        ENOVIQuery query = new ENOVQueryFactory(iToken);
        query.initialize(iWebType);
        return query;
    }

    public void initialize(String iWebType)
    {
        _webType = iWebType;
        _criteria.clear();
        _results = null;
    }

    public void setCaseSensitive(boolean iCaseSensitive)
    {
        _caseSensitive = iCaseSensitive;
    }

    public void addCriteria(String iAttribute, String iValue)
    {
        addCriteria(iAttribute, iValue, -1);
    }

    public void addCriteria(String iAttribute, String iValue, int iGroup)
    {
        String[][] prefixes = { { "<>", "NEQ" }, { "!=", "NEQ" }, { "<=", "LTE" }, { ">=", "GTE" },
            { "<", "LT" }, { ">", "GT" }, { "=", "EQ" } };
        for (String[] p : prefixes)
        {
            if (iValue.startsWith(p[0]))
            {
                add(iAttribute, p[1], iValue.substring(p[0].length()), iGroup);
                return;
            }
        }
        add(iAttribute, "MATCH", iValue, iGroup);
    }

    public void addCriteria(ENOVIAttribute iAttribute, String iValue, int iGroup)
    {
        addCriteria(iAttribute.getID(), iValue, iGroup);
    }

    public void addCriteria(ENOVIAttribute iAttribute, String iOperator, String iOperand, int iGroup)
    {
        add(iAttribute.getID(), iOperator, iOperand, iGroup);
    }

    private void add(String iAttribute, String iOperator, String iOperand, int iGroup)
    {
        _criteria.addElement(new Object[] { iAttribute, iOperator, iOperand, Integer.valueOf(iGroup) });
        _results = null;
    }

    public void setOrderBy(ENOVIAttribute iAttribute, boolean iAscending)
    {
        _orderBy = iAttribute;
        _ascending = iAscending;
        _results = null;
    }

    public int runQuery()
    {
        Vector<ENOVIDataObject> found = new Vector<ENOVIDataObject>();
        for (StandInStore.Record r : StandInStore.get().getRecords())
        {
            if (ENOVWebType.getWebType(r._type).isA(_webType) && meets(r))
                found.addElement(_token.getCacheManager().getObjectFromUUID(r._uuid));
        }
        _results = found.toArray(new ENOVIDataObject[0]);
        if (_orderBy != null) DataObjectSort.sort(_results, _orderBy, _ascending);
        return _results.length;
    }

    public ENOVIDataObject[] getQueryResults()
    {
        if (_results == null) runQuery();
        return _results;
    }

    /** A page of the results, from the start index. */
    public ENOVIDataObject[] getQueryResults(int iStart, int iCount)
    {
        ENOVIDataObject[] all = getQueryResults();
        int from = Math.min(Math.max(iStart, 0), all.length);
        return Arrays.copyOfRange(all, from, Math.min(all.length, from + Math.max(iCount, 0)));
    }

    private boolean meets(StandInStore.Record iRecord)
    {
        Vector<Integer> groups = new Vector<Integer>();
        for (Object[] c : _criteria)
        {
            int group = ((Integer)c[3]).intValue();
            if (group < 0 && !meets(iRecord, c)) return false;
            if (group >= 0 && !groups.contains(group)) groups.addElement(group);
        }
        if (groups.isEmpty()) return true;
        for (Integer group : groups)
        {
            boolean all = true;
            for (Object[] c : _criteria)
                if (group.equals(c[3]) && !meets(iRecord, c)) all = false;
            if (all) return true;
        }
        return false;
    }

    private boolean meets(StandInStore.Record iRecord, Object[] iCriterion)
    {
        ENOVIAttribute attr = ENOVWebType.getWebType(iRecord._type).getAttribute((String)iCriterion[0]);
        Object value = (attr == null) ? null : iRecord._values.get(attr.getID());
        String op = (String)iCriterion[1];
        if (value == null) return op.equals("NEQ");
        Object[] values = (value instanceof Object[]) ? (Object[])value : new Object[] { value };
        for (Object v : values)
            if (compare(attr.getType(), v, op, (String)iCriterion[2])) return true;
        return false;
    }

    private boolean compare(ENOVAttributeType iType, Object iValue, String iOp, String iOperand)
    {
        if (iOp.equals("LIKE") || iOp.equals("MATCH"))
        {
            String text = (iValue instanceof Date) ? String.valueOf(((Date)iValue).getTime() / 1000) : iValue.toString();
            return pattern(iOperand, iOp.equals("LIKE")).matcher(text).matches();
        }
        int cmp;
        if (iValue instanceof Date) cmp = ((Date)iValue).compareTo(date(iOperand));
        else if (iValue instanceof Number) cmp = Double.compare(((Number)iValue).doubleValue(), Double.parseDouble(iOperand.trim()));
        else if (iValue instanceof Boolean) cmp = iValue.equals(Boolean.valueOf(iOperand.trim())) ? 0 : 1;
        else cmp = _caseSensitive ? iValue.toString().compareTo(iOperand) : iValue.toString().compareToIgnoreCase(iOperand);
        switch (iOp)
        {
            case "EQ": return cmp == 0;
            case "NEQ": return cmp != 0;
            case "LT": return cmp < 0;
            case "LTE": return cmp <= 0;
            case "GT": return cmp > 0;
            case "GTE": return cmp >= 0;
            default: throw new IllegalArgumentException("Unknown query operator " + iOp);
        }
    }

    private Pattern pattern(String iPattern, boolean iSQL)
    {
        StringBuilder regex = new StringBuilder();
        for (char ch : iPattern.toCharArray())
        {
            if (ch == (iSQL ? '%' : '*')) regex.append(".*");
            else if (ch == (iSQL ? '_' : '?')) regex.append('.');
            else regex.append(Pattern.quote(String.valueOf(ch)));
        }
        return Pattern.compile(regex.toString(), _caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    private static Date date(String iOperand)
    {
        try
        {
            return new Date(Long.parseLong(iOperand.trim()) * 1000);
        }
        catch (NumberFormatException e)
        {
            try
            {
                return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(iOperand.trim());
            }
            catch (java.text.ParseException pe)
            {
                throw new IllegalArgumentException("Bad date " + iOperand, pe);
            }
        }
    }
}
