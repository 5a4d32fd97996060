/*
 * Loads the signed-in user's devices from SQLite once, in onCreate, and lists them. A tap stores
 * the tapped position in preferences, then shows a dialog of actions. The chosen index picks the
 * next screen: 0 opens the solar list, 1 the ring devices, and any other index the sharing screen.
 * Each screen gets the device in the extra it expects: the SN for two of them, and the whole
 * entity for the ring screen.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cloud.db.dao.DeviceDao;
import com.cloud.db.entity.DeviceEntity;
import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.cctv.devicemanager.DeviceRingActivity;
import com.mm.android.direct.cctv.devicemanager.ShareUsersActivity;
import com.mm.android.direct.cctv.devicemanager.SolarListActivity;
import com.mm.android.navigation.PlatformNavigator;

import java.util.List;

/**
 * Home: the signed-in user's devices. Choosing one offers its solar list, ring devices and
 * sharing; the chosen position is kept in prefs in_memory_position under "Position", which the
 * splash hands back in the extra of the same name.
 */
public class HomeActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        // Read once, so later changes to the table show only when this screen is created again;
        // the tap handler indexes this same list.
        final List<DeviceEntity> devices = DeviceDao.getInstance(this, PlatformNavigator.getUserProvider().getUsername(3))
                .getALLDeviceList();
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<DeviceEntity>(this, android.R.layout.simple_list_item_1, devices));
        // Written as a decimal string by the tap handler below, hence the parse; an absent or
        // empty extra keeps the top of the list.
        String position = getIntent().getStringExtra("Position");
        if (!TextUtils.isEmpty(position))
        {
            list.setSelection(Integer.parseInt(position));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Saved at tap time, before any action is chosen, so a dismissed dialog still
                // records the position.
                getSharedPreferences("in_memory_position", 0).edit().putString("Position", String.valueOf(position)).apply();
                final DeviceEntity device = devices.get(position);
                new AlertDialog.Builder(HomeActivity.this).setTitle(device.getDeviceName())
                        .setItems(R.array.home_device_actions, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                if (which == 0)
                                {
                                    startActivity(new Intent(HomeActivity.this, SolarListActivity.class).putExtra("devSN", device.getSN()));
                                }
                                else if (which == 1)
                                {
                                    // DeviceEntity is Serializable, so it can go whole as an
                                    // extra.
                                    startActivity(new Intent(HomeActivity.this, DeviceRingActivity.class).putExtra("deviceEntity", device));
                                }
                                else
                                {
                                    // Any index past 1 lands here, so further entries in the array
                                    // also open sharing.
                                    startActivity(new Intent(HomeActivity.this, ShareUsersActivity.class).putExtra("deviceSN", device.getSN()));
                                }
                            }
                        }).show();
            }
        });
    }
}
