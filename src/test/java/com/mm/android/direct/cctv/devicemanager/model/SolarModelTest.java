/*
 * Tests SolarListLoader and SolarRenamer against the SDK's simulated recorder, which is set up
 * before each test. Each helper builds a fresh loader or renamer, passes it a main-looper handler,
 * and waits for exactly one reply, which it copies and returns. The tests then check the reply's
 * what, arg1 and obj.
 */
package com.mm.android.direct.cctv.devicemanager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.company.NetSDK.INetSDK;
import com.mm.android.direct.cctv.devicemanager.SolarDevice;
import com.mm.android.direct.cctv.devicemanager.SolarDevice.SolarStatus;
import com.mm.android.direct.gdmssphone.AppStart;
import com.mm.entity.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolarModelTest
{
    private final Device device = new Device("Recorder", "localhost", 37777, "admin", "secret");

    @Before
    public void simulateRecorder()
    {
        INetSDK.simulateDevice("localhost", 37777, "admin", "secret");
    }

    /**
     * Message.obtain copies the reply because the original is recycled after handling. Waiting for
     * exactly one reply also fails if a call sends two.
     */
    private static Message reply(Consumer<Handler> call)
    {
        List<Message> replies = new ArrayList<Message>();
        call.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg)
            {
                replies.add(Message.obtain(msg));
            }
        });
        AppStart.waitUntil(() -> replies.size() == 1);
        return replies.get(0);
    }

    private Message list(Device from)
    {
        SolarListLoader loader = new SolarListLoader();
        loader.setDevice(from);
        return reply(loader::loadSolarList);
    }

    private static Message rename(SolarDevice solar, String name)
    {
        SolarRenamer renamer = new SolarRenamer();
        renamer.setSolarDevice(solar);
        return reply(handler -> renamer.renameSolar(handler, name));
    }

    @Test
    public void listsControllersOfType19WithTheirStatus()
    {
        // States 0, 1 and 2 come back as online, alarm and offline, and -1 also comes back as
        // offline, as the expected array shows.
        int[] states = { 0, 1, 2, -1 };
        for (int i = 0; i < states.length; i++)
        {
            INetSDK.addController(19, "S" + i, "Panel " + i, states[i]);
        }
        // The controller with an empty id is still listed, with its id reported as "NULL". The
        // camera of the other type is left out, which gives five.
        INetSDK.addController(19, "", "Pump", 0);
        INetSDK.addController(7, "CAM", "Camera", 0);
        Message msg = list(device);
        assertEquals(3149800, msg.what);
        List<SolarDevice> solars = (List<SolarDevice>) msg.obj;
        SolarStatus[] expected = { SolarStatus.SOLAR_ONLINE, SolarStatus.SOLAR_ALARM, SolarStatus.SOLAR_OFFLINE,
                SolarStatus.SOLAR_OFFLINE, SolarStatus.SOLAR_OFFLINE };
        assertEquals(5, solars.size());
        for (int i = 0; i < 5; i++)
        {
            assertEquals(expected[i], solars.get(i).getStatus());
            // Each SolarDevice keeps the very Device instance it was loaded from.
            assertSame(device, solars.get(i).getDevice());
        }
        assertEquals("Panel 1", solars.get(1).getName());
        assertEquals("NULL", solars.get(4).getId());
    }

    @Test
    public void listReportsLoginSdkErrorsAndNothingFound()
    {
        // A wrong password gives arg1 3149813. With the right one and no controllers, arg1 is
        // 3149810 and obj is null.
        assertEquals(3149813, list(new Device("Recorder", "localhost", 37777, "admin", "wrong")).arg1);
        Message empty = list(device);
        assertEquals(3149810, empty.arg1);
        assertNull(empty.obj);
        // SDK failure 79 is reported like an empty result, while 17 gets its own code.
        INetSDK.setFailure(79);
        assertEquals(3149810, list(device).arg1);
        INetSDK.setFailure(17);
        assertEquals(3149812, list(device).arg1);
    }

    @Test
    public void renameWritesTheNameBackOrRefuses()
    {
        INetSDK.addController(19, "S1", "Roof", 0);
        SolarDevice roof = ((List<SolarDevice>) list(device).obj).get(0);
        // An empty name and a 64-character one are both refused with what 3149881.
        assertEquals(3149881, rename(roof, "").what);
        assertEquals(3149881, rename(roof, "x".repeat(64)).what);
        assertEquals(3149880, rename(roof, "Roof east").what);
        // Reloading checks that the new name reached the recorder, not just the local object.
        assertEquals("Roof east", ((List<SolarDevice>) list(device).obj).get(0).getName());
        // An id the recorder does not know makes the rename fail with 3149882, and the stored name
        // stays unchanged.
        roof.setId("S9");
        assertEquals(3149882, rename(roof, "Barn").what);
        assertEquals("Roof east", ((List<SolarDevice>) list(device).obj).get(0).getName());
    }
}
