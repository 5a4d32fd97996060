/*
 * Presenter that loads a list for the device whose serial number arrives as devSN, through
 * SolarListModel, and shows it in the view. loadSolarList shows a progress dialog and passes a
 * fixed type of 6, together with devSN, to the model. handler hides the dialog and either
 * refreshes the list with the returned ArrayList or shows a read-failure toast. dispatchIntentData
 * or dispatchBundleData must run before loading so that devSN is set.
 */
package com.mm.android.direct.cctv.devicemanager.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.cctv.devicemanager.contract.SolarListContract.SolarListPresenterApi;
import com.mm.android.direct.cctv.devicemanager.contract.SolarListContract.SolarListView;
import com.mm.android.direct.cctv.devicemanager.model.SolarListModel;
import com.mm.android.direct.cctv.devicemanager.model.SolarListProvider;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;

public class SolarListPresenter<T extends SolarListView, F extends SolarListProvider> extends BasePresenter<T>
                                                   implements SolarListPresenterApi
{
    /**
     * Last list from a successful load, passed on to refreshList; null before the first success.
     */
    private ArrayList<String> devices;
    /**
     * Created as a SolarListModel and cast to F, so F must be a type that SolarListModel
     * satisfies.
     */
    private F                 model;
    private String devSN;
    /**
     * Every reply hides the dialog. 20000 means success with the list in obj; any other code
     * leaves devices unchanged.
     */
    Handler                   handler = new Handler() {
                                          public void handleMessage(Message msg) {
                                              SolarListPresenter.this.viewRef.get().hideProgressDialog();
                                              if (msg.what == 20000) {
                                                  SolarListPresenter.this.devices = (ArrayList) msg.obj;
                                                  SolarListPresenter.this.viewRef.get()
                                                          .refreshList(SolarListPresenter.this.devices);
                                              } else {
                                                  SolarListPresenter.this.viewRef.get()
                                                          .showToastInfo(R.string.common_msg_get_cfg_failed, 0);
                                              }
                                          }
                                      };
    
    public SolarListPresenter(T view)
    {
        super(view);
        this.model = (F) new SolarListModel();
    }
    
    @Override
    public void loadSolarList() {
        this.viewRef.get().showProgressDialog(R.string.common_msg_wait, false);
        // The first argument is fixed at 6 rather than taken from a device entity; the result
        // arrives on handler.
        this.model.loadList(6, this.devSN, this.handler);
    }
    
    @Override
    public void dispatchIntentData(Intent intent)
    {
        super.dispatchIntentData(intent);
        if (null != intent)
        {
            devSN = intent.getStringExtra("devSN");
        }
    }
    
    @Override
    public void dispatchBundleData(Bundle state)
    {
        super.dispatchBundleData(state);
        if (null != state)
        {
            devSN = state.getString("devSN");
        }
    }
}
