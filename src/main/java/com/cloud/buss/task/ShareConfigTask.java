/*
 * Sends one add or remove share request for a device on a worker thread, then reports the cloud's
 * code on the main thread. A caller builds the task with the device SN, the other account and,
 * optionally, the list shown on screen, then executes it once. When an add comes back as 20000,
 * that account is appended to the list before the listener runs, so the listener already sees the
 * updated list.
 */
package com.cloud.buss.task;

import android.os.AsyncTask;

import com.cloud.db.entity.SharedAccountEntity;
import com.cloud.server.CloudServer;

import java.util.List;

/**
 * Adds (true) or removes a share of a device on the cloud, adds a new share to the caller's list,
 * and hands the service's code to the listener.
 */
public class ShareConfigTask extends AsyncTask<Integer, Void, Integer>
{
    public interface OnShareConfigResultListener
    {
        void onShareConfigResult(int result);
    }

    private final boolean isAdd;
    private final String deviceSN;
    private final String toAccount;
    private final OnShareConfigResultListener listener;
    private final List<SharedAccountEntity> shareUsers;

    public ShareConfigTask(boolean isAdd, String deviceSN, String toAccount, OnShareConfigResultListener listener,
            List<SharedAccountEntity> shareUsers)
    {
        this.isAdd = isAdd;
        this.deviceSN = deviceSN;
        this.toAccount = toAccount;
        this.listener = listener;
        this.shareUsers = shareUsers;
    }

    @Override
    protected Integer doInBackground(Integer... params)
    {
        // Runs off the main thread; the params passed to execute are never read, since everything
        // comes from the fields.
        return CloudServer.share(this.deviceSN, this.toAccount, this.isAdd);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        // Only a successful add touches the list; a removal or a failed add leaves it as it is,
        // and a null list is allowed. E.g. adding "b" to the list [a] with code 20000 gives [a,
        // b].
        if (result == 20000 && this.isAdd && this.shareUsers != null)
        {
            this.shareUsers.add(new SharedAccountEntity(this.toAccount));
        }
        // Called on the main thread for every outcome, so the listener must not be null.
        this.listener.onShareConfigResult(result);
    }
}
