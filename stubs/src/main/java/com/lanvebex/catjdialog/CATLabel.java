package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's label: a title with an image. Nothing is drawn, so its level (1
 * information, 2 warning, 3 error: how it is shown) is not kept.
 */
public class CATLabel extends CATDialog
{
    public CATLabel(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private String _image;

    public String getImage()
    {
        return _image;
    }

    public void setImage(String iImage)
    {
        _image = iImage;
    }

    public void setLevel(int iLevel)
    {
    }
}
