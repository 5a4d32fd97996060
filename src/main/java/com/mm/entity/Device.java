/*
 * Immutable value object: all five fields are final and set once by the constructor, and the
 * getters return them unchanged. LoginManager reads the address, port, user name and password from
 * it to log in.
 */
package com.mm.entity;

/**
 * A recorder as the app knows it: its name and what a login needs.
 */
public class Device
{
    private final String deviceName;
    private final String ip;
    private final int port;
    private final String userName;
    private final String password;

    public Device(String deviceName, String ip, int port, String userName, String password)
    {
        this.deviceName = deviceName;
        this.ip = ip;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    public String getDeviceName()
    {
        return this.deviceName;
    }

    public String getIp()
    {
        return this.ip;
    }

    public int getPort()
    {
        return this.port;
    }

    public String getUserName()
    {
        return this.userName;
    }

    public String getPassword()
    {
        return this.password;
    }
}
