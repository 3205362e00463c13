/*
 * Opens a web page in a WebView, taking the address either from a serialized offer or from a plain
 * url extra, and plays a slide animation on leaving.
 */
package com.meldadex.General;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Helpers.Utils;
import com.meldadex.Models.OfferModel;
import com.meldadex.R;

public class WebActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);

        // OffersDetailsActivity passes the whole offer; PostAdapter passes the file URL.
        String url;
        // The "Offer" extra wins when both are present; without it, the "url" extra is read as is.
        if (getIntent().hasExtra("Offer")) {
            OfferModel offerModel = (OfferModel) getIntent().getSerializableExtra("Offer");
            url = offerModel.Offer_Url;
        } else {
            url = getIntent().getStringExtra("url");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
