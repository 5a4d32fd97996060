/*
 * Presenter for choosing ring devices to link with a device identified by its serial number.
 * getAvailableRings reads every stored device for the current user from the local DeviceDao and
 * keeps those of type 6 whose serial is not already in aboutedRings. saveRings passes the chosen
 * serials to RingSelectModel, and saveHandler closes the view on success. devSN and aboutedRings
 * come from the Intent or a saved Bundle and must be present before either call.
 */
package com.mm.android.direct.cctv.devicemanager.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cloud.db.dao.DeviceDao;
import com.cloud.db.entity.DeviceEntity;
import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.cctv.devicemanager.contract.RingSelectContract.RingSelectPresenterApi;
import com.mm.android.direct.cctv.devicemanager.contract.RingSelectContract.RingSelectView;
import com.mm.android.direct.cctv.devicemanager.model.RingSelectModel;
import com.mm.android.direct.cctv.devicemanager.model.RingSelectProvider;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.navigation.PlatformNavigator;

import java.util.ArrayList;
import java.util.List;

public class RingSelectPresenter<T extends RingSelectView, F extends RingSelectProvider> extends BasePresenter<T>
                                                           implements RingSelectPresenterApi
{
    /**
     * Serial number of the device the chosen rings are saved against.
     */
    private String devSN;
    /**
     * Serials already linked. getAvailableRings reads its size, so it must be set before that
     * call.
     */
    private List<String> aboutedRings;
    private F                 model;
    /**
     * On 20000 it shows a success toast and finishes the view; any other code keeps the view open
     * and shows a failure toast.
     */
    Handler                   saveHandler = new Handler() {
                                              public void handleMessage(Message msg) {
                                                  RingSelectPresenter.this.viewRef.get()
                                                          .hideProgressDialog();
                                                  if (msg.what == 20000) {
                                                      RingSelectPresenter.this.viewRef.get()
                                                      .showToastInfo(R.string.common_msg_save_cfg_success, 20000);
                                                      RingSelectPresenter.this.viewRef.get()
                                                            .finishView();
                                                  } else {
                                                      RingSelectPresenter.this.viewRef
                                                              .get()
                                                              .showToastInfo(R.string.common_msg_save_cfg_failed, 0);
                                                  }
                                              }
                                          };
    
    public RingSelectPresenter(T view)
    {
        super(view);
        this.model = (F) new RingSelectModel();
    }
    
    @Override
    public List<DeviceEntity> getAvailableRings()
    {
        // Opens the database for the current user's name with the app context.
        DeviceDao deviceDao=DeviceDao.getInstance(PlatformNavigator.getAppProvider().getAppContext(), 
                PlatformNavigator.getUserProvider().getUsername(3));
        List<DeviceEntity> devices = deviceDao.getALLDeviceList();
        List<DeviceEntity> rings = new ArrayList<DeviceEntity>();
        for(DeviceEntity device : devices)
        {
            if(device.getDeviceType()==6)
            {
                // With nothing linked yet, every type-6 device is offered.
                if(aboutedRings.size()==0)
                {
                    rings.add(device);
                }else{
                    // flag becomes true when any linked serial equals this device's. The loop does
                    // not stop early, so it scans every entry. For example, with aboutedRings [A,
                    // B] and a device with serial B, flag ends true and the device is left out.
                    boolean flag = false;
                    for(String sn:aboutedRings)
                    {
                        flag = sn.equals(device.getSN())?true:flag;
                    }
                    
                    if(!flag)rings.add(device);
                }
            }
        }
        
        return rings;
    }
    
    @Override
    public void dispatchIntentData(Intent intent)
    {
        super.dispatchIntentData(intent);
        if (null != intent)
        {
            this.devSN = intent.getStringExtra("devSN");
            this.aboutedRings = (List<String>) intent.getSerializableExtra("aboutedRingList");
        }
    }
    
    @Override
    public void dispatchBundleData(Bundle state)
    {
        super.dispatchBundleData(state);
        if (null != state)
        {
            this.devSN = state.getString("devSN");
            this.aboutedRings = (List<String>)state.getSerializable("aboutedRingList");
        }
    }
    
    @Override
    public void saveRings(List<String> rings)
    {
        // Sends the chosen list under devSN; the outcome comes back on saveHandler.
        this.model.saveList(this.devSN, rings, saveHandler);
    }
    
}
