package com.company.NetSDK;

/**
 * Stand-in for the SDK's status of one device type (see INetSDK).
 */
public class NET_SCADA_DEVICE_STATUS
{
    public int emDevType;
    public int nDevInfoNum;
    public NET_SCADA_DEVICE_INFO[] stuDevInfo = new NET_SCADA_DEVICE_INFO[16];

    public NET_SCADA_DEVICE_STATUS()
    {
        for (int i = 0; i < stuDevInfo.length; i++)
        {
            stuDevInfo[i] = new NET_SCADA_DEVICE_INFO();
        }
    }
}
