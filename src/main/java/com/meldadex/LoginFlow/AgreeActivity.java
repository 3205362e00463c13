/*
 * Shows a terms screen, records the user's acceptance in SharedPrefs, then routes onward. On
 * creation, if acceptance was stored earlier, it routes at once; otherwise routing waits for the
 * agree button. Routing reads the saved user id and type: an empty id opens the mobile login
 * screen, a type of "Parents" opens the dashboard, and each of those closes this screen.
 */
package com.meldadex.LoginFlow;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.R;

public class AgreeActivity extends AppCompatActivity {

    @BindView(R.id.tvAgree)
    TextView tvAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        ButterKnife.bind(this);


        // Label text is the terms string, a space, then the app name.
        String txtagree = getResources().getString(R.string.terms);
        txtagree += " " + getResources().getString(R.string.app_name);
        tvAgree.setText(txtagree);

        Utils.setStatusBarGray(this);

        // Runs after the views are bound, so a user who accepted before passes through without any
        // tap.
        if (new SharedPrefs(this).getAgree()) {
            callPage();
        }
    }

    @OnClick(R.id.btnAgree)
    void onAgreeClick() {

        // Saved before routing so that later launches skip this screen through the check in
        // onCreate.
        new SharedPrefs(this).setAgree();



        callPage();



    }

    private void callPage() {

        // Both values are used with equals below, so SharedPrefs must return non-null strings
        // here.
        String User_Id = new SharedPrefs(this).getUserId();
        String User_Type = new SharedPrefs(this).getUserType();

        // Any other case, such as a stored id with a type other than "Parents", starts no screen
        // and leaves this one open.
        if (User_Id.equals("")) {

            //Page Navigation
            startActivity(new Intent(this, LoginNewActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();


        } else if (User_Type.equals("Parents")) {

            startActivity(new Intent(this, Main2Activity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Swaps the default exit animation for a slide; it follows super.onBackPressed, which
        // starts finishing the activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }
}
