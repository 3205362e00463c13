/*
 * Collects the mobile number of the person to reward. The user types it into edtSearch or picks
 * one through ContactsActivity, and onNext checks it and opens GiftNewActivity with it as
 * "Mobile_No". onActivityResult fills edtSearch from whichever result arrives, so a picker's
 * request code must match one of the codes checked there.
 */
package com.meldadex.GiftPoints;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.General.ContactsActivity;
import com.meldadex.Helpers.PermissionCheck;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.ContactsModel;
import com.meldadex.R;

public class PayRewardActivity extends AppCompatActivity {

    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.tvMsg)
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_reward);
        ButterKnife.bind(this);

        new PermissionCheck(this, "CONTACTS");
        Utils.setStatusBarWhite(this);

        // Pressing the keyboard's search key only hides the keyboard and returns true to consume
        // the action. Any other action returns false and falls through to default handling.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.closeKeyboard(this, edtSearch);
                return true;
            } else {
                return false;
            }
        });

        tvMsg.setText(Html.fromHtml(getResources().getString(R.string.pay_screen_msg)));
        Utils.closeKeyboard(this, edtSearch);
    }

    @OnClick(R.id.ivContacts)
    void openContacts() {
        Intent i = new Intent(this, ContactsActivity.class);
        i.putExtra("Type", "Normal");
        // 5005 is the request code that onActivityResult matches in order to read the "Contact"
        // extra.
        startActivityForResult(i, 5005);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 8008 expects a plain "Mobile_No" string extra, while 5005 expects a
        // serialized ContactsModel. Either result overwrites whatever the user has typed.
        if (requestCode == 8008 && resultCode == RESULT_OK) {
            String mobileNo = data.getStringExtra("Mobile_No");
            edtSearch.setText(mobileNo);
        }

        if (requestCode == 5005 && resultCode == RESULT_OK) {
            ContactsModel cm = (ContactsModel) data.getSerializableExtra("Contact");
            edtSearch.setText(cm.ContactNumber);
        }
    }

    @OnClick(R.id.btnNext)
    void onNext() {
        Utils.closeKeyboard(this, edtSearch);
        String mobileNo = edtSearch.getText().toString().trim();

        // Only the trimmed length is checked, so " 9876543210 " passes as 10 characters. An entry
        // of 9 or 11 characters shows the alert and stays on this screen.
        if (mobileNo.length() != 10) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_mno), getResources().getString(R.string.pay_reward));
        } else {
            startActivity(new Intent(this, GiftNewActivity.class).putExtra("Mobile_No", mobileNo));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right animation after finishing, the counterpart of the enter/exit pair
        // used when onNext opens GiftNewActivity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
