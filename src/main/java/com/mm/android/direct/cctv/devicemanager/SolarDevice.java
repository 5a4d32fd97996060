/*
 * Mutable holder for one solar controller: its id, name, status and the recorder Device that
 * reported it, each set through a plain setter. checkName tests a proposed name against the
 * device's name buffer.
 */
package com.mm.android.direct.cctv.devicemanager;

import com.mm.entity.Device;

/**
 * One solar controller reported by a recorder, with the recorder it belongs to.
 */
public class SolarDevice
{
    public enum SolarStatus
    {
        SOLAR_ONLINE, SOLAR_ALARM, SOLAR_OFFLINE
    }

    /** The device's name buffer holds 64 bytes, its closing NUL included. */
    private static final int NAME_BUFFER_SIZE = 64;

    private String id;
    private String name;
    private SolarStatus status;
    private Device device;

    public String getId()
    {
        return this.id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public SolarStatus getStatus()
    {
        return this.status;
    }

    public void setStatus(SolarStatus status)
    {
        this.status = status;
    }

    public Device getDevice()
    {
        return this.device;
    }

    public void setDevice(Device device)
    {
        this.device = device;
    }

    /** A name is valid when it is not empty and its bytes fit the device's name buffer. */
    public boolean checkName(String newName)
    {
        // getBytes uses the platform default charset, UTF-8 on Android. The strict less-than
        // leaves room for the NUL, so at most 63 bytes pass. E.g. 63 ASCII letters pass, while 32
        // two-byte characters (64 bytes) fail.
        return newName != null && !newName.isEmpty() && newName.getBytes().length < NAME_BUFFER_SIZE;
    }
}
