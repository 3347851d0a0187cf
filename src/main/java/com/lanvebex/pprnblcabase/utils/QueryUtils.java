package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDateEditor;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATDate;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Utility methods to deal with query complexity.
 */
public class QueryUtils {

	// the private map for type mapping from MIS to PPR
	private static Hashtable _typeMap = createTypeMap();

	/**
	 * Creates the mapping between the MIS type and the PPR type.
	 */
	private static Hashtable createTypeMap() {
		// Built once when the class loads. Types without an entry fall back to 0 in
		// getPPRAttributeType.
		Hashtable table = new Hashtable(16);

		table.put(ENOVAttributeType.STRING_TYPE, new Integer(0));
		table.put(ENOVAttributeType.INTEGER_TYPE, new Integer(1));
		table.put(ENOVAttributeType.BINARY_TYPE, new Integer(32));
		table.put(ENOVAttributeType.FLOAT_TYPE, new Integer(5));
		table.put(ENOVAttributeType.DATE_TYPE, new Integer(10));
		table.put(ENOVAttributeType.BOOLEAN_TYPE, new Integer(3));
		// Multivalued and enumeration share 16, so they get the same operator list and default
		// operator.
		table.put(ENOVAttributeType.MULTIVALUED_TYPE, new Integer(16));
		table.put(ENOVAttributeType.ENUMERATION_TYPE, new Integer(16));

		return table;
	}

	/**
	 * Returns the PPR bitfield type for the specified MIS attribute.
	 * 
	 * @param attr
	 *            The ENOVIAttribute to map type from.
	 * @return The PPR bitfield type
	 * @see #getPPRAttributeType(ENOVAttributeType)
	 */
	public static int getPPRAttributeType(ENOVIAttribute attr) {
		int pprAttrType = 0;
		ENOVAttributeType attrType = attr.getType();
		String attrName = attr.getName().toLowerCase();

		// The name test is case-insensitive. A string attribute whose name ends in "user" or
		// "creator", or is exactly "owner", becomes 11 (Owner) instead of 0. For example,
		// "LastModUser" gives 11.
		if (attrType.equals(ENOVAttributeType.STRING_TYPE)
				&& (attrName.endsWith("user") || attrName.endsWith("creator") || attrName
						.equals("owner"))) {
			pprAttrType = 11;
		} else {
			pprAttrType = getPPRAttributeType(attrType);
		}

		return pprAttrType;
	}

	/**
	 * Returns the PPR bitfield type for the specified MIS attribute Type.
	 * 
	 * @param mgtType
	 *            The MIS attribute type to map to PPR.
	 * @return The PPR bitfield
	 * @see #getPPRAttributeType(ENOVIAttribute)
	 */
	public static int getPPRAttributeType(ENOVAttributeType mgtType) {
		Integer intType = (Integer) _typeMap.get(mgtType);
		// Any MIS type not in the map is treated as a string (0) and so gets the full string
		// operator list.
		if (intType == null) {
			// map to string by default
			return 0;
		}
		return intType.intValue();
	}

	/**
	 * Returns the a string array of query criteria operator names for the
	 * specified MIS attribute.
	 * 
	 * @param attr
	 *            The ENOVIAttribute to map type from.
	 * @return A String array containing the operator names
	 * @see #getQueryOperatorNames(int, boolean)
	 */
	public static String[] getQueryOperatorNames(ENOVIAttribute attr) {

		return getQueryOperatorNames(getPPRAttributeType(attr), (attr
				.getAuthorizedValues() != null));
	}

	/**
	 * Returns the a string array of query criteria operator names based on PPR
	 * attribute type and presence of authorized values.
	 * 
	 * @param pprAttrType
	 *            The PPR Bitfield type
	 * @param hasAuthorized
	 *            <i>true</i> if the attribute to criterion for has authorized
	 *            values, <i>false</i> if not
	 * @return A String array containing the operator names
	 * @see #getPPRAttributeType(ENOVAttributeType)
	 */
	private static String[] getQueryOperatorNames(int pprAttrType,
			boolean hasAuthorized) {
		// "=" is always first. Types with no case below, such as 3 from BOOLEAN_TYPE or 32 from
		// BINARY_TYPE, get only "=".
		Vector options = new Vector(20);
		options.addElement("=");
		switch (pprAttrType) {
		case 0: // String
		case 16: // multivalued enum
		case 11: // Owner
			options.addElement("<>");
			options.addElement("<");
			options.addElement("<=");
			options.addElement(">");
			options.addElement(">=");
			// Pattern operators are offered only when the attribute has no authorized values. With
			// a fixed value list, only comparisons apply.
			if (hasAuthorized == false) {
				options.addElement("Like");
				options.addElement("StartsWith");
				options.addElement("EndsWith");
				options.addElement("Contains");
			}
			break;
		case 17:
		case 5: // real
		case 1: // Int
		case 4:
		case 10: // Date
			options.addElement("<>");
			options.addElement("<");
			options.addElement("<=");
			options.addElement(">");
			options.addElement(">=");
			break;
		default:
			break;
		}
		// Order is kept. A string without authorized values yields 10 entries, from "=" to
		// "Contains".
		String[] optionsArray = new String[options.size()];
		options.copyInto(optionsArray);

		return optionsArray;
	}

	/**
	 * Builds and returns a String value for the value of the specified CATJ
	 * component.
	 * 
	 * The value is a filtering value for a query's criteria. For example, if
	 * the provided dialog is a CATComboBox, getCriteriaFieldValue() will return
	 * the selected value.
	 * 
	 * @param atomComponent
	 *            one of CATJ component (CATTextField, CATComboBox, etc.)
	 * @return The constructed filtering value
	 */
	public static String getCriteriaFieldValue(CATDialog atomComponent) {
		String retVal = null;

		if (atomComponent instanceof CATDateEditor) {
			CATDateEditor dateFld = (CATDateEditor) atomComponent;
			CATDate date = dateFld.getDate();
			if (date != null) {
				// Divided by 1000, the same scaling adjustOperandValue applies to parsed dates. A
				// null date leaves the result null.
				retVal = String.valueOf(date.getTime() / 1000);
			}
		} else if (atomComponent instanceof CATComboBox) {
			// Combo and text values are trimmed. Any other component type returns null.
			retVal = ((CATComboBox) atomComponent).getSelection().trim();
		} else if (atomComponent instanceof CATTextField) {
			retVal = ((CATTextField) atomComponent).getText().trim();
		}

		WSTraceMgr.println("getCriteriaFieldValue: " + atomComponent
				+ " --> [" + retVal + "]");

		return retVal;
	}

	/**
	 * Returns the default query wizard operator for the specified attribute
	 * 
	 * @param attr
	 *            the ENOVIAttribute to get the default operator for
	 */
	public static String getAttributeDefaultOperator(ENOVIAttribute attr) {
		String defOp = "=";

		// Strings without authorized values, owners and multivalued types default to "Like".
		// Everything else defaults to "=".
		switch (getPPRAttributeType(attr)) {
		case 0:
			if (attr.getAuthorizedValues() == null) {
				defOp = "Like";
			}
			break;
		case 11:
		case 16:
			defOp = "Like";
			break;
		}

		return defOp;
	}

	/**
	 * Returns the specified called value adjusted as appropriate for the
	 * provided MIS attribute type.
	 * 
	 * @param attrType
	 *            the MIS type of the attribute
	 * @param attrVal
	 *            the value to be adjusted
	 * @return String value
	 */
	public static String adjustOperandValue(ENOVAttributeType attrType,
			String attrVal) {
		String operand = attrVal;

		// Only non-empty DATE_TYPE values are converted, e.g. "2002-12-31" becomes seconds since
		// the epoch (1041292800 when the default zone is UTC). All other values pass through
		// unchanged.
		if (attrType == ENOVAttributeType.DATE_TYPE && attrVal.length() > 0) {
			// date format: 2002-12-31

			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

			Date retDate = null;
			try {
				retDate = fmt.parse(attrVal);
			} catch (ParseException e) {
				// On a parse failure the original text is returned as the operand.
				e.printStackTrace(System.out);
			}
			if (retDate != null) {
				operand = String.valueOf(retDate.getTime() / 1000);
			}
		}

		return operand;
	}

	/**
	 * Adds an advanced query criteria to the provided ENOVIQuery.
	 * 
	 * @param query
	 *            the query to add the criteria to
	 * @param attribute
	 *            the ENOVAttribute object that is the object of the operator
	 * @param comparisonOp
	 *            the comparison operator (=, !=, >, <, like, etc.)
	 * @param operand
	 *            the value or pattern for the criteria
	 * @param groupNb
	 *            the logical grouping operator
	 */
	public static void addAdvancedCriteria(ENOVIQuery query,
			ENOVIAttribute attribute, String comparisonOp, String operand,
			int groupNb) {
		if (comparisonOp.equals("=")) {
			query.addCriteria(attribute, "EQ", operand, groupNb);
		} else if (comparisonOp.equals("<>")) {
			query.addCriteria(attribute, "NEQ", operand, groupNb);
		} else if (comparisonOp.equals("<")) {
			query.addCriteria(attribute, "LT", operand, groupNb);
		} else if (comparisonOp.equals("<=")) {
			query.addCriteria(attribute, "LTE", operand, groupNb);
		} else if (comparisonOp.equals(">")) {
			query.addCriteria(attribute, "GT", operand, groupNb);
		} else if (comparisonOp.equals(">=")) {
			query.addCriteria(attribute, "GTE", operand, groupNb);
		} else if (comparisonOp.equals("Like")) {
			// User wildcards map to SQL-style ones: "*" becomes "%" and "?" becomes "_", e.g.
			// "ab*c?" becomes "ab%c_".
			operand = operand.replace('*', '%').replace('?', '_');
			query.addCriteria(attribute, "LIKE", operand, groupNb);
		} else if (comparisonOp.equals("StartsWith")) {
			operand = operand.replace('*', '%').replace('?', '_');
			// A trailing "%" is added, so "ab" becomes "ab%". EndsWith adds a leading "%" instead.
			query.addCriteria(attribute, "LIKE", operand + "%", groupNb);
		} else if (comparisonOp.equals("EndsWith")) {
			operand = operand.replace('*', '%').replace('?', '_');
			query.addCriteria(attribute, "LIKE", "%" + operand, groupNb);
		} else if (comparisonOp.equals("Contains")) {
			// Multivalued operands are not wrapped in "%". The wildcard translation still runs
			// after the wrap for every type.
			if (attribute.getType() == ENOVAttributeType.MULTIVALUED_TYPE) {
				// We surely do not want to quote a multivalued!
			} else {
				operand = "%" + operand + "%";
			}
			operand = operand.replace('*', '%').replace('?', '_');
			query.addCriteria(attribute, "LIKE", operand, groupNb);
		} else {
			// Unrecognised operators go to the three-argument addCriteria with the operator
			// prefixed to the operand, e.g. "!=" and "x" give "!=x".
			query.addCriteria(attribute, comparisonOp + operand, groupNb);
		}
	}

	/**
	 * Adds an advanced query criteria to the provided ENOVIQuery.
	 * 
	 * @param query
	 *            the query to add the criteria to
	 * @param attrName
	 *            the String representing the attribute name that is the object
	 *            of the operator
	 * @param comparisonOp
	 *            the comparison operator (=, !=, >, <, like, etc.)
	 * @param operand
	 *            the value or pattern for the criteria
	 * @param groupNb
	 *            the logical grouping operator
	 */
	public static void addAdvancedCriteria(ENOVIQuery query, String attrName,
			String comparisonOp, String operand, int groupNb) {
		// This name-based overload passes "=" and "Like" operands unchanged. It builds patterns
		// with "*", not "%", and does no wildcard translation, e.g. StartsWith "ab" gives "ab*".
		if (comparisonOp.equals("=") || comparisonOp.equals("Like")) {
			query.addCriteria(attrName, operand, groupNb);
		} else if (comparisonOp.equals("StartsWith")) {
			query.addCriteria(attrName, operand + "*", groupNb);
		} else if (comparisonOp.equals("EndsWith")) {
			query.addCriteria(attrName, "*" + operand, groupNb);
		} else if (comparisonOp.equals("Contains")) {
			query.addCriteria(attrName, "*" + operand + "*", groupNb);
		} else {
			query.addCriteria(attrName, comparisonOp + operand, groupNb);
		}
	}
}
