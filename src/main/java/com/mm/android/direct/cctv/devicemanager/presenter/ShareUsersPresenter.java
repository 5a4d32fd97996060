/*
 * Presenter that adds a user to the share list of one device. The device serial and the current
 * share list come from the Intent or a saved Bundle. addShareUser checks the account locally, asks
 * for confirmation, then runs a ShareConfigTask. The task reports back through
 * onShareConfigResult, which maps the result code to a toast and closes the view on success.
 */
package com.mm.android.direct.cctv.devicemanager.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.buss.task.ShareConfigTask;
import com.cloud.db.entity.SharedAccountEntity;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.cctv.devicemanager.contract.ShareUsersContract.ShareUsersPresenterApi;
import com.mm.android.direct.cctv.devicemanager.contract.ShareUsersContract.ShareUsersView;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.navigation.PlatformNavigator;

import java.util.Iterator;
import java.util.List;

public class ShareUsersPresenter<T extends ShareUsersView> extends BasePresenter<T> implements ShareConfigTask.OnShareConfigResultListener,ShareUsersPresenterApi
{
    private String deviceSN;
    private List<SharedAccountEntity> shareUsers;
    
    
    public ShareUsersPresenter(T view)
    {
        super(view);
    }

    /**
     * Checks run in order: empty account, the user's own account, a list already holding 6 or more
     * shares, then an account already in the list. Comparisons ignore case. For example, with 6
     * entries any new account is refused before duplicates are checked. A null shareUsers skips
     * the count and duplicate checks.
     */
    private boolean isValidShareAccount(String toAccount, Context context)
    {
        boolean isValidShare = true;
        // An empty account is rejected without a toast.
        if (toAccount.length() == 0)
        {
            isValidShare = false;
        }
        else if (toAccount.toLowerCase().equals(PlatformNavigator.getAccountProvider().getAccount().toLowerCase()))
        {
            this.viewRef.get().showToastInfo(context.getString(R.string.device_function_add_share_not_to_self), 0);
            isValidShare = false;
        }
        else if (this.shareUsers != null)
        {
            if (this.shareUsers.size() >= 6)
            {
                this.viewRef.get().showToastInfo(context.getString(R.string.device_function_add_share_max), 0);
                isValidShare = false;
            }
            else
            {
                Iterator<SharedAccountEntity> iterator = this.shareUsers.iterator();
                while (iterator.hasNext())
                {
                    SharedAccountEntity userEntity = iterator.next();
                    if (userEntity.getToAccount().toLowerCase().equals(toAccount.toLowerCase()))
                    {
                        this.viewRef.get().showToastInfo(context.getString(R.string.device_function_add_shared_account), 0);
                        isValidShare = false;
                        break;
                    }
                }
            }
        }
        return isValidShare;
    }
    
    @Override
    public void dispatchIntentData(Intent intent)
    {
        super.dispatchIntentData(intent);
        if (null != intent)
        {
            this.deviceSN = intent.getStringExtra("deviceSN");
            // Kept as given and passed to ShareConfigTask, so the task gets the same list the
            // checks ran against.
            this.shareUsers = (List<SharedAccountEntity>)intent.getSerializableExtra("shareUsers");
        }
    }
    
    @Override
    public void dispatchBundleData(Bundle state)
    {
        super.dispatchBundleData(state);
        if (null != state)
        {
            this.deviceSN = state.getString("deviceSN");
            this.shareUsers = (List<SharedAccountEntity>)state.getSerializable("shareUsers");
        }
    }
        
    @Override
    public void addShareUser(String account,Context context)
    {
        if(this.isValidShareAccount(account,context))
        {
            CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(context);
            // Nothing is sent until the user confirms; pressing cancel does nothing.
            builder.setMessage(R.string.device_function_add_share_tips).setCancelable(false).setPositiveButton(R.string.common_confirm, new CommonAlertDialog.OnClickListener()
            {
                public void onClick(CommonAlertDialog dialog, int which)
                {
                    ShareUsersPresenter.this.viewRef.get().showProgressDialog(R.string.common_msg_wait, false);
                    // The account passed to addShareUser is captured here and used when the button
                    // is pressed; this presenter receives the result through onShareConfigResult.
                    new ShareConfigTask(true, ShareUsersPresenter.this.deviceSN, account, ShareUsersPresenter.this, ShareUsersPresenter.this.shareUsers).execute();
                }
            }).setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener()
            {
                public void onClick(CommonAlertDialog dialog, int which) {}
            }).show();
        }
    }
    
    @Override
    public void onShareConfigResult(int result)
    {
        // 20000 closes the view after a success toast. 40207 and 40206 each get their own message,
        // and any other code shows a general error and is logged.
        this.viewRef.get().hideProgressDialog();
        if (result == 20000)
        {
            this.viewRef.get().showToastInfo(R.string.device_function_share_success, 20000);
            this.viewRef.get().finishView();
        }
        else if (result == 40207)
        {
            this.viewRef.get().showToastInfo(R.string.device_function_share_user_not_exist, 0);
        }
        else if (result == 40206)
        {
            this.viewRef.get().showToastInfo(R.string.device_function_share_max, 0);
        }
        else
        {
            this.viewRef.get().showToastInfo(R.string.device_function_share_error, 0);
            LogHelper.d("blue", "share error reuslt " + result, null);
        }
    }
}
