/*
 * Maps each adapter name to the command package prefixes that the XML package definition files
 * under the install path declare for it. The first call to getCommandPackagePrefixes reads every
 * file through loadCommandPackages and keeps the result in a static table. Later calls only look
 * the adapter up in that table.
 */
package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class PPRCommandPackage
{
    private static Hashtable _adapterPackagePrefixes = null;


    // Returns the list of command package prefixes for a specific adapter
    public static String[] getCommandPackagePrefixes(String adapterName, CATSession session)
    {
    	// A null adapter returns null before anything is loaded, because Hashtable.get would throw
    	// on a null key.
    	if (adapterName == null)
    		return null;

        // Lazy load on first use, with the caller's session supplying the install path.
        if (_adapterPackagePrefixes == null)
        	loadCommandPackages(session);

        // An adapter that no file names gives null. The stored array itself is returned, so any
        // change a caller makes is seen by every later caller.
        return (String[])_adapterPackagePrefixes.get(adapterName);
    }


    // Load all the command package definition files
    protected static void loadCommandPackages(CATSession session)
    {
        // Guard so a direct call after loading does not read the files again.
        if (_adapterPackagePrefixes != null)
            return;

        // Filled here and kept only when complete, so another session never sees it half read.
        Hashtable adapterPackagePrefixes = new Hashtable();
        Hashtable tmpPackagePrefixes = new Hashtable();

        // Candidate files are the xml files in the packages folder under the CATInstallPath
        // environment value.
        File[] packageFiles = CATUtilities.searchFiles(session.getEnv().getValue("CATInstallPath", null), "resources/pprregistry/command/packages", "xml");

        // Read all command package definitions from all package definition files
        for (int i=0; i < packageFiles.length; i++)
        {
            CATXMLNode xmlNode = CATXMLNode.createNode(packageFiles[i]);

            // Only files whose root tag is CommandPackage contribute; any other file is skipped.
            if (xmlNode.tagIs("CommandPackage"))
            {
                Enumeration e = ((CATXmlDefaultNode) xmlNode).getChildren();
                while (e.hasMoreElements())
                {
                    CATXmlDefaultNode packageNode = (CATXmlDefaultNode) e.nextElement();
                    String adapterList = packageNode.getAttributeValue("Adapter");
                    String packagePrefix = packageNode.getAttributeValue("Name");
                    // Adapter holds a comma-separated list. For example, Adapter="A, B" with
                    // Name="p" adds p to both A and B, because each token is trimmed.
                    StringTokenizer st = new StringTokenizer(adapterList, ",");
                    while (st.hasMoreTokens())
                    {
                        String adapter = st.nextToken().trim();
                        Vector tmpPrefixes = (Vector) tmpPackagePrefixes.get(adapter);
                        if (tmpPrefixes == null)
                        {
                            tmpPrefixes = new Vector();
                            tmpPackagePrefixes.put(adapter, tmpPrefixes);
                        }
                        // Prefixes keep file and entry order, and duplicates are not removed, so a
                        // prefix declared twice for one adapter appears twice.
                        tmpPrefixes.addElement(packagePrefix);
                    }
                }
            }
        }

        // Convert the temporary Hashtable of vectors to the final Hashtable of string arrays
        Enumeration keys = tmpPackagePrefixes.keys();
        while (keys.hasMoreElements())
        {
            String key = (String) keys.nextElement();
            Vector tmpPrefixes = (Vector) tmpPackagePrefixes.get(key);
            // Sized to the adapter's prefix count; copyInto fills the array in the same order.
            String[] prefixes = new String[tmpPrefixes.size()];
            tmpPrefixes.copyInto(prefixes);

            adapterPackagePrefixes.put(key, prefixes);
        }
        // Published only after every file is read, so the null check above sees either nothing or
        // the complete table.
        _adapterPackagePrefixes = adapterPackagePrefixes;
    }
}
