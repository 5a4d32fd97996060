/*
 * Static registry of three provider singletons. AppProvider holds the application context, which
 * must be set through setAppContext before HomeProvider.shouldEnterHome or any UserProvider read,
 * because all of them reach it through APP. UserProvider opens the private shared preferences file
 * on every call, so its values follow the latest writes.
 */
package com.mm.android.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mm.android.direct.commonmodule.utility.AppPrefsHelper;
import com.mm.android.direct.gdmssphone.HomeActivity;

/**
 * Hands out the app-wide providers: home, the application context and the signed-in user, whose
 * user names (by login type) and account sign-in stores in prefs "user_info".
 */
public class PlatformNavigator
{
    private static final HomeProvider HOME = new HomeProvider();
    private static final AppProvider APP = new AppProvider();
    private static final UserProvider USER = new UserProvider();

    public static HomeProvider getHomeProvider()
    {
        return HOME;
    }

    public static AppProvider getAppProvider()
    {
        return APP;
    }

    public static UserProvider getUserProvider()
    {
        return USER;
    }

    /**
     * Returns the same UserProvider as getUserProvider, so account reads and user-name reads share
     * one object.
     */
    public static UserProvider getAccountProvider()
    {
        return USER;
    }

    public static class HomeProvider
    {
        public void goHome(Context context, Bundle extras)
        {
            context.startActivity(new Intent(context, HomeActivity.class).putExtras(extras));
        }

        /** True once the home screen has been entered. */
        public boolean shouldEnterHome()
        {
            return AppPrefsHelper.isEnteredMain(APP.getAppContext());
        }
    }

    public static class AppProvider
    {
        private Context appContext;

        public Context getAppContext()
        {
            return this.appContext;
        }

        public void setAppContext(Context appContext)
        {
            this.appContext = appContext;
        }
    }

    public static class UserProvider
    {
        public String getUsername(int type)
        {
            // The key is "username" plus the login type, so type 3 reads "username3". A missing
            // key gives an empty string rather than null.
            return APP.getAppContext().getSharedPreferences("user_info", 0).getString("username" + type, "");
        }

        public String getAccount()
        {
            return APP.getAppContext().getSharedPreferences("user_info", 0).getString("account", "");
        }
    }
}
