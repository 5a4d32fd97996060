/*
 * Pairs the ring screen's presenter calls with the one view callback they answer through.
 * loadDevSNs reports through refreshList, and saveDevSNs takes a full replacement list rather than
 * a change.
 */
package com.mm.android.direct.cctv.devicemanager.contract;

import com.cloud.db.entity.DeviceEntity;
import com.mm.android.mobilecommon.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The device ring screen: the SNs tied to one device, with removing and adding.
 */
public interface DeviceRingContract
{
    interface DeviceRingPresenterApi
    {
        DeviceEntity getDevice();

        void saveDevSNs(List<String> devSNs);

        /**
         * The list last loaded; the screen copies it before editing.
         */
        ArrayList<String> getDevSNs();

        void loadDevSNs();
    }

    interface DeviceRingView extends BaseView
    {
        void refreshList(ArrayList<String> devSNs);
    }
}
