package com.lanvebex.catjsystem;

/**
 * Stand-in for the host's CATLicenseServer.
 */
public class CATLicenseServer
{
}
