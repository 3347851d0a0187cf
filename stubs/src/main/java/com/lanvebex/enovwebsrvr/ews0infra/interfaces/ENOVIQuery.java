package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host's query: objects of a type that meet criteria. Criteria of the same group are all met; of the groups, one is; criteria without a group are always met.
 */
public interface ENOVIQuery
{
    void initialize(String iWebType);

    void setCaseSensitive(boolean iCaseSensitive);

    void addCriteria(String iAttribute, String iValue);

    void addCriteria(String iAttribute, String iValue, int iGroup);

    void addCriteria(ENOVIAttribute iAttribute, String iValue, int iGroup);

    void addCriteria(ENOVIAttribute iAttribute, String iOperator, String iOperand, int iGroup);

    void setOrderBy(ENOVIAttribute iAttribute, boolean iAscending);

    int runQuery();

    ENOVIDataObject[] getQueryResults();

    ENOVIDataObject[] getQueryResults(int iStart, int iCount);
}
