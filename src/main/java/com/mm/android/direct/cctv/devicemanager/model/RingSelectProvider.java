/*
 * Declares the save call, which answers asynchronously through the given Handler.
 */
package com.mm.android.direct.cctv.devicemanager.model;

import android.os.Handler;

import java.util.List;

/**
 * Saves the SNs tied to a device; replies what 20000, else another code.
 */
public interface RingSelectProvider
{
    void saveList(String sn, List<String> sns, Handler handler);
}
