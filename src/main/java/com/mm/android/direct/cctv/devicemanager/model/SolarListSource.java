/*
 * Declares a source bound to one Device, set before loading, that answers a solar list load
 * through a Handler.
 */
package com.mm.android.direct.cctv.devicemanager.model;

import android.os.Handler;

import com.mm.entity.Device;

/**
 * Where the solar controllers of one device come from.
 */
public interface SolarListSource
{
    void setDevice(Device device);

    Device getDevice();

    void loadSolarList(Handler handler);
}
