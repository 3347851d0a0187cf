package com.lanvebex.catjsystem;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Stand-in for the host's file search. A path holds one or more folders separated as in a class
 * path; each is searched in order.
 */
public class CATUtilities
{
    public static File searchFile(String iPath, String iFileName)
    {
        if (iPath == null || iFileName == null) return null;
        for (String root : iPath.split(File.pathSeparator))
        {
            File f = new File(root, iFileName);
            if (root.length() > 0 && f.isFile()) return f;
        }
        return null;
    }

    /**
     * The files of a folder whose names end with the suffix, in every folder of the path; a name
     * found in an earlier folder hides the same name in a later one. Null when there is none.
     */
    public static File[] searchFiles(String iPath, String iDir, String iSuffix)
    {
        if (iPath == null) return null;
        LinkedHashMap<String, File> found = new LinkedHashMap<String, File>();
        for (String root : iPath.split(File.pathSeparator))
        {
            File[] files = (root.length() == 0) ? null : new File(root, iDir).listFiles();
            if (files == null) continue;
            Arrays.sort(files);
            for (File f : files)
            {
                if (f.isFile() && f.getName().endsWith(iSuffix) && !found.containsKey(f.getName()))
                    found.put(f.getName(), f);
            }
        }
        return found.isEmpty() ? null : found.values().toArray(new File[0]);
    }
}
