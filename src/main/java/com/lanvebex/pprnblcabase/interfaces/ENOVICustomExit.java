package com.lanvebex.pprnblcabase.interfaces;

/**
 * User exit named by the "exit" attribute of a user exit registry entry; a new instance is made on
 * each ENOVCustomFactory.getCustomUserExit call.
 */
public interface ENOVICustomExit {
}
