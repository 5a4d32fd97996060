/*
 * Shows the linked SNs of one device as a plain list. The presenter takes the intent first, then
 * loadSolarList starts the request. The answer arrives later through refreshList, which fills the
 * list view.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.cctv.devicemanager.contract.SolarListContract.SolarListView;
import com.mm.android.direct.cctv.devicemanager.model.SolarListProvider;
import com.mm.android.direct.cctv.devicemanager.presenter.SolarListPresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.ArrayList;

/**
 * The SNs tied to the device in the extra "devSN", loaded on open.
 */
public class SolarListActivity extends BaseMvpActivity implements SolarListView
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        SolarListPresenter<SolarListView, SolarListProvider> presenter = new SolarListPresenter<SolarListView, SolarListProvider>(this);
        presenter.dispatchIntentData(getIntent());
        // Must follow dispatchIntentData, which supplies the SN the request is made for.
        presenter.loadSolarList();
    }

    /**
     * Each call swaps in a new adapter over the given list, replacing any earlier rows.
     */
    @Override
    public void refreshList(ArrayList<String> devices)
    {
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, devices));
    }
}
