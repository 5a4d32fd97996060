/*
 * Robolectric tests of the start-up screen. They cover reaching home and skipping the country step
 * on the next start, the storage request after a slow set-up, and the no-network dialog. They also
 * cover password results and events, a pending country choice, a relaunch brought to front, and
 * the password dialog itself. Most tests set the password prefs, run
 * AppStart.launchThroughPermissions, and then check which screen the splash started and with which
 * request code.
 */
package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.commonmodule.event.PasswordEvent;
import com.mm.android.direct.commonmodule.utility.AppPrefsHelper;
import com.mm.android.direct.gdmssphone.view.DialogActivity;
import com.mm.android.direct.gdmssphone.view.SplashCountrySelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores the plain password with protection on or off; no "isAes" flag is written here.
     */
    private void setPassword(boolean on)
    {
        app.getSharedPreferences("dss_password", 0).edit().putInt("isOpen", on ? 1 : 0).putString("password", "1234").apply();
    }

    private static void assertOpened(Activity splash, Class<?> screen, int requestCode)
    {
        // Consumes the next for-result start, so a second call checks the one after it.
        IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void startUpReachesHomeWithStoredPositionAndNextStartSkipsCountry()
    {
        // A stored Position is expected to reach home unchanged.
        app.getSharedPreferences("in_memory_position", 0).edit().putString("Position", "2").apply();
        Intent home = AppStart.startToHome();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("Position"));
        // The country selector's first entry, which AppStart.answer picks, is the value that gets
        // stored.
        assertEquals("Deutschland", AppPrefsHelper.getSelectedCountry(app));
        assertTrue(AppPrefsHelper.isEnteredMain(app));

        // On the second start, with protection off, the country is already stored and home already
        // entered, so the splash goes straight to home and finishes.
        setPassword(false);
        SplashActivity splash = AppStart.launchThroughPermissions();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A splash whose start-up set-up, after the start time is taken, lasts past the two seconds. */
    public static class SlowSetUpSplash extends SplashActivity
    {
        /**
         * Only the first qualifying call sleeps, so the rest of start-up is not delayed again.
         */
        private boolean slow = true;

        @Override
        public Context getApplicationContext()
        {
            // Once the splash's view is set, this is StartupUtils.init's call.
            if (slow && getWindow() != null && getWindow().peekDecorView() != null)
            {
                slow = false;
                try
                {
                    // 2100 ms passes the two seconds by 100 ms, so any deadline measured from the
                    // start time has already expired when set-up returns.
                    Thread.sleep(2100);
                }
                catch (InterruptedException e)
                {
                    throw new AssertionError(e);
                }
            }
            return super.getApplicationContext();
        }
    }

    @Test
    public void slowSetUpStillAsksForStorage()
    {
        // Only setup() runs; the test passes if the storage dialog still appears after the slow
        // set-up.
        Robolectric.buildActivity(SlowSetUpSplash.class).setup();
        AppStart.pressPermissionButton(null);
    }

    @Test
    public void noNetworkConfirmOpensSettingsAndCancelGoesOn()
    {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network and Wi-Fi disconnected, the splash finds itself offline and shows
        // its dialog.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        setPassword(true);
        SplashActivity splash = AppStart.launchThroughPermissions();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming opens wireless settings with request code 2. A cancelled result from there
        // moves on to the password screen with request code 1.
        IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals("android.settings.WIRELESS_SETTINGS", settings.intent.getAction());
        assertEquals(2, settings.requestCode);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertOpened(splash, DialogActivity.class, 1);

        // Granting location again runs the network check again, which shows the dialog again; this
        // time cancelling moves on to the password screen.
        splash.onRequestPermissionsResult(2, new String[] { "android.permission.ACCESS_FINE_LOCATION" }, new int[] { 0 });
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(splash, DialogActivity.class, 1);
    }

    @Test
    public void passwordCancelResultClosesTheApp()
    {
        setPassword(true);
        SplashActivity splash = AppStart.launchThroughPermissions();
        // The started password intent is answered with RESULT_CANCELED straight away, as if the
        // user backed out.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void passwordEventsRightGoesOnAndCancelCloses()
    {
        setPassword(true);
        SplashActivity splash = AppStart.launchThroughPermissions();
        // Discards the password screen's intent; the answer arrives through EventBus instead.
        shadowOf(splash).getNextStartedActivity();
        // The right-password event opens the country selector with request code 3, and the splash
        // stays open.
        EventBus.getDefault().post(new PasswordEvent("pwd_protection_right"));
        assertOpened(splash, SplashCountrySelectActivity.class, 3);
        assertFalse(splash.isFinishing());
        EventBus.getDefault().post(new PasswordEvent("pwd_protection_cancel"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pendingCountryOpensSelectorOnce()
    {
        setPassword(false);
        // A country is already stored but a new selection is pending, so the selector opens once
        // and the pending flag is cleared.
        AppPrefsHelper.setSelectedCountry(app, "Schweiz");
        AppPrefsHelper.setCountrySelectPending(app, true);
        SplashActivity splash = AppStart.launchThroughPermissions();
        assertOpened(splash, SplashCountrySelectActivity.class, 3);
        assertFalse(AppPrefsHelper.isCountrySelectPending(app));
    }

    @Test
    public void broughtToFrontStartFinishesAndBackIsSwallowed()
    {
        Intent intent = new Intent(app, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create() runs. A splash relaunched with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at
        // once, and key code 4 (back) is reported as handled.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        assertTrue(splash.isFinishing());
        assertTrue(splash.onKeyDown(4, null));
    }

    @Test
    public void passwordDialogRejectsWrongPasswordAndCancels()
    {
        // The dialog is opened directly, with the expected password in its intent and without the
        // splash.
        Intent intent = new Intent(app, DialogActivity.class).putExtra("type", 1).putExtra("password", "1234");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.password_input)).setText("4321");
        dialog.findViewById(R.id.password_confirm).performClick();
        // A wrong entry keeps the dialog open and shows a toast; cancel then finishes it with
        // RESULT_CANCELED.
        assertFalse(dialog.isFinishing());
        assertEquals(app.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.password_cancel).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }
}
