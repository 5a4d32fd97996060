/*
 * Base for presenters: keeps the view behind a weak reference and gives two empty hooks that
 * subclasses override to read a screen's start intent and saved state.
 */
package com.mm.android.mobilecommon.mvp;

import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the presenter's view weakly, so a closed screen is not kept alive by pending replies.
 */
public class BasePresenter<T>
{
    /**
     * viewRef.get() returns null once the view has been collected, so readers must check it before
     * each use.
     */
    protected WeakReference<T> viewRef;

    public BasePresenter(T view)
    {
        this.viewRef = new WeakReference<T>(view);
    }

    /** Takes the screen's start data; presenters read their own extras. */
    public void dispatchIntentData(Intent intent)
    {
    }

    /** Takes the screen's saved state; presenters read their own keys. */
    public void dispatchBundleData(Bundle state)
    {
    }
}
