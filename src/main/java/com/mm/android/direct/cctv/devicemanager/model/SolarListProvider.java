/*
 * Declares the asynchronous load, keyed by device type and SN, that answers through a Handler.
 */
package com.mm.android.direct.cctv.devicemanager.model;

import android.os.Handler;

/**
 * Loads the SNs tied to a device; replies what 20000 with the list as obj, else another code.
 */
public interface SolarListProvider
{
    void loadList(int deviceType, String sn, Handler handler);
}
