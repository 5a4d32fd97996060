/*
 * Eager singleton that logs in to a Device by passing its address, port and credentials to the
 * SDK. Each call wraps the returned handle in a new LoginHandle, and the manager keeps no handle
 * itself.
 */
package com.mm.buss.commonmodule.login;

import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.entity.Device;

/**
 * Logs in to devices through the SDK.
 */
public class LoginManager
{
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance()
    {
        return INSTANCE;
    }

    public LoginHandle getLoginHandle(Device device)
    {
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.handle = INetSDK.Login(device.getIp(), device.getPort(), device.getUserName(), device.getPassword());
        return loginHandle;
    }
}
