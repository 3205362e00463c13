// Stand-in: city picker over Utils.cityStateList with a search box; CityAdapter returns the tapped city as extra "City".
package com.meldadex.General;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.Adapters.CityAdapter;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.CityStateModel;
import com.meldadex.R;

import java.util.ArrayList;

public class CityStateActivity extends AppCompatActivity {

    // No generated ViewBinding exists for this screen, so the views are looked up directly.
    EditText edtSearch;
    RecyclerView rvCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_state);
        Utils.setStatusBarWhite(this);

        edtSearch = findViewById(R.id.edtSearch);
        rvCity = findViewById(R.id.rvCity);

        rvCity.setHasFixedSize(true);
        rvCity.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCities(edtSearch.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setCities("");
    }

    private void setCities(String value) {
        ArrayList<CityStateModel> cities = Utils.cityStateList;

        // Case-insensitive substring match on the city name.
        if (!value.equals("")) {
            value = value.toLowerCase();
            cities = new ArrayList<>();
            for (int i = 0; i < Utils.cityStateList.size(); i++) {
                CityStateModel model = Utils.cityStateList.get(i);
                if (model.city_name.toLowerCase().contains(value)) {
                    cities.add(model);
                }
            }
        }

        CityAdapter adapter = new CityAdapter(this, cities);
        rvCity.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
