/*
 * Collects card details in a form and exchanges them for a Stripe token. onPayment checks name,
 * card number, expiry date and CVC in that order and shows an alert for the first one that is
 * missing or invalid. When all pass, it splits the "MM/yy" date, shows a progress dialog and calls
 * doStripePayment. A token ends the activity with its id in the "Token" extra and RESULT_OK; an
 * error closes the dialog, shows a toast and keeps the form open for another try.
 */
package com.meldadex.Payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Helpers.Utils;
import com.meldadex.R;
import com.santalu.maskedittext.MaskEditText;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.ShippingInformation;
import com.stripe.android.model.Token;

public class PaymentActivity extends AppCompatActivity
{
    /**
     * Publishable key passed to Stripe when creating the card token.
     */
    private static final String PUBLISH_KEY = "YOUR_STRIPE_PUBLISHABLE_KEY";

    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtCard)
    MaskEditText edtCard;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.edtCVC)
    MaskEditText edtCVC;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);

        // Applies the asset font to the card and CVC fields.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUIL.TTF");
        edtCard.setTypeface(typeface);
        edtCVC.setTypeface(typeface);
    }

    @OnClick(R.id.tvDate)
    void onDateSelect()
    {
        // The picker writes the date into tvDate in "MM/yy" form, which onPayment splits on "/".
        Utils.openCalender(this, tvDate, "MM/yy");
    }

    @OnClick(R.id.btnPay)
    void onPayment()
    {
        String name = edtName.getText().toString().trim();
        // getRawText gives the card and CVC values without the mask formatting.
        String card = edtCard.getRawText();
        String date = tvDate.getText().toString().trim();
        String cvc = edtCVC.getRawText();

        if (name.equals(""))
        {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_name), getResources().getString(R.string.payment));
        } else if (card.equals(""))
        {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_card), getResources().getString(R.string.payment));
        } else if (date.equals(""))
        {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_date), getResources().getString(R.string.payment));
        } else if (cvc.length() != 3)
        {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_cvc), getResources().getString(R.string.payment));
        } else
        {
            try
            {
                // "07/26" gives month "07" and year "26"; text without a "/" throws on dates[1],
                // and the catch below then shows the date alert.
                String[] dates = date.split("/");
                String month = dates[0];
                String year = dates[1];

                // The dialog is shown only after the split succeeds, so a bad date does not open
                // it.
                showDialog();

                doStripePayment(card, name, month, year, cvc);
            } catch (Exception e)
            {
                e.printStackTrace();
                Utils.showAlert(this, getResources().getString(R.string.plz_provide_date), getResources().getString(R.string.payment));
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    private void showDialog()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        try
        {
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void closeDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    private ShippingInformation getDefaultShippingInfo()
    {
        ShippingInformation shippingInfoToStore = new ShippingInformation();
        return shippingInfoToStore;
    }

    private void doStripePayment(String cardNo, String name, String month, String year, String cvc)
    {
        // The month and year strings are parsed to integers here, so "07" becomes 7.
        Card card = new Card(cardNo, Integer.valueOf(month), Integer.valueOf(year), cvc);
        Stripe stripe = new Stripe(this, PUBLISH_KEY);
        stripe.createToken(card, new TokenCallback()
        {
            @Override
            public void onSuccess(Token token)
            {
                // Both callbacks close the dialog before doing anything else.
                closeDialog();
                Intent intent = new Intent();
                // The caller receives only the token id, not the Token object.
                intent.putExtra("Token", token.getId());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Exception error)
            {
                closeDialog();
                // The activity stays open with the form filled, so the user can correct the fields
                // and tap pay again.
                Utils.showToast(PaymentActivity.this, "Unable to get stripe token " + error.getMessage());
            }
        });
    }
}
