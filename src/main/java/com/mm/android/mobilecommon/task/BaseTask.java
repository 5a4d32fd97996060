/*
 * Base for background jobs: run() calls the subclass's doTask() and logs a TaskException instead
 * of letting it leave the worker thread, and replies go through the handler given at construction.
 */
package com.mm.android.mobilecommon.task;

import android.os.Handler;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.exception.TaskException;

/**
 * Work that runs off the main thread and replies to its caller's handler.
 */
public abstract class BaseTask implements Runnable
{
    protected final Handler handler;

    public BaseTask(Handler handler)
    {
        this.handler = handler;
    }

    public abstract void doTask() throws TaskException;

    @Override
    public void run()
    {
        try
        {
            doTask();
        }
        catch (TaskException e)
        {
            LogHelper.e("blue", "task failed", e);
        }
    }
}
