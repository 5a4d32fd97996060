/*
 * Static pass-throughs for three log levels, each forwarding the tag, message and throwable
 * unchanged.
 */
package com.mm.android.dahua.utility;

import android.util.Log;

/**
 * The app's logging front: each level goes to android.util.Log with the given tag.
 */
public class LogHelper
{
    public static void d(String tag, String msg, Throwable tr)
    {
        Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg, Throwable tr)
    {
        Log.i(tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr)
    {
        Log.e(tag, msg, tr);
    }
}
