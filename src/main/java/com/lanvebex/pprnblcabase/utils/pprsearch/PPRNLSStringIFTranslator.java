package com.lanvebex.pprnblcabase.utils.pprsearch;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATITranslator;

/**
 * Shows the translated text of a PPRNLSStringArray entry for its internal name,
 * e.g. an operator's catalog text in a combo of operators.
 */
public class PPRNLSStringIFTranslator implements CATITranslator {

	protected PPRNLSStringArray _strings;

	public PPRNLSStringIFTranslator(PPRNLSStringArray strings)
	{
		_strings = strings;
	}

	/**
	 * Translates the specified internal name.
	 * @param relinfo dialog context
	 * @param text internal name
	 * @return the entry's text, or the name when the array has no such entry
	 */
	public String translate(CATDialog relinfo, String text)
	{
		PPRNLSStringIF str = _strings.getNLSString(text);
		return (str == null) ? text : str.getNLSValue();
	}
}
