/*
 * Wraps AlertDialog with a Builder that configures one dialog instance in place and then shows it.
 * Each button takes a string resource and a listener of this class's own interface. That listener
 * receives the dialog, typed as CommonAlertDialog, along with the platform's button constant.
 */
package com.mm.android.mobilecommon.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An alert with a message and up to two buttons; each button closes it, then calls its listener.
 */
public class CommonAlertDialog extends AlertDialog
{
    public interface OnClickListener
    {
        void onClick(CommonAlertDialog dialog, int which);
    }

    protected CommonAlertDialog(Context context)
    {
        super(context);
    }

    /**
     * Resolves the text through the dialog's context and adapts the platform callback to this
     * class's listener, passing which on unchanged.
     */
    private void setButton(int which, int textId, final OnClickListener listener)
    {
        setButton(which, getContext().getString(textId), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                listener.onClick(CommonAlertDialog.this, which);
            }
        });
    }

    public static class Builder
    {
        /**
         * Made in the constructor; every setter changes this one instance, and show returns it.
         */
        private final CommonAlertDialog dialog;

        public Builder(Context context)
        {
            this.dialog = new CommonAlertDialog(context);
        }

        public Builder setMessage(int messageId)
        {
            this.dialog.setMessage(this.dialog.getContext().getString(messageId));
            return this;
        }

        public Builder setCancelable(boolean cancelable)
        {
            this.dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener)
        {
            // Setting the same button again replaces its earlier text and listener.
            this.dialog.setButton(BUTTON_POSITIVE, textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener)
        {
            this.dialog.setButton(BUTTON_NEGATIVE, textId, listener);
            return this;
        }

        public CommonAlertDialog show()
        {
            // Calling show again shows this same dialog rather than a new one.
            this.dialog.show();
            return this.dialog;
        }
    }
}
