/*
 * Presenter for a screen that shows and edits a list of device serial numbers linked to one
 * device, with the work done by DeviceRingModel. The device arrives from the launching Intent or a
 * saved Bundle under the key deviceEntity, and it must be set before loadDevSNs or saveDevSNs,
 * which read its type and serial number. Both calls show a progress dialog and hand a Handler to
 * the model. loadHandler refreshes the view with the returned list, while saveHandler starts a
 * fresh load after a successful save.
 */
package com.mm.android.direct.cctv.devicemanager.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cloud.db.entity.DeviceEntity;
import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.cctv.devicemanager.contract.DeviceRingContract.DeviceRingPresenterApi;
import com.mm.android.direct.cctv.devicemanager.contract.DeviceRingContract.DeviceRingView;
import com.mm.android.direct.cctv.devicemanager.model.DeviceRingModel;
import com.mm.android.direct.cctv.devicemanager.model.DeviceRingProvider;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class DeviceRingPresenter<T extends DeviceRingView, F extends DeviceRingProvider> extends BasePresenter<T>
                                                           implements DeviceRingPresenterApi
{
    /**
     * Set by dispatchIntentData or dispatchBundleData; both load and save dereference it.
     */
    private DeviceEntity device;
    /**
     * Last list delivered by a successful load; null until then.
     */
    private ArrayList<String> devSNs;
    /**
     * Created as a DeviceRingModel in the constructor and cast to F, so F must be a type that
     * DeviceRingModel satisfies.
     */
    private F                 model;
    /**
     * Every reply hides the progress dialog. The code 20000 means success with the list in obj;
     * any other code shows a read-failure toast and leaves devSNs unchanged.
     */
    Handler                   loadHandler = new Handler() {
                                              public void handleMessage(Message msg) {
                                                  DeviceRingPresenter.this.viewRef.get()
                                                          .hideProgressDialog();
                                                  if (msg.what == 20000) {
                                                      DeviceRingPresenter.this.devSNs = (ArrayList)msg.obj;
                                                      DeviceRingPresenter.this.viewRef
                                                              .get()
                                                              .refreshList(DeviceRingPresenter.this.devSNs);
                                                  } else {
                                                      DeviceRingPresenter.this.viewRef
                                                              .get()
                                                              .showToastInfo(R.string.common_msg_get_cfg_failed, 0);
                                                  }
                                              }
                                          };
    /**
     * On success it reloads from the model instead of updating devSNs locally, which shows a
     * second progress dialog; on failure the list on screen stays as it was.
     */
    Handler                   saveHandler = new Handler() {
                                              public void handleMessage(Message msg) {
                                                  DeviceRingPresenter.this.viewRef.get()
                                                          .hideProgressDialog();
                                                  if (msg.what == 20000) {
                                                      DeviceRingPresenter.this.loadDevSNs();
                                                  } else {
                                                      DeviceRingPresenter.this.viewRef
                                                              .get()
                                                              .showToastInfo(R.string.common_msg_save_cfg_failed, 0);
                                                  }
                                              }
                                          };
    
    public DeviceRingPresenter(T view)
    {
        super(view);
        this.model = (F) new DeviceRingModel();
    }
    
    @Override
    public DeviceEntity getDevice()
    {
        return this.device;
    }
    
    @Override
    public void dispatchIntentData(Intent intent)
    {
        super.dispatchIntentData(intent);
        if (null != intent)
        {
            // device is replaced only when the Intent is non-null; a missing extra sets it to
            // null.
            this.device = ((DeviceEntity) intent.getSerializableExtra("deviceEntity"));
        }
    }
    
    @Override
    public void dispatchBundleData(Bundle state)
    {
        super.dispatchBundleData(state);
        if (null != state)
        {
            this.device = ((DeviceEntity) state.getSerializable("deviceEntity"));
        }
    }
    
    @Override
    public void saveDevSNs(List<String> devSNs)
    {
        this.viewRef.get().showProgressDialog(R.string.common_msg_wait, false);
        // The save is keyed by this device's serial number, and the result arrives on saveHandler.
        this.model.saveList(this.device.getSN(), devSNs, this.saveHandler);
    }
    
    @Override
    public ArrayList<String> getDevSNs()
    {
        return this.devSNs;
    }
    
    @Override
    public void loadDevSNs()
    {
        this.viewRef.get().showProgressDialog(R.string.common_msg_wait, false);
        // Passes the device type and serial number; the result arrives on loadHandler.
        this.model.loadList(this.device.getDeviceType(), this.device.getSN(), this.loadHandler);
    }
}
