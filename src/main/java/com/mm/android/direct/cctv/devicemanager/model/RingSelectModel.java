package com.mm.android.direct.cctv.devicemanager.model;

/**
 * Saves the rings chosen for a device, as the device ring model does.
 */
public class RingSelectModel extends DeviceRingModel implements RingSelectProvider
{
}
