/*
 * Imitation of the device SDK that never leaves the process: the real SDK talks to a recorder over
 * the network, but here every call reads or changes the one recorder and controller list that
 * simulateDevice and addController set, so login, status and config see only what a test or the
 * example put there.
 */
package com.company.NetSDK;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device SDK (com.company.NetSDK): the device is not rebuilt, one simulated
 * recorder lives in memory. Its address, port, credentials and controllers are set by the
 * caller (a test or the example); status and config read the same controllers, so a name
 * written by SetConfig shows in the next status read. Only the members the app calls are here.
 */
public class INetSDK
{
    private static final int ERROR_PASSWORD = 100;
    private static final int ERROR_INVALID_HANDLE = 4;
    private static final int ERROR_UNSUPPORTED = 79;
    private static final int CFG_SCADA_CONTROLLER_SITE = 1802;

    private static String ip;
    private static int port;
    private static String user;
    private static String password;
    private static int failure;
    private static int lastError;
    private static long nextHandle = 1;
    private static final List<Controller> controllers = new ArrayList<Controller>();

    private static class Controller
    {
        int type;
        String id;
        byte[] name;
        int status;
    }

    /** Puts the simulated recorder at this address, with no controllers. */
    public static synchronized void simulateDevice(String deviceIp, int devicePort, String deviceUser, String devicePassword)
    {
        ip = deviceIp;
        port = devicePort;
        user = deviceUser;
        password = devicePassword;
        failure = 0;
        controllers.clear();
    }

    /** Adds a controller of the given device type; status 0 online, 1 alarm, 2 or -1 offline. */
    public static synchronized void addController(int type, String id, String name, int status)
    {
        Controller controller = new Controller();
        controller.type = type;
        controller.id = id;
        controller.name = name.getBytes(StandardCharsets.UTF_8);
        controller.status = status;
        controllers.add(controller);
    }

    /** Makes the recorder answer status reads with this error code (0: none). */
    public static synchronized void setFailure(int errorCode)
    {
        failure = errorCode;
    }

    /**
     * Unlike the real SDK, which opens a session with the device, Login here only compares its
     * arguments with those given to simulateDevice. It returns the next counter value as the
     * handle (1, 2, 3 and so on), and any handle issued so far stays valid.
     */
    public static synchronized long Login(String deviceIp, int devicePort, String deviceUser, String devicePassword)
    {
        if (deviceIp == null || !deviceIp.equals(ip) || devicePort != port || !deviceUser.equals(user) || !devicePassword.equals(password))
        {
            lastError = 0x80000000 | ERROR_PASSWORD;
            return 0;
        }
        return nextHandle++;
    }

    public static synchronized int GetLastError()
    {
        return lastError;
    }

    private static boolean isLoggedIn(long loginId)
    {
        return loginId > 0 && loginId < nextHandle;
    }

    private static boolean fail(int errorCode)
    {
        lastError = 0x80000000 | errorCode;
        return false;
    }

    public static synchronized boolean GetSCADADeviceStatus(long loginId, NET_IN_GET_SCADA_STATUS in, NET_OUT_GET_SCADA_STATUS out, int waitTime)
    {
        if (!isLoggedIn(loginId))
        {
            return fail(ERROR_INVALID_HANDLE);
        }
        if (failure != 0)
        {
            return fail(failure);
        }
        out.nDevStatusNum = 0;
        for (Controller controller : controllers)
        {
            NET_SCADA_DEVICE_STATUS status = null;
            for (int i = 0; i < out.nDevStatusNum; i++)
            {
                if (out.stuStatusInfo[i].emDevType == controller.type)
                {
                    status = out.stuStatusInfo[i];
                }
            }
            if (status == null)
            {
                status = out.stuStatusInfo[out.nDevStatusNum++];
                status.emDevType = controller.type;
                status.nDevInfoNum = 0;
            }
            NET_SCADA_DEVICE_INFO info = status.stuDevInfo[status.nDevInfoNum++];
            copy(controller.id.getBytes(StandardCharsets.UTF_8), info.szDeviceID);
            copy(controller.name, info.szDeviceName);
            info.emDevStatus = controller.status;
        }
        return true;
    }

    public static synchronized boolean GetConfig(long loginId, int cfgType, int channel, Object out, int waitTime, Object reserved)
    {
        if (!isLoggedIn(loginId))
        {
            return fail(ERROR_INVALID_HANDLE);
        }
        if (cfgType != CFG_SCADA_CONTROLLER_SITE)
        {
            return fail(ERROR_UNSUPPORTED);
        }
        NET_CFG_SCADA_CONTROLLER_SITE_INFO site = (NET_CFG_SCADA_CONTROLLER_SITE_INFO) out;
        site.nControllerNum = controllers.size();
        for (int i = 0; i < controllers.size(); i++)
        {
            copy(controllers.get(i).id.getBytes(StandardCharsets.UTF_8), site.stuControllerInfo[i].szDeviceID);
            copy(controllers.get(i).name, site.stuControllerInfo[i].szDevName);
        }
        return true;
    }

    public static synchronized boolean SetConfig(long loginId, int cfgType, int channel, Object in, int waitTime, Object restart, Object reserved)
    {
        if (!isLoggedIn(loginId))
        {
            return fail(ERROR_INVALID_HANDLE);
        }
        if (cfgType != CFG_SCADA_CONTROLLER_SITE)
        {
            return fail(ERROR_UNSUPPORTED);
        }
        NET_CFG_SCADA_CONTROLLER_SITE_INFO site = (NET_CFG_SCADA_CONTROLLER_SITE_INFO) in;
        for (int i = 0; i < site.nControllerNum; i++)
        {
            String id = new String(site.stuControllerInfo[i].szDeviceID, StandardCharsets.UTF_8).trim();
            for (Controller controller : controllers)
            {
                if (controller.id.equals(id))
                {
                    byte[] name = site.stuControllerInfo[i].szDevName;
                    int length = 0;
                    while (length < name.length && name[length] != 0)
                    {
                        length++;
                    }
                    controller.name = Arrays.copyOf(name, length);
                }
            }
        }
        return true;
    }

    private static void copy(byte[] from, byte[] to)
    {
        Arrays.fill(to, (byte) 0);
        System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length - 1));
    }
}
