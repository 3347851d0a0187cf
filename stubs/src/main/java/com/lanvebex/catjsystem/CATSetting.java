package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjsystem.catjsysetting.CATSettingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the host's settings repository. The settings of a category are the file
 * CATEGORY.CATSetting in the folders that CATUserSettingPath names (separated by ';' or as in a
 * class path): a value is read from the first folder that holds it, and saveRepo writes the
 * values set into the first folder, so that they outlive the session. The file holds name=value
 * lines, a value's bytes in Base64.
 */
public class CATSetting
{
    private final CATEnvironment _env;
    private final Hashtable<String, Properties> _changed = new Hashtable<String, Properties>();

    /** The flag of the host's constructor is not used here. */
    public CATSetting(CATEnvironment iEnv, boolean iFlag)
    {
        _env = iEnv;
    }

    private File[] folders()
    {
        String path = _env.getValue("CATUserSettingPath", "");
        Vector<File> folders = new Vector<File>();
        for (String name : path.split("[;" + File.pathSeparator + "]")) if (name.length() > 0) folders.addElement(new File(name));
        return folders.toArray(new File[0]);
    }

    private static Properties load(File iFolder, String iCategory) throws CATSettingException
    {
        Properties values = new Properties();
        File file = new File(iFolder, iCategory + ".CATSetting");
        if (!file.isFile()) return values;
        try (InputStream in = new FileInputStream(file))
        {
            values.load(in);
        }
        catch (IOException e)
        {
            throw new CATSettingException("Cannot read " + file + ": " + e.getMessage());
        }
        return values;
    }

    /** The value of the setting, else the default. */
    public byte[] getXML(String iCategory, String iName, byte[] iDefault) throws CATSettingException
    {
        Properties changed = _changed.get(iCategory);
        if (changed != null && changed.getProperty(iName) != null) return Base64.getDecoder().decode(changed.getProperty(iName));
        for (File folder : folders())
        {
            String value = load(folder, iCategory).getProperty(iName);
            if (value != null) return Base64.getDecoder().decode(value);
        }
        return iDefault;
    }

    /** Sets the value, kept once the category is saved; the int of the host's call is not used here. */
    public void setXML(String iCategory, String iName, byte[] iValue, int iFlag) throws CATSettingException
    {
        Properties changed = _changed.get(iCategory);
        if (changed == null)
        {
            File[] folders = folders();
            if (folders.length == 0) throw new CATSettingException("CATUserSettingPath names no folder");
            changed = load(folders[0], iCategory);
            _changed.put(iCategory, changed);
        }
        changed.setProperty(iName, Base64.getEncoder().encodeToString(iValue));
    }

    /** Writes the category's values into the first folder. */
    public void saveRepo(String iCategory) throws CATSettingException
    {
        Properties changed = _changed.get(iCategory);
        if (changed == null) return;
        File folder = folders()[0];
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, iCategory + ".CATSetting")))
        {
            changed.store(out, null);
        }
        catch (IOException e)
        {
            throw new CATSettingException("Cannot write " + iCategory + " in " + folder + ": " + e.getMessage());
        }
    }
}
