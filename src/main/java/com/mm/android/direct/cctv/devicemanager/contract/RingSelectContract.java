/*
 * Declares what the ring select screen asks of its presenter: the rings to offer, and saving a
 * full SN list. The view needs nothing beyond the base calls.
 */
package com.mm.android.direct.cctv.devicemanager.contract;

import com.cloud.db.entity.DeviceEntity;
import com.mm.android.mobilecommon.mvp.BaseView;

import java.util.List;

/**
 * The ring select screen: ring devices not yet tied, and saving the chosen ones.
 */
public interface RingSelectContract
{
    interface RingSelectPresenterApi
    {
        List<DeviceEntity> getAvailableRings();

        /**
         * Receives the complete list, with the already tied SNs included, not just the new ones.
         */
        void saveRings(List<String> rings);
    }

    interface RingSelectView extends BaseView
    {
    }
}
