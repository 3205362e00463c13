/*
 * Loads the url extra in a WebView under a header that shows the title extra; Utils.openWeb starts
 * this screen with both. The back arrow and the system back key both end in onBackPressed, which
 * adds a slide-out animation.
 */
package com.meldadex.General;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Helpers.Utils;
import com.meldadex.R;

public class WebNewActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_new);
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);

        tvTitle.setText(getIntent().getStringExtra("title"));

        // JavaScript is turned on before loadUrl, so the first page load already runs scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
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
}
