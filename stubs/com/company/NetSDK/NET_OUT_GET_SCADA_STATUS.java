package com.company.NetSDK;

/**
 * Stand-in for the SDK's SCADA status reply (see INetSDK): one entry per device type.
 */
public class NET_OUT_GET_SCADA_STATUS
{
    public int nDevStatusNum;
    public NET_SCADA_DEVICE_STATUS[] stuStatusInfo = new NET_SCADA_DEVICE_STATUS[16];

    public NET_OUT_GET_SCADA_STATUS()
    {
        for (int i = 0; i < stuStatusInfo.length; i++)
        {
            stuStatusInfo[i] = new NET_SCADA_DEVICE_STATUS();
        }
    }
}
