package com.lanvebex.pprnblcabase.testapp.command.purge;

/**
 * The tests' "purge" command for parts: does what "stamp" does.
 */
public class Part extends com.lanvebex.pprnblcabase.testapp.command.stamp.Generic
{
}
