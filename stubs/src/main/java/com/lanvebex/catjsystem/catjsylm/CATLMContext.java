package com.lanvebex.catjsystem.catjsylm;

/**
 * Stand-in for the host's licence context of a session. The stand-in's licence manager refuses
 * every product whatever the context, so it holds nothing.
 */
public class CATLMContext
{
}
