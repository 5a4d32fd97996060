/*
 * Callback interface a presenter uses to drive its screen's progress dialog, its toasts (by string
 * id or by text) and its closing.
 */
package com.mm.android.mobilecommon.mvp;

/**
 * What a presenter asks of its screen: progress, toasts and closing.
 */
public interface BaseView
{
    void showProgressDialog(int msgId, boolean cancelable);

    void hideProgressDialog();

    void showToastInfo(int msgId, int code);

    void showToastInfo(String msg, int code);

    void finishView();
}
