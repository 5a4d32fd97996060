/*
 * Shows the SNs tied to one device and edits that list through its presenter. The presenter reads
 * the intent first, because getDevice and the list both depend on it. The screen then asks for a
 * load, and the presenter answers through refreshList. Removing sends a shortened copy to
 * saveDevSNs. Adding opens RingSelectActivity with the current list, and any return from it
 * triggers a fresh load.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.cctv.devicemanager.contract.DeviceRingContract.DeviceRingView;
import com.mm.android.direct.cctv.devicemanager.model.DeviceRingProvider;
import com.mm.android.direct.cctv.devicemanager.presenter.DeviceRingPresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.ArrayList;

/**
 * The ring devices tied to the device in the extra "deviceEntity": choosing one removes it, the
 * button adds others through the ring select screen, and the list reloads on return.
 */
public class DeviceRingActivity extends BaseMvpActivity implements DeviceRingView
{
    /**
     * Created in onCreate with this screen as its view; the list state lives in the presenter, not
     * here.
     */
    private DeviceRingPresenter<DeviceRingView, DeviceRingProvider> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_action);
        this.presenter = new DeviceRingPresenter<DeviceRingView, DeviceRingProvider>(this);
        this.presenter.dispatchIntentData(getIntent());
        ((ListView) findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Copied so the presenter's list stays unchanged until the save. Positions match
                // because refreshList builds the adapter from this same list. E.g. [A, B, C] with
                // position 1 saves [A, C].
                ArrayList<String> rest = new ArrayList<String>(DeviceRingActivity.this.presenter.getDevSNs());
                // remove(int) removes by index, not by value.
                rest.remove(position);
                DeviceRingActivity.this.presenter.saveDevSNs(rest);
            }
        });
        Button add = findViewById(R.id.action);
        add.setText(R.string.common_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The current list goes along so the select screen can leave those SNs out and
                // keep them when saving.
                startActivityForResult(new Intent(DeviceRingActivity.this, RingSelectActivity.class)
                        .putExtra("devSN", DeviceRingActivity.this.presenter.getDevice().getSN())
                        .putExtra("aboutedRingList", DeviceRingActivity.this.presenter.getDevSNs()), 1);
            }
        });
        this.presenter.loadDevSNs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code, so a cancelled selection also refreshes the
        // list.
        this.presenter.loadDevSNs();
    }

    /**
     * Swaps in a new adapter on every call, so the rows and click positions follow the newest
     * list.
     */
    @Override
    public void refreshList(ArrayList<String> devSNs)
    {
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, devSNs));
    }
}
