package com.lanvebex.catjsystem.catjsylm;

/**
 * Stand-in for the host's CATLMContext.
 */
public class CATLMContext
{
}
