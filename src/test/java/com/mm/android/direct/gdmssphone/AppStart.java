/*
 * Start-up driver under Robolectric, shared by the tests. waitUntil polls the main looper, and
 * signIn seeds the account and its devices. launchThroughPermissions, answer and startToHome walk
 * the splash through its permission dialogs, the password screen and the country selector to the
 * home intent. These steps must run in that order, because each one reads the next intent or
 * dialog that the previous one caused.
 */
package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.db.dao.DeviceDao;
import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.gdmssphone.view.DialogActivity;
import com.mm.android.direct.gdmssphone.view.SplashCountrySelectActivity;

import java.util.function.BooleanSupplier;

import me.weyye.hipermission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: runs the app under Robolectric, playing the user's and the system's part,
 * and prints each screen reached. Its steps serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
    /**
     * Idles the main looper and sleeps 10 ms per round, for up to 500 rounds (about five seconds),
     * so replies posted from worker threads get delivered. It then asserts the condition, which
     * fails the test if it never held.
     */
    public static void waitUntil(BooleanSupplier done)
    {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs in "demo" with three devices, as sign-in and the device list would leave them. */
    public static void signIn(Context context)
    {
        // "username3" is the key that UserProvider.getUsername(3) reads. apply() updates the
        // in-memory prefs at once, so later reads in the same process see the values.
        context.getSharedPreferences("user_info", 0).edit().putString("username3", "demo").putString("account", "demo@example.com").apply();
        // Each row is serial number, name and type, bound in that order to the three placeholders.
        Object[][] devices = { { "REC001", "Recorder", 1 }, { "RING01", "Front door", 6 }, { "RING02", "Garden", 6 } };
        DeviceDao dao = DeviceDao.getInstance(context, "demo");
        for (Object[] device : devices)
        {
            dao.getWritableDatabase().execSQL("INSERT INTO device (username, sn, name, type) VALUES ('demo', ?, ?, ?)", device);
        }
        dao.close();
    }

    /** Waits for a permission dialog other than the last one and presses its button. */
    static Dialog pressPermissionButton(Dialog last)
    {
        // Passing the previous dialog makes the wait skip it, since it can still be the latest
        // while the next one is being shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message is read as the second child of the button's parent layout.
        ViewGroup view = (ViewGroup) dialog.findViewById(android.R.id.button1).getParent();
        System.out.println("screen: permission dialog \"" + ((TextView) view.getChildAt(1)).getText() + "\", pressing its button");
        dialog.findViewById(android.R.id.button1).performClick();
        return dialog;
    }

    /** Launches the splash and grants storage (HiPermission) and location (the app's request 2). */
    public static SplashActivity launchThroughPermissions()
    {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: SplashActivity");
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = null;
        // Storage is asked for only when it is not yet granted (0 is PERMISSION_GRANTED). That
        // first dialog starts a permission activity, whose result is given as new int[n], which is
        // PERMISSION_GRANTED for each entry.
        if (app.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0)
        {
            dialog = pressPermissionButton(null);
            Intent request = shadowOf(splash).getNextStartedActivity();
            String[] permissions = request.getStringArrayExtra("permissions");
            System.out.println("screen: PermissionActivity, granting " + String.join(", ", permissions));
            shadowOf(app).grantPermissions(permissions);
            Robolectric.buildActivity(PermissionActivity.class, request).setup().get()
                    .onRequestPermissionsResult(1, permissions, new int[permissions.length]);
        }
        // The location dialog follows whether or not storage was asked for, and request code 2
        // hands the grant back to the splash.
        pressPermissionButton(dialog);
        String[] location = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("system: granting " + String.join(", ", location));
        shadowOf(app).grantPermissions(location);
        splash.onRequestPermissionsResult(2, location, new int[location.length]);
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Answers the password or country screen the splash opened, and hands its result back. */
    static void answer(SplashActivity splash, Class<? extends Activity> screen)
    {
        // Consumes the next started intent, which must be the password screen or the country
        // screen that the splash opened.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        System.out.println("screen: " + intent.getComponent().getShortClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The password screen gets the stored password typed in; any other screen is treated as a
        // list, and its first entry is picked.
        if (activity instanceof DialogActivity)
        {
            System.out.println("user: types the password 1234 and confirms");
            ((EditText) activity.findViewById(R.id.password_input)).setText("1234");
            activity.findViewById(R.id.password_confirm).performClick();
        }
        else
        {
            ListView list = (ListView) activity.findViewById(R.id.list);
            System.out.println("user: picks " + list.getItemAtPosition(0));
            list.performItemClick(null, 0, 0);
        }
        // Delivers the activity's result code to the splash under the same intent, as if the
        // opened screen had returned.
        shadowOf(splash).receiveResult(intent, shadowOf(activity).getResultCode(), null);
    }

    /** Start-up with password protection on ("1234", AES form) and no country stored yet. */
    public static Intent startToHome()
    {
        Context context = RuntimeEnvironment.getApplication();
        // Password protection is on with an encrypted "1234", so the splash opens the password
        // screen before the country screen.
        context.getSharedPreferences("dss_password", 0).edit().putInt("isOpen", 1).putBoolean("isAes", true)
                .putString("password", DialogActivity.encrypt("1234")).apply();
        SplashActivity splash = launchThroughPermissions();
        answer(splash, DialogActivity.class);
        answer(splash, SplashCountrySelectActivity.class);
        // The third intent the splash starts is home, and the tests read its Position extra.
        Intent home = shadowOf(splash).getNextStartedActivity();
        System.out.println("screen: " + home.getComponent().getShortClassName() + ", Position \"" + home.getStringExtra("Position") + "\"");
        return home;
    }

    @Test
    public void start()
    {
        signIn(RuntimeEnvironment.getApplication());
        Intent home = startToHome();
        ListView devices = (ListView) Robolectric.buildActivity(HomeActivity.class, home).setup().get().findViewById(R.id.list);
        for (int i = 0; i < devices.getCount(); i++)
        {
            System.out.println("home lists: " + devices.getItemAtPosition(i));
        }
    }
}
