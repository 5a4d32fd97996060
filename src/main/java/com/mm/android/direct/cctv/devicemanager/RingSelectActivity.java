/*
 * Lists the ring devices the presenter offers in multiple-choice mode and, on save, sends the
 * presenter one combined list of SNs. The presenter must read the intent before getAvailableRings
 * is called. The combined list starts with the SNs already tied, taken from the intent, followed
 * by the checked rings in list order.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.cloud.db.entity.DeviceEntity;
import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.cctv.devicemanager.contract.RingSelectContract.RingSelectView;
import com.mm.android.direct.cctv.devicemanager.model.RingSelectProvider;
import com.mm.android.direct.cctv.devicemanager.presenter.RingSelectPresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the ring devices not yet tied to "devSN"; saving ties the chosen ones together with
 * those already tied ("aboutedRingList").
 */
public class RingSelectActivity extends BaseMvpActivity implements RingSelectView
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_action);
        final RingSelectPresenter<RingSelectView, RingSelectProvider> presenter = new RingSelectPresenter<RingSelectView, RingSelectProvider>(this);
        presenter.dispatchIntentData(getIntent());
        // Fetched once; the save handler reads the checked positions against this same list.
        final List<DeviceEntity> rings = presenter.getAvailableRings();
        final ListView list = findViewById(R.id.list);
        // Lets several rows be checked; getCheckedItemPositions below depends on this mode.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<DeviceEntity>(this, android.R.layout.simple_list_item_multiple_choice, rings));
        Button save = findViewById(R.id.action);
        save.setText(R.string.common_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Copied into a new list, so adding does not change the intent's extra. E.g. with
                // [A] already tied and rings [B, C, D], checking rows 0 and 2 gives [A, B, D].
                List<String> chosen = new ArrayList<String>((List<String>) getIntent().getSerializableExtra("aboutedRingList"));
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < rings.size(); i++)
                {
                    // Positions that were never checked are absent from the array and read as
                    // false.
                    if (checked.get(i))
                    {
                        chosen.add(rings.get(i).getSN());
                    }
                }
                presenter.saveRings(chosen);
            }
        });
    }
}
