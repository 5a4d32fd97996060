/*
 * Renames one solar controller by rewriting its name inside the recorder's SCADA controller site
 * configuration. setSolarDevice must be called first. renameSolar then runs on a background
 * BaseTask that checks the new name, reads the whole configuration with INetSDK.GetConfig, patches
 * the entry whose ID matches, and writes the full structure back with SetConfig. The outcome is
 * reported as a Message whose what field separates an invalid name, a failure and success.
 */
package com.mm.android.direct.cctv.devicemanager.model;

import android.os.Handler;
import android.os.Message;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CFG_SCADA_CONTROLLER_SITE_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.devicemanager.SolarDevice;
import com.mm.android.mobilecommon.exception.TaskException;
import com.mm.android.mobilecommon.task.BaseTask;
import com.mm.android.mobilecommon.task.TaskManager;
import com.mm.buss.commonmodule.login.LoginManager;

import java.util.Arrays;

public class SolarRenamer
{
    /**
     * Controller to rename. Its getDevice supplies the recorder used for login, and its id selects
     * the entry to patch in the configuration.
     */
    private SolarDevice solarDevice;
    
    TaskManager taskRunner = new TaskManager();
    
    public SolarDevice getSolarDevice()
    {
        return solarDevice;
    }
    
    public void setSolarDevice(SolarDevice solarDevice)
    {
        this.solarDevice = solarDevice;
    }
    
    public void renameSolar(Handler handler, String newName)
    {
        // newName and handler are captured by the task and used when it runs on the TaskManager,
        // which is after renameSolar has returned.
        BaseTask task = new BaseTask(handler)
        {
            @Override
            public void doTask() throws TaskException
            {
                Message msg = new Message();
                // Starts as the general failure code; only the invalid-name branch and a
                // successful SetConfig replace it.
                msg.what = 3149882;
                //1.check whether the name is okay
                if(!solarDevice.checkName(newName))
                {
                    // An invalid name sends its own code and returns before any login or SDK call.
                    msg.what = 3149881;
                    handler.sendMessage(msg);
                }else{
                    //2.change name, using netsdk
                    NET_CFG_SCADA_CONTROLLER_SITE_INFO netCfgScadaControllerSiteInfo = new NET_CFG_SCADA_CONTROLLER_SITE_INFO();
                    // Set only when an entry with the solar device's ID is found; without a match
                    // SetConfig is skipped and the failure code is sent.
                    boolean isNameChangeOK = false;
                    LoginHandle loginHandle = LoginManager.getInstance().getLoginHandle(solarDevice.getDevice());
                    // A zero handle means there is no session, so the failure code is sent without
                    // contacting the device.
                    if (0 == loginHandle.handle)
                    {
                        LogHelper.d("blue", "login devcie failed:" + solarDevice.getDevice().getDeviceName(), null);
                    }
                    else
                    {
                        // The current configuration is read first so that the write-back keeps
                        // every other controller and field as the device reported them; the call
                        // waits up to 10000 ms.
                        if (!INetSDK.GetConfig(loginHandle.handle,
                                                1802,
                                                -1,
                                                netCfgScadaControllerSiteInfo,
                                                10000,
                                                null))
                        {
                             LogHelper.i("blue", "change solar name failed because of failing to get config: " + Integer.toHexString(INetSDK.GetLastError()), null);
                        }
                        else
                        {
                            // Matches on the trimmed ID bytes because the SDK buffers are padded;
                            // only the first matching controller is renamed.
                            for(int i=0;i<netCfgScadaControllerSiteInfo.nControllerNum;i++)
                            {
                                if(new String(netCfgScadaControllerSiteInfo.stuControllerInfo[i].szDeviceID).trim().equals(solarDevice.getId()))
                                {
                                    LogHelper.d("blue", "found id, change its name", null);
                                    // The old name is cleared first so that a shorter new name
                                    // leaves no trailing bytes from the previous one. The new name
                                    // is copied using the platform default charset.
                                    Arrays.fill(netCfgScadaControllerSiteInfo.stuControllerInfo[i].szDevName, (byte)0);
                                    System.arraycopy(newName.getBytes(), 0, netCfgScadaControllerSiteInfo.stuControllerInfo[i].szDevName, 0, newName.getBytes().length);
                                    isNameChangeOK = true;
                                    break;
                                }
                            }
                            
                            // Because of the short-circuit, SetConfig runs only after a match. It
                            // sends back the entire structure that was just read.
                            if (!isNameChangeOK||!INetSDK.SetConfig(loginHandle.handle,
                                                                        1802,
                                                                        -1,
                                                                        netCfgScadaControllerSiteInfo,
                                                                        10000,
                                                                        null,
                                                                        null))
                            {
                                LogHelper.i("blue", "change solar name failed because of failing to set config: " + Integer.toHexString(INetSDK.GetLastError()), null);
                            }
                            else
                            {
                                LogHelper.i("blue", "change solar name ok", null);
                                msg.what = 3149880;
                            }
                        }
                    }
                    // One message covers the login, read, match and write outcomes alike; the
                    // invalid-name path has already sent its own.
                    handler.sendMessage(msg);
                }
            }
        };
        taskRunner.submit(task);
    }
}
