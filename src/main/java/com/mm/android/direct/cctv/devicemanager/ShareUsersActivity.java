/*
 * Collects an account name and hands it to the presenter, which shares the device. The presenter
 * reads the device SN from the intent right after it is made, before any click can arrive. Each
 * tap then passes the typed text, with this activity as the Context.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.cctv.devicemanager.contract.ShareUsersContract.ShareUsersView;
import com.mm.android.direct.cctv.devicemanager.presenter.ShareUsersPresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

/**
 * Shares the device in the extra "deviceSN" with the account typed in.
 */
public class ShareUsersActivity extends BaseMvpActivity implements ShareUsersView
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_users);
        final ShareUsersPresenter<ShareUsersView> presenter = new ShareUsersPresenter<ShareUsersView>(this);
        presenter.dispatchIntentData(getIntent());
        final EditText account = findViewById(R.id.share_account);
        findViewById(R.id.share_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The text goes as typed, untrimmed and possibly empty; any check is left to the
                // presenter.
                presenter.addShareUser(account.getText().toString(), ShareUsersActivity.this);
            }
        });
    }
}
