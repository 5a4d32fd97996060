/*
 * Implements the base view calls for any screen: a single progress dialog kept in a field, short
 * toasts from text or a resource, and finishing.
 */
package com.mm.android.mobilecommon.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * A screen that shows what its presenter asks: one progress dialog at a time, toasts, closing.
 */
public class BaseMvpActivity extends Activity implements BaseView
{
    private ProgressDialog progressDialog;

    @Override
    public void showProgressDialog(int msgId, boolean cancelable)
    {
        // Dismisses any earlier dialog first, so only one is ever tracked.
        hideProgressDialog();
        // Indeterminate and untitled; it can be cancelled only if the caller asks.
        this.progressDialog = ProgressDialog.show(this, null, getString(msgId), true, cancelable);
    }

    @Override
    public void hideProgressDialog()
    {
        if (this.progressDialog != null)
        {
            this.progressDialog.dismiss();
            // Cleared so that a repeat call does nothing.
            this.progressDialog = null;
        }
    }

    @Override
    public void showToastInfo(int msgId, int code)
    {
        showToastInfo(getString(msgId), code);
    }

    @Override
    public void showToastInfo(String msg, int code)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishView()
    {
        finish();
    }
}
