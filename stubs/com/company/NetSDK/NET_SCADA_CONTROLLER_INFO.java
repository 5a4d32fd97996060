package com.company.NetSDK;

/**
 * Stand-in for the SDK's config of one controller (see INetSDK): NUL-padded ID and name.
 */
public class NET_SCADA_CONTROLLER_INFO
{
    public byte[] szDeviceID = new byte[64];
    public byte[] szDevName = new byte[64];
}
