package com.lanvebex.pprnblcabase.testapp.command.lcaopen;

/**
 * The tests' "lcaopen" command for every type: runs as "stamp" does.
 */
public class Generic extends com.lanvebex.pprnblcabase.testapp.command.stamp.Generic
{
}
