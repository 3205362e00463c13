/*
 * Shows the phone's contacts in a searchable list. When opened to earn points, it also lets the
 * user pick contacts and post them to the server as invites. Contacts are read once into the
 * shared Utils.contactsList, where each number is cut to its last ten letters or digits and
 * duplicate numbers are dropped; later visits reuse that list. Each keystroke rebuilds the adapter
 * from a filtered list, and the same two selection lists go to every adapter. Sending builds an
 * indexed form body from those paired lists and closes the screen when the server answers Status
 * "1".
 */
package com.meldadex.General;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.ContactsAdapter;
import com.meldadex.Helpers.PermissionCheck;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.ContactsModel;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ContactsActivity extends AppCompatActivity {

    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.ivSend)
    ImageView ivSend;

    /**
     * Type comes from the "Type" intent extra. Refer is derived from it and decides whether the
     * send icon shows and what each adapter is given.
     */
    String Type;
    boolean Refer;

    /**
     * Phone rows are queried rather than contacts, so a contact with several numbers yields one
     * row per number.
     */
    private static final String[] PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };

    /**
     * These two lists run in parallel: index i of selUsers is the number and index i of
     * selUsersName is its name. Both send paths read selUsersName.get(i) for every i of selUsers,
     * so the lists must stay the same length.
     */
    private ArrayList<String> selUsers = new ArrayList<>();
    private ArrayList<String> selUsersName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);

        Type = getIntent().getStringExtra("Type");
        // Only the exact value "Earn_Points" turns on referral mode; any other value hides the
        // send icon.
        Refer = Type.equals("Earn_Points");

        // The instance is built only for its side effect and is not kept.
        new PermissionCheck(this, "CONTACTS");

        rvContacts.setHasFixedSize(true);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));

        if (Refer) {
            ivSend.setVisibility(View.VISIBLE);
        } else {
            ivSend.setVisibility(View.GONE);
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The box is read and trimmed again rather than using s, so a query of "  ab "
                // filters on "ab".
                String Value = edtSearch.getText().toString().trim();
                setContacts(Value);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The list is static and shared across visits, so the phone book is queried only when it
        // is empty. A phone book with no numbers is therefore queried on every visit.
        if (Utils.contactsList.size() == 0) {
            getAllContacts();
        } else {
            setContacts("");
        }
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @OnClick(R.id.ivSend)
    void onSendClick() {
        // With nothing selected, an alert is shown and no request is made.
        if (selUsers.size() == 0) {
            Utils.showAlert(ContactsActivity.this, getResources().getString(R.string.refer_msg), getResources().getString(R.string.earn_points));
        } else {
            HashMap<String, String> body = new HashMap<>();
            body.put("Accesskey", Services.ACCESSKEY);
            // With two picks the body gets Mobile_No[0], User_Name[0], Mobile_No[1] and
            // User_Name[1].
            for (int i = 0; i < selUsers.size(); i++) {
                body.put("Mobile_No[" + i + "]", selUsers.get(i));
                body.put("User_Name[" + i + "]", selUsersName.get(i));
            }

            body.put("User_Id", new SharedPrefs(this).getUserId());
            body.put("Name", new SharedPrefs(this).getUserData("Name"));

            sendInvite(body);
        }
    }

    private void setContacts(String value) {
        // With an empty query the shared list itself is shown, not a copy.
        ArrayList<ContactsModel> contacts = Utils.contactsList;

        //filter
        if (!value.equals("")) {
            value = value.toLowerCase();
            contacts = new ArrayList<>();
            for (int i = 0; i < Utils.contactsList.size(); i++) {
                ContactsModel model = Utils.contactsList.get(i);
                // The match is a case-insensitive substring test on the number or the name. For
                // example, "98" matches "9876543210" and also any name containing "98".
                if (model.ContactNumber.toLowerCase().contains(value) || model.ContactName.toLowerCase().contains(value)) {
                    contacts.add(model);
                }
            }
        }

        // A new adapter is made on every filter pass, but it is handed the same selection lists
        // each time.
        ContactsAdapter adapter = new ContactsAdapter(ContactsActivity.this, contacts, Refer, selUsers, selUsersName);
        rvContacts.setAdapter(adapter);
    }

    private void showInvitePopup() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_invite, null);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be closed with back or by tapping outside; only the close icon or a
        // successful send closes it.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        EditText edtInvite = view.findViewById(R.id.edtInvite);
        String inviteTxt = new SharedPrefs(this).getUserData("Name") + " invite you to download Sampleco app and get 100 Rs cashback on your mobile recharge https://sampleco.example";
        edtInvite.setText(inviteTxt);

        view.findViewById(R.id.ivClose).setOnClickListener(view1 -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btnSendInvite).setOnClickListener(v -> {
            String invite = edtInvite.getText().toString().trim();
            // An all-blank message shows a toast and leaves the dialog open.
            if (invite.equals("")) {
                Utils.showToast(ContactsActivity.this, getResources().getString(R.string.plz_provide_invite_msg));
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                HashMap<String, String> body = new HashMap<>();
                body.put("Accesskey", Services.ACCESSKEY);
                for (int i = 0; i < selUsers.size(); i++) {
                    body.put("Mobile_No[" + i + "]", selUsers.get(i));
                    body.put("User_Name[" + i + "]", selUsersName.get(i));
                }
                body.put("User_Id", new SharedPrefs(this).getUserId());
                // Unlike onSendClick, this body carries the edited Invite_Message instead of the
                // user's Name.
                body.put("Invite_Message", invite);

                sendInvite(body);
            }
        });

        Utils.closeKeyboard(this, edtInvite);
        dialog.show();
    }

    private void sendInvite(HashMap<String, String> body) {

        // The body is posted to SEND_INVITE with an empty header map. The reply is expected to be
        // JSON with both Status and Message; if either is missing, the catch below runs.
        new NetworkCall(this, Services.SEND_INVITE, body, new HashMap<String, String>(), true, (result, responseCode) -> {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String Status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");

                // Only Status "1" counts as success: the message is toasted and the screen closes.
                // Parse errors show a retry message.
                if (Status.equals("1")) {
                    Utils.showToast(this, Message);
                    onBackPressed();
                } else {
                    // Any status other than "1" shows the server's Message in an alert and keeps
                    // the screen open.
                    Utils.showAlert(ContactsActivity.this, Message, getResources().getString(R.string.earn_points));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(ContactsActivity.this, getResources().getString(R.string.error_try_again), getResources().getString(R.string.earn_points));
            }
        });
    }

    // The first read fails while the permission request is still open, so the book is read again
    // once it is granted.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getAllContacts();
        }
    }

    private void getAllContacts() {
        //reset
        Utils.contactsList = new ArrayList<>();

        //remove duplicates
        List<String> uniqueList = new ArrayList<>();

        try {
            // Rows come sorted by name, so when a number repeats, the entry kept is the one with
            // the alphabetically first name.
            String sortOrder = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC";
            Cursor cr = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION,
                    null,
                    null,
                    sortOrder);
            if (cr != null) {
                try {
                    int nameIndex = cr.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int numberIndex = cr.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    while (cr.moveToNext()) {

                        ContactsModel contactsModel = new ContactsModel();

                        String Name = cr.getString(nameIndex);
                        // Every character that is not a letter or digit is removed. For example,
                        // "+91 98765-43210" becomes "919876543210".
                        String Number = cr.getString(numberIndex).replaceAll(" ", "").replaceAll("[^a-zA-Z0-9]", "");

                        // Continuing the example, twelve characters is more than ten, so the last
                        // ten, "9876543210", are kept. Shorter numbers stay whole.
                        if (Number.length() > 10) {
                            Number = Number.substring(Number.length() - 10);
                        }

                        contactsModel.ContactName = Name;
                        contactsModel.ContactNumber = Number;

                        // uniqueList records every number seen, so only the first row for each
                        // cleaned number is added.
                        if (!uniqueList.contains(Number)) {
                            Utils.contactsList.add(contactsModel);
                        }

                        uniqueList.add(Number);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The cursor is closed and the list is shown even if reading stopped partway,
                    // so the rows collected so far still appear.
                    cr.close();
                    setContacts("");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
