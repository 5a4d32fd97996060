/*
 * Hands the application context, not the caller's, to the navigator's app provider, so the
 * provider holds no activity.
 */
package com.mm.android.direct.commonmodule.utility;

import android.content.Context;

import com.mm.android.navigation.PlatformNavigator;

/**
 * What start-up sets up before home: the application context that the navigator hands out.
 */
public class StartupUtils
{
    public static void init(Context context)
    {
        PlatformNavigator.getAppProvider().setAppContext(context.getApplicationContext());
    }
}
