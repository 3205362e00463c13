/*
 * Shows the shared city/state list from Utils as a vertical list, with a back arrow that leaves
 * the screen through the same slide animation as the system back key.
 */
package com.meldadex.General;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.Adapters.CityAdapter;
import com.meldadex.Helpers.Utils;
import com.meldadex.R;

public class CityStateActivity extends AppCompatActivity {

    // No generated ViewBinding exists for this screen, so the views are looked up directly.
    RecyclerView rvCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_state);
        Utils.setStatusBarWhite(this);

        rvCity = findViewById(R.id.rvCity);
        // The list's size comes from the layout, not from its items, so RecyclerView can skip a
        // relayout when the items change.
        rvCity.setHasFixedSize(true);
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        rvCity.setAdapter(new CityAdapter(this, Utils.cityStateList));

        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
