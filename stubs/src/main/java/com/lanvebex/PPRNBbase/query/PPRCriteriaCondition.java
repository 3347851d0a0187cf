package com.lanvebex.PPRNBbase.query;

/**
 * Stand-in for the host's search condition: an attribute (by id), an operator (=, Like...) and a
 * value.
 */
public class PPRCriteriaCondition
{
    private final String _attribute;
    private final String _operator;
    private final String _value;

    public PPRCriteriaCondition(String iAttribute, String iOperator, String iValue)
    {
        _attribute = iAttribute;
        _operator = iOperator;
        _value = iValue;
    }

    public String toString()
    {
        return _attribute + " " + _operator + " " + _value;
    }
}
