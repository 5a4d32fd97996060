/*
 * Fetches the list of solar controllers attached to a recorder and reports it to the caller
 * through an Android Handler. setDevice must be called before loadSolarList, because the
 * background task reads the device field when it runs, not when it is queued. loadSolarList wraps
 * the work in a BaseTask run by this loader's TaskManager. The task gets a login handle, queries
 * SCADA status through INetSDK, keeps only one device type and turns each entry into a
 * SolarDevice. It ends by sending one Message: what never changes, arg1 carries the outcome and
 * obj carries the list on success.
 */
package com.mm.android.direct.cctv.devicemanager.model;

import android.os.Handler;
import android.os.Message;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_GET_SCADA_STATUS;
import com.company.NetSDK.NET_OUT_GET_SCADA_STATUS;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.devicemanager.SolarDevice;
import com.mm.android.mobilecommon.exception.TaskException;
import com.mm.android.mobilecommon.task.BaseTask;
import com.mm.android.mobilecommon.task.TaskManager;
import com.mm.buss.commonmodule.login.LoginManager;
import com.mm.entity.Device;

import java.util.ArrayList;

public class SolarListLoader implements SolarListSource
{
    /**
     * Recorder whose SCADA status is queried and which every built SolarDevice points back to;
     * null until setDevice is called.
     */
    private Device device = null;
    
    /**
     * Runs the tasks submitted by loadSolarList; each loader instance has its own TaskManager.
     */
    TaskManager taskRunner = new TaskManager();
    
    @Override
    public void setDevice(Device device)
    {
        this.device = device;
    }
    
    @Override
    public Device getDevice()
    {
        return this.device;
    }
    
    @Override
    public void loadSolarList(Handler handler)
    {
        // The task is built around the caller's handler and runs later on the TaskManager, so
        // results reach the caller only through handler.sendMessage at the end of doTask.
        BaseTask task = new BaseTask(handler)
        {
            @Override
            public void doTask() throws TaskException
            {
                // what is the same for every outcome. arg1 starts at the generic failure value and
                // is overwritten on the failure paths below. obj stays null unless at least one
                // solar device is found.
                Message msg = new Message();
                msg.what = 3149800;
                msg.obj = null;
                msg.arg1 = 3149812;
                
                NET_IN_GET_SCADA_STATUS nNetInGetScadaDeviceStatus = new NET_IN_GET_SCADA_STATUS();
                NET_OUT_GET_SCADA_STATUS outStatus = new NET_OUT_GET_SCADA_STATUS();
                
                LogHelper.d("blue", "login devcie begin:" + device.getDeviceName(), null);
                // A handle of 0 means there is no session to the device, so the SDK query is
                // skipped and arg1 marks a login failure.
                LoginHandle loginHandle = LoginManager.getInstance().getLoginHandle(device);
                if (0 == loginHandle.handle)
                {
                    LogHelper.d("blue", "login devcie failed:" + device.getDeviceName(), null);
                    msg.arg1 = 3149813;
                }
                else
                {
                    LogHelper.d("blue", "login devcie ok:" + device.getDeviceName(), null);
                    // The query blocks for up to 5000 ms; on success outStatus holds nDevStatusNum
                    // groups, each with nDevInfoNum device entries.
                    if (!INetSDK.GetSCADADeviceStatus(loginHandle.handle, nNetInGetScadaDeviceStatus, outStatus, 5000))
                    {
                        // Only the low 16 bits of the SDK error are compared. One specific code is
                        // reported with the same arg1 as an empty list, and every other code with
                        // the generic failure value.
                        int errorCode = INetSDK.GetLastError() & 0x0000ffff;
                        LogHelper.e("blue", "get solar list failed:" + errorCode, null);
                        if (79 == errorCode)
                        {
                            msg.arg1 = 3149810;
                        }
                        else
                        {
                            msg.arg1 = 3149812;
                        }
                    }
                    else
                    {
                        ArrayList<SolarDevice> solarDevices = new ArrayList<SolarDevice>();
                        for (int i = 0; i < outStatus.nDevStatusNum; i++)
                        {
                            LogHelper.i("blue", "dev type:" + outStatus.stuStatusInfo[i].emDevType, null);
                            // Only groups of this device type become SolarDevice entries; all
                            // other groups are logged and skipped.
                            if (19 == outStatus.stuStatusInfo[i].emDevType)
                            {
                                for (int j = 0; j < outStatus.stuStatusInfo[i].nDevInfoNum; j++)
                                {
                                    // The SDK fills fixed-size byte buffers, so trim strips the
                                    // padding before the strings are checked for emptiness or
                                    // shown.
                                    String devID = new String(outStatus.stuStatusInfo[i].stuDevInfo[j].szDeviceID).trim();
                                    String devName = new String(outStatus.stuStatusInfo[i].stuDevInfo[j].szDeviceName).trim();
                                    LogHelper.i("blue", "dev ID："+devID, null);
                                    LogHelper.i("blue", "dev name："+devName, null);
                                    LogHelper.i("blue", "dev status："+outStatus.stuStatusInfo[i].stuDevInfo[j].emDevStatus, null);
                                    SolarDevice solar = new SolarDevice();
                                    solar.setName(devName);
                                    solar.setId(devID);
                                    solar.setDevice(device);
                                    
                                    // Maps the SDK status to three app states: 0 is online, 1 is
                                    // alarm, and -1, 2 or any other value is offline. For example,
                                    // a status of 5 falls through to the final else and shows as
                                    // offline.
                                    if(-1==outStatus.stuStatusInfo[i].stuDevInfo[j].emDevStatus||2==outStatus.stuStatusInfo[i].stuDevInfo[j].emDevStatus)
                                    {
                                        solar.setStatus(SolarDevice.SolarStatus.SOLAR_OFFLINE);
                                    }
                                    else if(0==outStatus.stuStatusInfo[i].stuDevInfo[j].emDevStatus)
                                    {
                                        solar.setStatus(SolarDevice.SolarStatus.SOLAR_ONLINE);
                                    }
                                    else if(1==outStatus.stuStatusInfo[i].stuDevInfo[j].emDevStatus)
                                    {
                                        solar.setStatus(SolarDevice.SolarStatus.SOLAR_ALARM);
                                    }
                                    else
                                    {
                                        solar.setStatus(SolarDevice.SolarStatus.SOLAR_OFFLINE);
                                    }
                                    
                                    // An entry missing its ID or its name is still listed but
                                    // forced offline, overriding the status set above. A missing
                                    // ID is replaced by the text NULL.
                                    if(devID.isEmpty()||devName.isEmpty())
                                    {
                                        solar.setStatus(SolarDevice.SolarStatus.SOLAR_OFFLINE);
                                        if(devID.isEmpty())
                                        solar.setId("NULL");
                                    }
                                    
                                    solarDevices.add(solar);
                                }
                            }
                        }
                        
                        // An empty result uses the same arg1 as the SDK error case above. On
                        // success arg1 keeps its initial value, so the receiver recognises success
                        // by a non-null obj.
                        if (0 == solarDevices.size())
                        {
                            msg.arg1 = 3149810;
                        }
                        else
                        {
                            msg.obj = solarDevices;
                        }
                    }
                }
                
                handler.sendMessage(msg);
            }
        };
        taskRunner.submit(task);
    }
}
