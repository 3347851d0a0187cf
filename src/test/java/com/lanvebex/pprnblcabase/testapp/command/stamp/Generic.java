package com.lanvebex.pprnblcabase.testapp.command.stamp;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.command.LCABaseCommand;

import java.util.Arrays;
import java.util.Vector;

/**
 * The tests' "stamp" command for every type: keeps the objects it ran on and its success title,
 * then stacks testDialog.
 */
public class Generic extends LCABaseCommand
{
    public static final Vector<String> ran = new Vector<String>();
    public static String title;

    protected void execute(CATSession session)
    {
        String[] uuids = getUUIDs(session);
        if (uuids != null) ran.addAll(Arrays.asList(uuids));
        title = getCommandStatusTitle(session, false);
        stackDialog(session, "testDialog", "stamped=" + getCommand().getName(), false);
    }
}
