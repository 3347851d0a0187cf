package com.lanvebex.pprnblcabase.interfaces;

/**
 * User exit named by the "view" attribute of a user exit registry entry
 * (ENOVCustomFactory.getCustomViewExit).
 */
public interface ENOVICustomView {
}
