/*
 * Declares the single share call the screen makes, which passes the typed account with a Context;
 * the view adds nothing to the base calls.
 */
package com.mm.android.direct.cctv.devicemanager.contract;

import android.content.Context;

import com.mm.android.mobilecommon.mvp.BaseView;

/**
 * The share screen: sharing a device with another account.
 */
public interface ShareUsersContract
{
    interface ShareUsersPresenterApi
    {
        void addShareUser(String account, Context context);
    }

    interface ShareUsersView extends BaseView
    {
    }
}
