package com.company.NetSDK;

/**
 * Stand-in for the SDK's SCADA status request (see INetSDK): it carries no fields.
 */
public class NET_IN_GET_SCADA_STATUS
{
}
