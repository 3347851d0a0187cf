package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATITranslator;

import java.util.Hashtable;

/**
 * Translates text between internal values (which must be CAT-safe)
 * and external (possibly non-CAT-safe) values.
 *
 */
public class LCACATTranslator implements CATITranslator {
	
	protected Hashtable _Int2Ext;
	protected Hashtable _Ext2Int;
	
	
	/** Client code must provide two initialized Hashtables:
	 * 1 maps Internal (CAT-safe) to external (possibly non CAT-safe) value
	 * and the other maps external back to internal. 
	 */
	public LCACATTranslator(Hashtable int2ext, Hashtable ext2int)
	{
		// The caller's tables are kept by reference, so the caller's later changes show in
		// lookups. A null table makes lookups throw NullPointerException.
		_Int2Ext = int2ext; 
		_Ext2Int = ext2int;
	}
	
	
	/** The arrays must be the same length. Each element in the int array must match
	 * the corresponding element in the ext array. The ensureExt parameter, if true,
	 * indicates that a hashtable for mapping from external back to internal must also
	 * be created, otherwise only the mapping from internal to external is required.
	 * @param intArray Internal (CAT-safe) values
	 * @param extArray External (possibly non-CAT-safe) values
	 * @param ensureExt Whether to insure a hashtable for mapping from external also or not
	 */
	public LCACATTranslator(String[] intArray, String[] extArray, boolean ensureExt)
	{
		_Int2Ext = new Hashtable();
		// Without ensureExt there is no reverse table, and external2internal returns its input
		// unchanged.
		_Ext2Int = ensureExt ? new Hashtable():null;

		// Null or mismatched arrays leave both tables empty, so every lookup returns its input
		// unchanged.
		if (intArray == null || extArray == null || intArray.length != extArray.length) return;
		
		for (int i=0; i<intArray.length; i++)
		{
			// On duplicates the first pair wins. For example, int {"a","a"} with ext {"X","Y"}
			// maps a to X. A null element makes Hashtable throw NullPointerException.
			if (! _Int2Ext.containsKey(intArray[i])) _Int2Ext.put(intArray[i], extArray[i]);
			if (ensureExt && ! _Ext2Int.containsKey(extArray[i])) _Ext2Int.put(extArray[i], intArray[i]);
		}
	}
	
	
	  /**
     * Translates the specified String.
     * @param relinfo dialog context
     * @param text text to translate
     * @return the translated string
     */
    public String translate (CATDialog relinfo, String text) { return internal2external(relinfo, text); }
 

	
	/**
	 * Translates the given internal value to its external value.
	 * 
	 * @param text internal (CAT-safe) value
	 */
	public String internal2external(CATDialog relinfo, String text)
	{
		String ext = (String)_Int2Ext.get(text);
		// Values with no mapping pass through unchanged. A null text throws NullPointerException
		// from Hashtable.
		if (ext == null) ext = text;
		
		return ext;
	}

	
	/**
	 * Translates the given external value to its internal value.
	 * 
	 * @param text external (possibly non-CAT-safe) value
	 */
	public String external2internal(CATDialog relinfo, String text)
	{
		String intl = _Ext2Int == null ? null:(String)_Ext2Int.get(text);
		if (intl == null) intl = text;
		
		return intl;
	}
	
}
