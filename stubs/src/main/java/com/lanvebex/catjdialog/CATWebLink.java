package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's web link: a title or image that opens a URL. Nothing is opened, so the
 * target window is not kept.
 */
public class CATWebLink extends CATDialog
{
    public CATWebLink(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private String _url;
    private String _image;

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
    }
}
