/*
 * Runs against the simulated recorder: it registers one device and three controllers under one
 * type code with states 0, 1 and 2. It then loads, renames the second controller and loads again,
 * each time waiting for exactly one new reply on the main-looper handler.
 */
package com.mm.android.direct.cctv.devicemanager.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.company.NetSDK.INetSDK;
import com.mm.android.direct.cctv.devicemanager.SolarDevice;
import com.mm.android.direct.gdmssphone.AppStart;
import com.mm.entity.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: lists a recorder's solar controllers, renames one and lists again, as
 * the caller of SolarListLoader and SolarRenamer would, printing each reply. The recorder's
 * address is the setting solar.address (default localhost); the simulated SDK (stubs/) answers
 * there.
 */
@RunWith(RobolectricTestRunner.class)
public class SolarExample
{
    /**
     * Every reply in arrival order; await compares its size with a count taken when the wait
     * starts.
     */
    private final List<Message> replies = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            // Copies the message because the looper recycles the original after handleMessage
            // returns.
            replies.add(Message.obtain(msg));
            System.out.println("reply: what " + msg.what + ", arg1 " + msg.arg1);
            // Replies without obj print only what and arg1, and any obj is read as a list of
            // SolarDevice.
            if (msg.obj != null)
            {
                for (SolarDevice solar : (List<SolarDevice>) msg.obj)
                {
                    System.out.println("  " + solar.getId() + " \"" + solar.getName() + "\" " + solar.getStatus());
                }
            }
        }
    };

    private Message await()
    {
        // The count is taken after the request is sent, yet still before its reply, because the
        // handler runs only when waitUntil idles the main looper.
        int count = replies.size();
        AppStart.waitUntil(() -> replies.size() > count);
        return replies.get(count);
    }

    @Test
    public void listRenameList()
    {
        String address = System.getProperty("solar.address", "localhost");
        INetSDK.simulateDevice(address, 37777, "admin", "admin123");
        INetSDK.addController(19, "SC-01", "Roof", 0);
        INetSDK.addController(19, "SC-02", "Garage", 1);
        INetSDK.addController(19, "SC-03", "Shed", 2);

        SolarListLoader loader = new SolarListLoader();
        loader.setDevice(new Device("Recorder", address, 37777, "admin", "admin123"));
        System.out.println("list the controllers of the recorder at " + address);
        loader.loadSolarList(handler);
        // Index 1 is Garage, the second controller added; the loader's list follows the order in
        // which the SDK returns controllers.
        SolarDevice garage = ((List<SolarDevice>) await().obj).get(1);

        System.out.println("rename " + garage.getId() + " to \"Carport\"");
        SolarRenamer renamer = new SolarRenamer();
        // The renamer takes a SolarDevice from a list reply, which carries the Device it was
        // listed from.
        renamer.setSolarDevice(garage);
        renamer.renameSolar(handler, "Carport");
        await();

        System.out.println("list again");
        loader.loadSolarList(handler);
        await();
    }
}
