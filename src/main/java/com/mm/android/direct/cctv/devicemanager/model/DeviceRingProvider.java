package com.mm.android.direct.cctv.devicemanager.model;

/**
 * Loads and saves the SNs tied to a device.
 */
public interface DeviceRingProvider extends SolarListProvider, RingSelectProvider
{
}
