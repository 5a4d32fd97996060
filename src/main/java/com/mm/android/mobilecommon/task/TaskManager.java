/*
 * Submits tasks to one static cached thread pool shared by every instance, which starts threads on
 * demand and reuses idle ones.
 */
package com.mm.android.mobilecommon.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a shared pool of worker threads.
 */
public class TaskManager
{
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public void submit(BaseTask task)
    {
        POOL.execute(task);
    }
}
