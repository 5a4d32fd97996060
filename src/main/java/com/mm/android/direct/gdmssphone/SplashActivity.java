/*
 * Runs the app's startup sequence behind a splash screen and ends by opening the home screen
 * through the home provider and closing itself. onCreate starts a worker thread that holds the
 * splash for at least two seconds and then, on the main thread, asks for storage access. The
 * shared permissionItems list and the permissionAction callback then post message 2, which shows a
 * location dialog, and its outcome posts message 1. Message 1 runs a network check, then an
 * optional password dialog, then an optional country picker; each step resumes from
 * onActivityResult request codes 1, 2 and 3 or from a PasswordEvent on the event bus.
 */
package com.mm.android.direct.gdmssphone;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.navigation.PlatformNavigator;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.commonmodule.event.PasswordEvent;
import com.mm.android.direct.commonmodule.utility.AppPrefsHelper;
import com.mm.android.direct.commonmodule.utility.StartupUtils;
import com.mm.android.direct.gdmssphone.view.DialogActivity;
import com.mm.android.direct.gdmssphone.view.SplashCountrySelectActivity;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionAdapter;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;
import me.weyye.hipermission.PermissionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends Activity {

    /**
     * The location dialog built by message 2, kept so its button can close it before the
     * permission request.
     */
    private Dialog dialog;
    /**
     * Tint passed to the location PermissionView; it is set to the green color the first time
     * styleId is still -1.
     */
    private int filterColor;
    /**
     * The HiPermission storage request, created by StartupThread once the splash delay has passed.
     */
    HiPermission permission;
    /**
     * When true, every onResume posts message 1 again, which reruns the network check and the
     * steps after it.
     */
    private boolean pendingCheck = false;
    /**
     * Shared by both permission stages. It first holds only the storage item, then message 2
     * replaces it with only the location item, and the callbacks read its first entry to tell
     * which stage just ended.
     */
    List<PermissionItem> permissionItems = new ArrayList<>();
    /**
     * -1 means no style has been chosen yet, so message 2 picks the default permission style and
     * the matching filter color.
     */
    private int styleId = -1;
    private Thread startupThread;
    /**
     * Set in onCreate just before the thread starts; StartupThread measures the elapsed splash
     * time from it.
     */
    private long startTime = 0L;

    // Once the storage request is done, either continue (1) or ask for location next (2)
    PermissionCallback permissionAction = new PermissionCallback() {
        // Decides the next step from the head of the list: the storage stage leads to message 2,
        // while the location stage or an empty list leads to message 1.
        @Override
        public void onClose() {
            if (SplashActivity.this.permissionItems == null || SplashActivity.this.permissionItems.size() <= 0) {
                SplashActivity.this.handler.sendEmptyMessage(1);
            } else if (SplashActivity.this.permissionItems.get(0).Permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                SplashActivity.this.handler.sendEmptyMessage(1);
            } else {
                SplashActivity.this.handler.sendEmptyMessage(2);
            }
        }

        // Makes the same decision as onClose. onRequestPermissionsResult calls it after the
        // location request, when location is at the head, so it sends 1.
        @Override
        public void onFinish() {
            if (SplashActivity.this.permissionItems == null || SplashActivity.this.permissionItems.size() <= 0) {
                SplashActivity.this.handler.sendEmptyMessage(1);
            } else if (SplashActivity.this.permissionItems.get(0).Permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                SplashActivity.this.handler.sendEmptyMessage(1);
            } else {
                SplashActivity.this.handler.sendEmptyMessage(2);
            }
        }

        // A denial takes no action here; startup still moves on through onFinish.
        @Override
        public void onDeny(String permission, int position) {
        }

        // A grant is only logged; the next step is chosen in onFinish.
        @Override
        public void onGuarantee(String permission, int position) {
            Log.d("onGuarantee", permission);
        }
    };

    // 1: check the network and go on; 2: show the location permission dialog
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, the
        // main thread, so every message is handled there.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                if (msg.what == 2) {
                    // Replacing the list puts location at the head, which later sends the close
                    // and finish callbacks to message 1.
                    SplashActivity.this.permissionItems.clear();
                    SplashActivity.this.permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, SplashActivity.this.getString(R.string.permission_location), R.drawable.permission_ic_location));
                    PermissionView view = new PermissionView(SplashActivity.this);
                    // The column count is the number of items capped at three, so the single
                    // location item gets one column.
                    view.setGridViewColum(SplashActivity.this.permissionItems.size() < 3 ? SplashActivity.this.permissionItems.size() : 3);
                    view.setTitle("Start HomeCam");
                    view.setMsg("Android benötigt den Standort um WLAN Verbindungen herzustellen");
                    view.setGridViewAdapter(new PermissionAdapter(SplashActivity.this.permissionItems));
                    if (SplashActivity.this.styleId == -1) {
                        SplashActivity.this.styleId = R.style.PermissionDefaultNormalStyle;
                        SplashActivity.this.filterColor = SplashActivity.this.getResources().getColor(R.color.permissionColorGreen);
                    }
                    view.setStyleId(SplashActivity.this.styleId);
                    view.setFilterColor(SplashActivity.this.filterColor);
                    view.setBtnOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing does not fire the cancel listener below, so onClose does
                            // not run here; the request result drives the next step instead.
                            if (SplashActivity.this.dialog != null && SplashActivity.this.dialog.isShowing()) {
                                SplashActivity.this.dialog.dismiss();
                            }
                            // Request code 2 sends the result to the case 2 branch of
                            // onRequestPermissionsResult, which ends with onFinish.
                            ActivityCompat.requestPermissions(SplashActivity.this, SplashActivity.this.getPermissionNames(), 2);
                        }
                    });
                    SplashActivity.this.dialog = new Dialog(SplashActivity.this);
                    // It has to be requested before setContentView, or the window rejects it.
                    SplashActivity.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    SplashActivity.this.dialog.setContentView(view);
                    if (SplashActivity.this.windowAnimations != -1) {
                        SplashActivity.this.dialog.getWindow().setWindowAnimations(SplashActivity.this.windowAnimations);
                    }
                    // Touches outside do not close the dialog, so only a cancel, such as the back
                    // key, reaches the cancel listener.
                    SplashActivity.this.dialog.setCanceledOnTouchOutside(false);
                    SplashActivity.this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Cancelling is treated like finishing the step.
                    // onClose() sees location at the head
                    // and sends 1, so startup continues without the grant.
                    SplashActivity.this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            if (SplashActivity.this.permissionAction != null) {
                                SplashActivity.this.permissionAction.onClose();
                            }
                        }
                    });
                    SplashActivity.this.dialog.show();
                }
            } else if (SplashActivity.this.checkNetwork()) {
                // With a connection, the password step runs at once. Without one, checkNetwork's
                // dialog starts that step from either button.
                SplashActivity.this.checkPasswordProtection();
            }
        }
    };
    private int windowAnimations;

    // Keeps the splash visible for at least two seconds, then asks for storage access
    class StartupThread extends Thread {
        /**
         * If 500 ms have passed since onCreate, it sleeps 1500 ms; at 2500 ms it does not sleep.
         * An interrupt during the sleep skips the storage request.
         */
        @Override
        public void run() {
            long lastTime = System.currentTimeMillis() - SplashActivity.this.startTime;
            try {
                if (lastTime < 2000L) {
                    Thread.sleep(2000L - lastTime);
                }
                // The request shows a dialog and shares the list with the handler, so it runs on
                // the main thread.
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only storage is requested here, which keeps location off the head, so
                        // the callbacks send message 2.
                        SplashActivity.this.permissionItems.clear();
                        SplashActivity.this.permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, SplashActivity.this.getString(R.string.permission_write_stotage), R.drawable.permission_ic_storage));
                        SplashActivity.this.permission = HiPermission.create(SplashActivity.this).permissions(SplashActivity.this.permissionItems).msg("Für die Aufnahme von Bildern und Videos benötigt die App");
                        // The outcome arrives through permissionAction's onClose or onFinish,
                        // which leads to the location dialog.
                        SplashActivity.this.permission.checkMutiPermission(SplashActivity.this.permissionAction);
                    }
                });
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Passes the saved position to the home provider under the key "Position", then finishes the
     * splash. The zoom transition is set right after finish so it applies to this exit.
     */
    private void navigateToMain(String position) {
        Bundle extras = new Bundle();
        extras.putString("Position", position);
        PlatformNavigator.getHomeProvider().goHome(this, extras);
        LogHelper.d("blue", "finish3", null);
        finish();
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Builds the array that requestPermissions needs from the current items; in the location stage
     * it holds one entry, fine location.
     */
    private String[] getPermissionNames() {
        String[] permissionNames = new String[this.permissionItems.size()];
        for (int i = 0; i < this.permissionItems.size(); i++) {
            permissionNames[i] = this.permissionItems.get(i).Permission;
        }
        return permissionNames;
    }

    /**
     * Opens DialogActivity for result 1 only when the stored isOpen flag equals 1, passing it the
     * stored password and AES flag. The country step then waits for that result or for a
     * PasswordEvent; otherwise the method moves straight to the country step.
     */
    private void checkPasswordProtection() {
        SharedPreferences spf = getSharedPreferences("dss_password", MODE_PRIVATE);
        String userPassword = spf.getString("password", null);
        boolean isAes = spf.getBoolean("isAes", false);
        // With the default of 0, preferences that have no flag skip the password dialog.
        if (spf.getInt("isOpen", 0) == 1) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("password", userPassword);
            intent.putExtra("isAes", isAes);
            intent.setClass(getApplicationContext(), DialogActivity.class);
            startActivityForResult(intent, 1);
            return;
        }
        checkCountrySelection();
    }

    /**
     * There are three outcomes. An empty stored country opens the picker for result 3. A pending
     * reselection clears the flag, may enter main first when the home provider allows it, and
     * still opens the picker. Otherwise main opens directly, and request code 3 later calls
     * enterMain.
     */
    private void checkCountrySelection() {
        if ("".equals(AppPrefsHelper.getSelectedCountry(this))) {
            // The pending flag is cleared in both picker branches, so the next pass through this
            // method does not take the pending branch.
            AppPrefsHelper.setCountrySelectPending(this, false);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), SplashCountrySelectActivity.class);
            startActivityForResult(intent, 3);
        } else if (AppPrefsHelper.isCountrySelectPending(this)) {
            AppPrefsHelper.setCountrySelectPending(this, false);
            if (PlatformNavigator.getHomeProvider().shouldEnterHome()) {
                enterMain();
            }
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), SplashCountrySelectActivity.class);
            startActivityForResult(intent, 3);
        } else {
            enterMain();
        }
    }

    /**
     * Records that main was entered, then opens it at the position stored in the
     * in_memory_position preferences, or an empty string when none is stored.
     */
    private void enterMain() {
        AppPrefsHelper.setEnteredMain(getApplicationContext(), true);
        navigateToMain(getSharedPreferences("in_memory_position", MODE_PRIVATE).getString("Position", ""));
    }

    /**
     * Returns true when mobile or Wi-Fi is connected or connecting. Otherwise it shows a dialog
     * and returns false; Confirm opens wireless settings for result 2 and Cancel goes straight to
     * the password step, so neither button checks the network again.
     */
    private boolean checkNetwork() {
        NetworkInfo.State state3g = null;
        NetworkInfo.State stateWIFI;
        // Mobile info can be null on devices without a cellular radio, hence the check.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            state3g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }
        stateWIFI = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (state3g != null && (state3g == NetworkInfo.State.CONNECTED || state3g == NetworkInfo.State.CONNECTING)) {
            return true;
        }
        if (stateWIFI == NetworkInfo.State.CONNECTED || stateWIFI == NetworkInfo.State.CONNECTING) {
            return true;
        }
        // Because the dialog cannot be cancelled, its two buttons are the only way to close it.
        new CommonAlertDialog.Builder(this).setMessage(R.string.common_msg_no_network).setCancelable(false).setPositiveButton(R.string.common_confirm, new CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog, int which) {
                SplashActivity.this.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 2);
            }
        }).setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog, int which) {
                dialog.cancel();
                SplashActivity.this.checkPasswordProtection();
            }
        }).show();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the password dialog. RESULT_OK continues to the country check; any
        // other result closes the app. Below API 21 the result is ignored here.
        if (requestCode == 1) {
            LogHelper.d("blue", "requestCode = 1", null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (resultCode == RESULT_OK) {
                    checkCountrySelection();
                } else {
                    LogHelper.d("blue", "finish4", null);
                    finish();
                }
            }
        } else if (requestCode == 2) {
            // Returning from wireless settings goes on to the password step whatever the result
            // code, without testing the network again.
            checkPasswordProtection();
        } else if (requestCode == 3) {
            // The country picker's result code is not checked, so main opens in every case.
            enterMain();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When set, an existing task is being resumed, so the splash closes instead of replaying
        // startup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogHelper.d("blue", "finish1", null);
            finish();
            return;
        }
        setContentView(R.layout.splash);
        ImageView splashWidthBottom = findViewById(R.id.splash_width_bottom);
        ImageView splashWidth = findViewById(R.id.splash_width);
        TextView logoText = findViewById(R.id.splash_logo);
        // Build flavor checks; this build is the "Plus" flavor
        if ("Lite".equals("Plus")) {
            splashWidthBottom.setBackgroundResource(R.drawable.splash_width_bottom_base_lite);
            splashWidth.setBackgroundResource(R.drawable.splash_width_base_lite);
            logoText.setVisibility(View.VISIBLE);
        } else if ("Plus".equals("Plus")) {
            splashWidthBottom.setBackgroundResource(R.drawable.splash_width_bottom_base_plus);
            splashWidth.setBackgroundResource(R.drawable.splash_width_base_plus);
            logoText.setVisibility(View.GONE);
        } else if ("EasyViewerLite".equals("Plus")) {
            splashWidthBottom.setBackgroundResource(R.drawable.splash_width_bottom_oversea_lite);
            splashWidth.setBackgroundResource(R.drawable.splash_width_oversea_lite);
            logoText.setVisibility(View.GONE);
        } else if ("EasyViewerPlus".equals("Plus")) {
            splashWidthBottom.setBackgroundResource(R.drawable.splash_width_bottom_oversea_plus);
            splashWidth.setBackgroundResource(R.drawable.splash_width_oversea_plus);
            logoText.setVisibility(View.GONE);
        } else if ("Pad".equals("Plus")) {
            splashWidthBottom.setBackgroundResource(R.drawable.splash_horizontal_width_bottom);
            splashWidth.setBackgroundResource(R.drawable.splash_horizontal_width);
            logoText.setVisibility(View.VISIBLE);
        }
        // Taken before StartupUtils.init, so the time spent in init counts toward the two-second
        // minimum.
        this.startTime = System.currentTimeMillis();
        StartupUtils.init(this);
        this.startupThread = new StartupThread();
        this.startupThread.start();
        // Registered so that a PasswordEvent from the password dialog reaches onMessageEvent;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so it cannot leave the splash in the middle of startup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread. A correct password continues to the country step and a cancel
     * closes the splash, which mirrors the two branches for request code 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof PasswordEvent) {
            if ("pwd_protection_right".equals(event.getCode())) {
                checkCountrySelection();
            } else if ("pwd_protection_cancel".equals(event.getCode())) {
                LogHelper.d("blue", "finish5", null);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2, sent by the location dialog's button, is handled; other codes
        // return with no action.
        switch (requestCode) {
            case 2:
                // For example, a granted location item gives grantResults of PERMISSION_GRANTED,
                // so onGuarantee logs it and onFinish then sends message 1.
                for (int i = 0; i < grantResults.length; i++) {
                    // Per-item callbacks come first, then onFinish() once to pick the next step.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        this.permissionAction.onGuarantee(permissions[i], i);
                    } else {
                        this.permissionAction.onDeny(permissions[i], i);
                    }
                }
                this.permissionAction.onFinish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting message 1 reruns checkNetwork, so the password and country steps follow again.
        if (this.pendingCheck) {
            this.handler.sendEmptyMessage(1);
        }
    }
}
