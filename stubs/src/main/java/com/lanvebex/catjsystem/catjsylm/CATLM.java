package com.lanvebex.catjsystem.catjsylm;

/**
 * Stand-in for the host's licence manager. No licence is to be had here: every product is
 * refused, in every context.
 */
public class CATLM
{
    public boolean isProductAuthorized(CATLMContext iContext, String iProduct)
    {
        return false;
    }
}
