package com.lanvebex.catjdialog;

/**
 * Stand-in for the host's label: a title with an image and a level (1 information, 2 warning, 3 error).
 */
public class CATLabel extends CATDialog
{
    public CATLabel(CATDialog iParent, String iName)
    {
        super(iParent, iName);
    }

    private String _image;
    private int _level;

    public String getImage()
    {
        return _image;
    }

    public void setImage(String iImage)
    {
        _image = iImage;
    }

    public int getLevel()
    {
        return _level;
    }

    public void setLevel(int iLevel)
    {
        _level = iLevel;
    }
}
