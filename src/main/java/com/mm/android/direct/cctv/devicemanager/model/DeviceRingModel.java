/*
 * Reuses the load from SolarListModel and adds saving: setLinkedSNs runs on the shared task
 * runner, and its return code reaches the handler.
 */
package com.mm.android.direct.cctv.devicemanager.model;

import android.os.Handler;

import com.cloud.server.CloudServer;
import com.mm.android.mobilecommon.task.BaseTask;

import java.util.List;

/**
 * Loads the SNs tied to a device, and stores a new list of them on the cloud, off the main thread.
 */
public class DeviceRingModel extends SolarListModel implements DeviceRingProvider
{
    @Override
    public void saveList(final String sn, final List<String> sns, Handler handler)
    {
        taskRunner.submit(new BaseTask(handler)
        {
            @Override
            public void doTask()
            {
                // Only the code is sent here; unlike the load, the message carries no object.
                handler.sendEmptyMessage(CloudServer.setLinkedSNs(sn, sns));
            }
        });
    }
}
