package com.lanvebex.PPRNBbase.query;

import java.util.Vector;

/**
 * Stand-in for the host's search criteria: the adapter, environment and type searched, and the
 * conditions on its attributes, joined by the multi operator (AND, OR).
 */
public class PPRCriteria
{
    private final Vector<PPRCriteriaCondition> _conditions;
    private String _adapter;
    private String _environment;
    private String _typeName;
    private boolean _caseSensitive;
    private String _multiOperator;

    public PPRCriteria(int iCapacity)
    {
        _conditions = new Vector<PPRCriteriaCondition>(iCapacity);
    }

    public String getAdapter()
    {
        return _adapter;
    }

    public void setAdapter(String iAdapter)
    {
        _adapter = iAdapter;
    }

    public String getEnvironment()
    {
        return _environment;
    }

    public void setEnvironment(String iEnvironment)
    {
        _environment = iEnvironment;
    }

    public String getTypeName()
    {
        return _typeName;
    }

    public void setTypeName(String iTypeName)
    {
        _typeName = iTypeName;
    }

    public void setCaseSensitive(boolean iCaseSensitive)
    {
        _caseSensitive = iCaseSensitive;
    }

    public void setMultiOperator(String iOperator)
    {
        _multiOperator = iOperator;
    }

    public void addCondition(PPRCriteriaCondition iCondition)
    {
        _conditions.addElement(iCondition);
    }

    /** The criteria as text: adapter/environment type, then the conditions joined by the operator. */
    public String toString()
    {
        StringBuilder s = new StringBuilder(_adapter + "/" + _environment + " " + _typeName);
        s.append(_caseSensitive ? " (case sensitive)" : "");
        for (int i = 0; i < _conditions.size(); i++)
            s.append(i == 0 ? ": " : " " + _multiOperator + " ").append(_conditions.elementAt(i));
        return s.toString();
    }
}
