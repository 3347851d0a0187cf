package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjsystem.catjsysetting.CATSettingException;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Static helpers that store Java-serialized objects in the CATSetting repository. Every overload
 * upper-cases the category and setting names.
 */
public class CATSettingsUtils {

	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.CATSettingUtils";


	public CATSettingsUtils() {

	}

	/**
	 * @category ::LCAJDialog.LCAJdgBase::
	 * @type Public
	 * @description Retrieves the value from the curent CATSetting repository.
	 * @parameters String inCategory	- This is the CATSetting category name
	 * @parameters String inSetting		- This is the setting name within the category $
	 * @return Object - This is an deserialized object for the settings repository.
	 */
	public static Object getObjectFromRepo(String inCategory, String inSetting) {
		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "CATSettingUtils::getObjectFromRepo");
		try {
			// A null path leaves CATUserSettingPath unchanged.
			return getObjectFromRepo(inCategory, inSetting, null);
		} finally {
			lTrace.endMethod();
		}
	}

	/**
	 * @category ::LCAJDialog.LCAJdgBase::
	 * @type Public
	 * @description Retrieves the value from the curent CATSetting repository.
	 * @parameters String inCategory	- This is the CATSetting category name
	 * @parameters String inSetting		- This is the setting name within the category $
	 * @parameters String inUserSettingPath - If this is passed in it will be added to the CATUserSettingPath 
	 * 								environmental variable. 
	 * @return Object - This is an deserialized object from the settings repository.
	 */
	public static Object getObjectFromRepo(String inCategory, String inSetting, String inUserSettingPath) {
		Object lObjRet = null;

		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "CATSettingUtils::getObjectFromRepo()");
		try {
			// Null or empty names return null without touching the environment, so the caller
			// cannot tell bad input from an absent setting or a failed read.
			if (inCategory == null || inSetting == null || inCategory.length() <= 0 || inSetting.length() <= 0) {
				lTrace.println("Not valid input parameters.");
				return null;
			}

			CATEnvironment lCurrentEnv;
			lCurrentEnv = CATSession.getCurrentSession().getEnv();

			if (inUserSettingPath != null && inUserSettingPath.length() > 0) {
				// The path is appended once and never removed. For example, "A" plus "b" gives
				// "A;B", and an empty old value gives ";B".
				String oldValue = lCurrentEnv.getValue("CATUserSettingPath", "");
				if ((";" + oldValue + ";").indexOf(";" + inUserSettingPath.toUpperCase() + ";") < 0)
					lCurrentEnv.setValue("CATUserSettingPath", oldValue + ";" + inUserSettingPath.toUpperCase());
			}

			CATSetting lCATSetting = new CATSetting(lCurrentEnv, false);

			// Read from the repository.
			byte[] byteSerializedData;

			// Upper-cased names match what the setObjectToRepo overloads write.
			byteSerializedData = lCATSetting.getXML(inCategory.toUpperCase(), inSetting.toUpperCase(), null);

			// Null means nothing is stored under these names, and the method returns null.
			if (byteSerializedData != null) {
				ByteArrayInputStream bios = new ByteArrayInputStream(byteSerializedData);
				ObjectInputStream ois = new ObjectInputStream(bios);

				// The result is whatever object was serialized, and the caller must cast it.
				lObjRet = ois.readObject();
				bios.close();
				ois.close();
			}

		} catch (CATSettingException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			lTrace.endMethod();
		}
		// Every caught exception is printed and swallowed, so a failure also yields null.
		return lObjRet;

	}

	/**
	 * @category ::LCAJDialog.LCAJdgBase::
	 * @type Public
	 * @description Writes object to the curent CATSetting repository.
	 * @parameters String inCategory	- This is the CATSetting category name
	 * @parameters String inSetting		- This is the setting name within the category 
	 * @parameters Object inObject		- Write this object with the CATSetting category and settings name.
	 * 
	 * @return None.
	 */
	public static void setObjectToRepo(String inCategory, String inSetting, Object inObject) {

		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "CATSettingUtils::saveUserHomeletLayout");

		try {

			setObjectToRepo(inCategory, inSetting, inObject, null);
		} finally {
			lTrace.endMethod();
		}
	}

	/**
	 * @category ::LCAJDialog.LCAJdgBase::
	 * @type Public
	 * @description Writes object to the curent CATSetting repository.
	 * @parameters String inCategory	- This is the CATSetting category name
	 * @parameters String inSetting		- This is the setting name within the category 
	 * @parameters Object inObject		- Write this object with the CATSetting category and settings name.
	 * @parameters String inUserSettingPath - If this is passed in it will be added to the CATUserSettingPath 
	 * 										environmental variable.
	 * @return None.
	 */
	public static void setObjectToRepo(String inCategory, String inSetting, Object inObject, String inUserSettingPath) {

		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "CATSettingUtils::saveUserHomeletLayout()");

		try {
			// A null object is rejected here and nothing is written to the repository.
			if (inObject == null || inCategory == null || inSetting == null || inCategory.length() <= 0
					|| inSetting.length() <= 0) {
				lTrace.println("Not valid input parameters.");
				return;
			}

			CATEnvironment lCurrentEnv = CATSession.getCurrentSession().getEnv();

			if (inUserSettingPath != null && inUserSettingPath.length() > 0) {
				String oldValue = lCurrentEnv.getValue("CATUserSettingPath", "");
				if ((";" + oldValue + ";").indexOf(";" + inUserSettingPath.toUpperCase() + ";") < 0)
					lCurrentEnv.setValue("CATUserSettingPath", oldValue + ";" + inUserSettingPath.toUpperCase());
			}

			CATSetting lCATSetting = new CATSetting(lCurrentEnv, false);

			// Break down the object into a byte stream for the repository.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			oos.writeObject(inObject);
			oos.flush();
			baos.flush();
			// Closing the object stream flushes the serialization trailer into baos. Closing a
			// ByteArrayOutputStream has no effect, so toByteArray still returns the full data.
			oos.close();
			baos.close();

			// Write XML 'object' to the repository
			lCATSetting.setXML(inCategory.toUpperCase(), inSetting.toUpperCase(), baos.toByteArray(), 0);
			// This saves the whole category after the single value is set.
			lCATSetting.saveRepo(inCategory.toUpperCase());

		} catch (CATSettingException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			lTrace.endMethod();
		}

	}

	/**
	 * @category ::LCAJDialog.LCAJdgBase::
	 * @type Public
	 * @description Writes object to the curent CATSetting repository.
	 * @parameters CATSession session	- The current session. This allows you to pass the session so the settings
	 * 										will be written to.
	 * @parameters String inCategory	- This is the CATSetting category name
	 * @parameters String inSetting		- This is the setting name within the category 
	 * @parameters Object inObject		- Write this object with the CATSetting category and class name.
	 * @parameters String inUserSettingPath - Not used by this method.
	 * @return None.
	 */
	public static void setObjectToRepo(CATSession session, String inCategory, String inSetting, Object inObject,
			String inUserSettingPath) {

		WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "CATSettingUtils::setObjectToRepo()");

		try {
			if (inObject == null || inCategory == null || inSetting == null || inCategory.length() <= 0
					|| inSetting.length() <= 0) {
				lTrace.println("Not valid input parameters.");
				return;
			}

			// The given session is used as is, with no null check. CATUserSettingPath is never
			// changed here.
			CATEnvironment lCurrentEnv = session.getEnv();

			CATSetting lCATSetting = new CATSetting(lCurrentEnv, false);

			// Break down the object into a byte stream for the repository.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			oos.writeObject(inObject);
			oos.flush();
			baos.flush();
			oos.close();
			baos.close();

			// Write XML 'object' to the repository
			lCATSetting.setXML(inCategory.toUpperCase(), inSetting.toUpperCase(), baos.toByteArray(), 0);
			lCATSetting.saveRepo(inCategory.toUpperCase());

		} catch (CATSettingException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			lTrace.endMethod();
		}

	}

}
