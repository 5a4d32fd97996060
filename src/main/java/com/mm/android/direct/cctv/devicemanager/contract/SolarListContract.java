/*
 * Declares the load call and the refreshList callback through which the loaded SNs reach the
 * screen.
 */
package com.mm.android.direct.cctv.devicemanager.contract;

import com.mm.android.mobilecommon.mvp.BaseView;

import java.util.ArrayList;

/**
 * The solar list screen: the SNs tied to a device.
 */
public interface SolarListContract
{
    interface SolarListPresenterApi
    {
        void loadSolarList();
    }

    interface SolarListView extends BaseView
    {
        void refreshList(ArrayList<String> devices);
    }
}
