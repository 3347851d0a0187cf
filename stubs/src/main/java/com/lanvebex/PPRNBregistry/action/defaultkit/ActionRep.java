package com.lanvebex.PPRNBregistry.action.defaultkit;

/**
 * Stand-in for the host's action description: an action an adapter offers, with its name, title,
 * icon and enablement. Nothing is drawn, so its tooltip is not kept.
 */
public class ActionRep
{
    private final String _name;
    private final String _title;
    private final String _icon;
    private final boolean _enabled;

    public ActionRep(String iName, String iTitle, String iTooltip, String iIcon, boolean iEnabled)
    {
        _name = iName;
        _title = iTitle;
        _icon = iIcon;
        _enabled = iEnabled;
    }

    public String getName()
    {
        return _name;
    }

    public String getTitle()
    {
        return _title;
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
