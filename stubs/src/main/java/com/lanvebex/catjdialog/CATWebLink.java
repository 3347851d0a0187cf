package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's web link: a title or image that opens a URL in a target.
 */
public class CATWebLink extends CATDialog
{
    public CATWebLink(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private String _url;
    private String _image;
    private String _target;

    public String getURL()
    {
        return _url;
    }

    public void setURL(String iURL)
    {
        _url = iURL;
    }

    public String getImage()
    {
        return _image;
    }

    public void setImage(String iImage)
    {
        _image = iImage;
    }

    public void setTarget(String iTarget)
    {
        _target = iTarget;
    }
}
