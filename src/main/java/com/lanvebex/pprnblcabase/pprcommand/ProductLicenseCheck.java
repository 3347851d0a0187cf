package com.lanvebex.pprnblcabase.pprcommand;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATLicenseServer;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsylm.CATLM;
import com.lanvebex.catjsystem.catjsylm.CATLMContext;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

/**
 * Implement methods for checking if a product is licensed or not. 
 **/
public class ProductLicenseCheck extends PPRCommandRulePredicate
{
    /** Trace name used by this class: "LCAJDialog.LCAJdgBase.ProductLicenseCheck" */
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.ProductLicenseCheck";

    
	/**
	 * Check the license for the specified production identifier
	 * @param iPrdIdentifier product identifier
	 * @param iSession the current session
	 * @return <code>true</code> if the product is licensed, <code>false</code> 
	 * otherwise.
	 */
	 public final boolean checkProductLicense(String  iPrdIdentifier, CATSession iSession)
	 {
		// The product counts as licensed if either this identifier or the fixed "InternalDS.prd"
		// identifier is authorized in the session's license context.
		CATLM           lm      = CATLicenseServer.getLM(iSession);
		CATLMContext    context = CATLicenseServer.getContext(iSession); 

  	    // No license check is possible without a license manager.
	    //
	    if(lm == null)
		   return false;
		
		// If neither product is licensed return false.
		//
		if ((lm.isProductAuthorized(context, iPrdIdentifier) == false) &&                         (lm.isProductAuthorized(context, "InternalDS.prd")== false))
		return false;
		
		// Product License Check successful!
		return true;
	 }

	/**
	 * ProductLicenseCheck evaluates to <code>true</code> if the current 
	 * product is licensed, <code>false</code> otherwise.
	 */
	public boolean evaluate(PortalUID iUID, PPRRuleContext iRuleContext, PPRObjectContext iObjectContext)
	{
	    final String METHOD_NAME = "ProductLicenseCheck::evaluate";
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,METHOD_NAME);

		boolean bIsEligible;
		
		// Any exception, including one from productName, makes the predicate evaluate to false
		// instead of propagating.
		try
		{
			CATSession session = iRuleContext.getSession();
			String prodName = productName();
			// The identifier is the product name plus ".prd", so a product name "ABC" is checked
			// as "ABC.prd".
			bIsEligible = checkProductLicense(prodName+".prd",session);
            trace.println(prodName+ " license check: "+bIsEligible); 
		}
		catch (Exception e)
		{
		    trace.printError(e);
			bIsEligible = false;
		}
		finally
		{
	    	trace.endMethod();
		}
		
		return bIsEligible;
	}
	
    /** 
     * The product name is the first 3 characters of the simple class name.
     * The default implementation is to extract it from the class name.
	 */
	public String productName()
	{
        String fullClassName = getClass().getName();
        // lastIndexOf returns -1 for a class in the default package, so idx becomes 0 and the name
        // starts at the first character.
        int idx = fullClassName.lastIndexOf('.') +1;
	    // For a simple class name such as ABCCheck this returns "ABC". A simple name shorter than
	    // three characters makes substring throw.
	    return fullClassName.substring(idx,idx+3);
	}


}
