/*
 * Holds the SN, name and type of one device as fixed values. Being Serializable, it can travel
 * whole in an Intent extra, as the home screen sends it.
 */
package com.cloud.db.entity;

import java.io.Serializable;

/**
 * A device of the signed-in user's cloud account.
 */
public class DeviceEntity implements Serializable
{
    private final String SN;
    private final String deviceName;
    private final int deviceType;

    /**
     * Values as DeviceDao reads them: sn, name (may be null), type.
     */
    public DeviceEntity(String SN, String deviceName, int deviceType)
    {
        this.SN = SN;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    public String getSN()
    {
        return this.SN;
    }

    public String getDeviceName()
    {
        return this.deviceName;
    }

    public int getDeviceType()
    {
        return this.deviceType;
    }

    /** How lists show the device: its name, then its SN. */
    @Override
    public String toString()
    {
        // A null name prints as "null" here through string concatenation.
        return this.deviceName + " (" + this.SN + ")";
    }
}
