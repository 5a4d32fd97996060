/*
 * Shows the countries from a string array resource. A tap stores the tapped entry's text as the
 * selected country, returns RESULT_OK and closes the screen.
 */
package com.mm.android.direct.gdmssphone.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.commonmodule.utility.AppPrefsHelper;

/**
 * Lets the user pick a country at start-up and stores it, so later starts skip this screen.
 */
public class SplashCountrySelectActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        final ListView list = findViewById(R.id.list);
        list.setAdapter(ArrayAdapter.createFromResource(this, R.array.countries, android.R.layout.simple_list_item_1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the shown text, not the position, so a reordered array still matches
                // earlier choices.
                AppPrefsHelper.setSelectedCountry(SplashCountrySelectActivity.this, list.getItemAtPosition(position).toString());
                // Set only on a tap; leaving any other way gives the caller the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
