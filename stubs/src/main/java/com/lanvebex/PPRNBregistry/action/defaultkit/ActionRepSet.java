package com.lanvebex.PPRNBregistry.action.defaultkit;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host's set of actions that an adapter offers, in the order added.
 */
public class ActionRepSet
{
    private final Vector<ActionRep> _reps = new Vector<ActionRep>();

    public void addActionRep(ActionRep iRep)
    {
        _reps.addElement(iRep);
    }

    public Enumeration<ActionRep> elements()
    {
        return _reps.elements();
    }
}
