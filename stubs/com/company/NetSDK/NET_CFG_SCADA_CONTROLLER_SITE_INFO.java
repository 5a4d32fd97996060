package com.company.NetSDK;

/**
 * Stand-in for the SDK's controller site config, cfg 1802 (see INetSDK).
 */
public class NET_CFG_SCADA_CONTROLLER_SITE_INFO
{
    public int nControllerNum;
    public NET_SCADA_CONTROLLER_INFO[] stuControllerInfo = new NET_SCADA_CONTROLLER_INFO[16];

    public NET_CFG_SCADA_CONTROLLER_SITE_INFO()
    {
        for (int i = 0; i < stuControllerInfo.length; i++)
        {
            stuControllerInfo[i] = new NET_SCADA_CONTROLLER_INFO();
        }
    }
}
