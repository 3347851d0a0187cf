package com.lanvebex.PPRNBregistry.action.defaultkit;

/**
 * Stand-in for the host's action: an entry of a contextual menu, by name, with its label, help,
 * icon and whether it can be chosen.
 */
public class ActionRep
{
    private final String _name;
    private final String _label;
    private final String _icon;
    private final boolean _enabled;

    public ActionRep(String iName, String iLabel, String iHelp, String iIcon, boolean iEnabled)
    {
        _name = iName;
        _label = iLabel;
        _icon = iIcon;
        _enabled = iEnabled;
    }

    public String getName()
    {
        return _name;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getIcon()
    {
        return _icon;
    }

    public boolean isEnabled()
    {
        return _enabled;
    }
}
