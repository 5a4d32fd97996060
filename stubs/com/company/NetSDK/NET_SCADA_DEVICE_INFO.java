package com.company.NetSDK;

/**
 * Stand-in for the SDK's status of one controller (see INetSDK): NUL-padded ID and name.
 */
public class NET_SCADA_DEVICE_INFO
{
    public byte[] szDeviceID = new byte[64];
    public byte[] szDeviceName = new byte[64];
    public int emDevStatus;
}
