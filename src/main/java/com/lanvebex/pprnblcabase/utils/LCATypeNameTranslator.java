package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATITranslator;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;

/**
 * Shows the label of a web type for its name, e.g. in a combo of types.
 */
public class LCATypeNameTranslator implements CATITranslator {

	/**
	 * Translates the specified type name.
	 * @param relinfo dialog context
	 * @param text web type name
	 * @return the type's label, or the name for an unknown type
	 */
	public String translate(CATDialog relinfo, String text)
	{
		ENOVWebType type = ENOVWebType.getWebType(text);
		return (type == null) ? text : type.getLabel(relinfo.getSession());
	}
}
