/*
 * Runs the linked-SN query on a TaskManager and posts the outcome to the caller's Handler.
 */
package com.mm.android.direct.cctv.devicemanager.model;

import android.os.Handler;

import com.cloud.server.CloudServer;
import com.mm.android.mobilecommon.task.BaseTask;
import com.mm.android.mobilecommon.task.TaskManager;

import java.util.ArrayList;

/**
 * Asks the cloud for the SNs tied to a device, off the main thread.
 */
public class SolarListModel implements SolarListProvider
{
    /**
     * Package visible, so DeviceRingModel submits its save to the same runner.
     */
    TaskManager taskRunner = new TaskManager();

    @Override
    public void loadList(final int deviceType, final String sn, Handler handler)
    {
        taskRunner.submit(new BaseTask(handler)
        {
            @Override
            public void doTask()
            {
                // A fresh list for each call, filled by getLinkedSNs. It goes out as obj whatever
                // the returned code, which becomes what.
                ArrayList<String> sns = new ArrayList<String>();
                handler.obtainMessage(CloudServer.getLinkedSNs(deviceType, sn, sns), sns).sendToTarget();
            }
        });
    }
}
