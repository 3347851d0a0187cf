package com.lanvebex.pprnblcabase.interfaces;

/**
 * User exit named by the "validation" attribute of a user exit registry entry. ENOVCustomFactory
 * chains it to the validation exit of the parent type for the same context and relationship.
 */
public interface ENOVICustomValidation {

    public void chainValidations(ENOVICustomValidation parentValidation);
}
