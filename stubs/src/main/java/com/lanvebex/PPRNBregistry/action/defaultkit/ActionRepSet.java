package com.lanvebex.PPRNBregistry.action.defaultkit;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host's set of actions that an adapter offers, in the order added; the portal
 * shows them as a menu.
 */
public class ActionRepSet
{
    private final Vector<ActionRep> _actions = new Vector<ActionRep>();

    public void addActionRep(ActionRep iAction)
    {
        _actions.addElement(iAction);
    }

    public Enumeration<ActionRep> elements()
    {
        return _actions.elements();
    }
}
