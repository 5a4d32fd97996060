/*
 * Robolectric tests of the device-management screens for the signed-in demo account: the home list
 * and its per-device menu, the solar and ring lists, ring selection and sharing. Each test starts
 * from signIn and drives screens through Robolectric's shadows. AppStart.waitUntil lets background
 * replies reach the main looper before anything is asserted. CloudServer holds the linked serial
 * numbers and accounts that the screens read and write.
 */
package com.mm.android.direct.cctv.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.cloud.db.entity.DeviceEntity;
import com.cloud.db.entity.SharedAccountEntity;
import com.cloud.server.CloudServer;
import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.commonmodule.utility.StartupUtils;
import com.mm.android.direct.gdmssphone.AppStart;
import com.mm.android.direct.gdmssphone.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each screen finds start-up utilities initialised and the same
     * three devices stored for user demo.
     */
    @Before
    public void signIn()
    {
        StartupUtils.init(app);
        AppStart.signIn(app);
    }

    private <A extends Activity> A open(Class<A> screen, Intent intent)
    {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    /**
     * Returns -1 when the list has no adapter yet, so a wait on a row count cannot pass before the
     * screen has loaded anything.
     */
    private static int rows(Activity screen)
    {
        ListView list = (ListView) screen.findViewById(R.id.list);
        return list.getAdapter() == null ? -1 : list.getCount();
    }

    /**
     * Polls rather than reading once, because the toast appears only after a background reply; the
     * string id is resolved to text before comparing.
     */
    private void assertToast(int msgId)
    {
        AppStart.waitUntil(() -> app.getString(msgId).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Presses the positive button of the newest dialog, then idles the main looper so the work the
     * click posted runs before the caller goes on.
     */
    private static void confirm()
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeListsDevicesAndOpensEachScreenOfTheChosenOne()
    {
        HomeActivity home = open(HomeActivity.class, new Intent().putExtra("Position", "1"));
        assertEquals(3, rows(home));
        String[] screens = { SolarListActivity.class.getName(), DeviceRingActivity.class.getName(), ShareUsersActivity.class.getName() };
        for (int action = 0; action < 3; action++)
        {
            ListView list = (ListView) home.findViewById(R.id.list);
            // Item 1 is RING01, the second stored device. The menu item index picks the screen in
            // the order of the screens array.
            list.performItemClick(null, 1, 1);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(action);
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // screen that round opened.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[action], started.getComponent().getClassName());
            // Each screen takes the serial number differently: the ring list gets a serialized
            // DeviceEntity, the solar list "devSN" and sharing "deviceSN".
            String sn = action == 1 ? ((DeviceEntity) started.getSerializableExtra("deviceEntity")).getSN()
                    : started.getStringExtra(action == 0 ? "devSN" : "deviceSN");
            assertEquals("RING01", sn);
        }
        assertEquals("1", app.getSharedPreferences("in_memory_position", 0).getString("Position", ""));
    }

    @Test
    public void solarListShowsTiedSNsOrFailureToast()
    {
        CloudServer.setLinkedSNs("SOLAR1", Arrays.asList("RING01"));
        SolarListActivity screen = open(SolarListActivity.class, new Intent().putExtra("devSN", "SOLAR1"));
        AppStart.waitUntil(() -> rows(screen) == 1);
        // Without "devSN" the load is expected to fail and show the get-config-failed toast.
        open(SolarListActivity.class, new Intent());
        assertToast(R.string.common_msg_get_cfg_failed);
    }

    @Test
    public void deviceRingLoadsRemovesAndAddsThroughRingSelect()
    {
        CloudServer.setLinkedSNs("REC002", Arrays.asList("RING01", "RING02"));
        DeviceRingActivity screen = open(DeviceRingActivity.class, new Intent().putExtra("deviceEntity", new DeviceEntity("REC002", "NVR", 1)));
        AppStart.waitUntil(() -> rows(screen) == 2);
        ((ListView) screen.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The click on row 0 removed RING01. The wait sees the list shrink, and then the cloud's
        // stored links for REC002 must hold only RING02.
        AppStart.waitUntil(() -> rows(screen) == 1);
        ArrayList<String> stored = new ArrayList<String>();
        CloudServer.getLinkedSNs(1, "REC002", stored);
        assertEquals(Arrays.asList("RING02"), stored);

        // The action button opens ring selection with the recorder's serial number and the rings
        // still tied to it, which lets that screen leave them out.
        screen.findViewById(R.id.action).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals("REC002", add.getStringExtra("devSN"));
        assertEquals(Arrays.asList("RING02"), add.getSerializableExtra("aboutedRingList"));
    }

    @Test
    public void ringSelectOffersUntiedRingsSavesThemWithTheTiedOnesOrToastsFailure()
    {
        Intent intent = new Intent().putExtra("devSN", "REC003").putExtra("aboutedRingList", new ArrayList<String>(Arrays.asList("RING02")));
        RingSelectActivity screen = open(RingSelectActivity.class, intent);
        assertEquals(1, rows(screen));
        ((ListView) screen.findViewById(R.id.list)).setItemChecked(0, true);
        // Saving stores the tied rings first and the newly checked ones after them, as the
        // expected order shows.
        screen.findViewById(R.id.action).performClick();
        AppStart.waitUntil(screen::isFinishing);
        assertToast(R.string.common_msg_save_cfg_success);
        ArrayList<String> stored = new ArrayList<String>();
        CloudServer.getLinkedSNs(1, "REC003", stored);
        assertEquals(Arrays.asList("RING02", "RING01"), stored);

        // With no "devSN" and an empty tied list, both rings are offered, saving fails with a
        // toast, and the screen stays open.
        RingSelectActivity failing = open(RingSelectActivity.class, new Intent().putExtra("aboutedRingList", new ArrayList<String>()));
        assertEquals(2, rows(failing));
        failing.findViewById(R.id.action).performClick();
        assertToast(R.string.common_msg_save_cfg_failed);
        assertFalse(failing.isFinishing());
    }

    private ShareUsersActivity share(String sn, String account, ArrayList<SharedAccountEntity> shareUsers)
    {
        ShareUsersActivity screen = open(ShareUsersActivity.class, new Intent().putExtra("deviceSN", sn).putExtra("shareUsers", shareUsers));
        ((EditText) screen.findViewById(R.id.share_account)).setText(account);
        screen.findViewById(R.id.share_add).performClick();
        return screen;
    }

    @Test
    public void shareAddsAnAccountAfterConfirming()
    {
        // The account is registered in lower case and typed with a capital letter, and sharing is
        // still expected to succeed.
        CloudServer.addAccount("friend@example.com");
        ShareUsersActivity screen = share("REC004", "Friend@example.com", null);
        confirm();
        AppStart.waitUntil(screen::isFinishing);
        assertToast(R.string.device_function_share_success);
    }

    @Test
    public void shareChecksTheAccountBeforeAsking()
    {
        share("REC005", "", null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The typed account is the signed-in one in different case, so sharing with oneself is
        // refused before any dialog opens.
        share("REC005", "DEMO@example.com", null);
        assertToast(R.string.device_function_add_share_not_to_self);
        ArrayList<SharedAccountEntity> six = new ArrayList<SharedAccountEntity>();
        for (int i = 0; i < 6; i++)
        {
            six.add(new SharedAccountEntity("user" + i + "@example.com"));
        }
        // Six current share users already fill the list, so any new account is refused with the
        // max toast.
        share("REC005", "new@example.com", six);
        assertToast(R.string.device_function_add_share_max);
        // USER1 matches user1 in the current list despite the case, so it is reported as already
        // shared and no dialog opens.
        share("REC005", "USER1@example.com", new ArrayList<SharedAccountEntity>(six.subList(0, 2)));
        assertToast(R.string.device_function_add_shared_account);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareReportsTheCloudsRefusals()
    {
        share("REC006", "nobody@example.com", null);
        confirm();
        assertToast(R.string.device_function_share_user_not_exist);
        // Seven accounts are registered and the first six shared on REC006 (i < 6). Sharing the
        // seventh therefore reaches the cloud's limit even though the screen's own list is empty.
        for (int i = 0; i < 7; i++)
        {
            CloudServer.addAccount("member" + i + "@example.com");
            CloudServer.share("REC006", "member" + i + "@example.com", i < 6);
        }
        share("REC006", "member6@example.com", null);
        confirm();
        assertToast(R.string.device_function_share_max);
        // With no serial number the cloud call fails, and the screen shows the general share
        // error.
        share(null, "member6@example.com", null);
        confirm();
        assertToast(R.string.device_function_share_error);
    }
}
