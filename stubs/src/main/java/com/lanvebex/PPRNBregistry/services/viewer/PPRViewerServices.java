package com.lanvebex.PPRNBregistry.services.viewer;

import com.lanvebex.catjsystem.CATSession;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the host's viewer services: the file extensions that the 2D and the 3D viewers
 * show, ignoring case.
 */
public class PPRViewerServices
{
    private static final List<String> EXT_2D = Arrays.asList("catdrawing", "cgm", "dwg", "dxf", "gif", "jpg", "jpeg", "pdf", "png", "tif", "tiff");
    private static final List<String> EXT_3D = Arrays.asList("catpart", "catproduct", "cgr", "model", "3dxml", "stl", "wrl");

    public static boolean is2DExtension(CATSession iSession, String iExtension)
    {
        return iExtension != null && EXT_2D.contains(iExtension.toLowerCase());
    }

    public static boolean is3DExtension(CATSession iSession, String iExtension)
    {
        return iExtension != null && EXT_3D.contains(iExtension.toLowerCase());
    }
}
