/*
 * Reads a card from the Stripe CardMultilineWidget and exchanges it for a token. onPay continues
 * only when the widget returns a card that passes validateCard; otherwise the tap does nothing.
 * generateToken shows a progress dialog, calls Stripe's createToken and closes the dialog in both
 * callbacks. On success the activity ends with the token id in "Token" and RESULT_OK; on error a
 * toast is shown and the activity stays open.
 */
package com.meldadex.Payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Helpers.Utils;
import com.meldadex.R;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardMultilineWidget;

public class StripeActivity extends AppCompatActivity
{
    // paste your key here
    private static final String PUBLISH_KEY = "YOUR_STRIPE_PUBLISHABLE_KEY";
    private static final String SECRET_KEY = "YOUR_STRIPE_SECRET_KEY";

    /**
     * The widget does its own card entry, so no extra field parsing is done here.
     */
    @BindView(R.id.card_input_widget)
    CardMultilineWidget card_input_widget;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stripe);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @OnClick(R.id.ivBack)
    void onBack()
    {
        onBackPressed();
    }

    @OnClick(R.id.btnPay)
    void onPay()
    {
        // getCard returns null when the widget's input cannot form a card, and that case is
        // covered by the null check below.
        Card card = card_input_widget.getCard();

        if (card != null && card.validateCard())
        {
            generateToken(card);
        }
    }

    private void showDialog()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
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

    private void generateToken(Card card)
    {
        showDialog();
        // Each tap that reaches this point creates a new Stripe client with the publishable key.
        Stripe stripe = new Stripe(this, PUBLISH_KEY);
        stripe.createToken(card, new TokenCallback()
        {
            @Override
            public void onSuccess(Token token)
            {
                closeDialog();
                // Hand the token back to the caller
                Intent intent = new Intent();
                intent.putExtra("Token", token.getId());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Exception error)
            {
                closeDialog();
                // The exception message is added to the toast text, so the user sees why
                // tokenization failed.
                Utils.showToast(StripeActivity.this, "Unable to get stripe token " + error.getMessage());
            }
        });
    }
}
