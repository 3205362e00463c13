/*
 * Scans a QR code with the ZXing scanner view and returns a phone number to the caller in the
 * "Mobile_No" extra. With Type "All", the scanned text is returned unchanged. Otherwise the code
 * must be exactly 10 characters, all digits, or an "Invalid QR" toast is shown. The camera runs
 * between onResume and onPause. Two seconds after each scan, the camera is stopped if the activity
 * is finishing, and otherwise the preview resumes so another code can be read.
 */
package com.meldadex.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.meldadex.Helpers.PermissionCheck;
import com.meldadex.R;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanCodeActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler
{
    /**
     * An empty string stands for "not given", so the 10-digit check applies.
     */
    String Type="";
    ViewGroup contentFrame;
    ZXingScannerView mScannerView;
    @Override
    protected void onCreate(Bundle state)
    {
        super.onCreate(state);
        setContentView(R.layout.activity_scan_code);
        new PermissionCheck(this,"CAMERA");

        if(getIntent().hasExtra("Type"))
        {
            Type = getIntent().getStringExtra("Type");
        }
        else
        {
            Type = "";
        }

        contentFrame = findViewById(R.id.content_frame);

        // The scanner view is created in code and added to content_frame from the layout.
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        contentFrame.addView(mScannerView);        // Add the scanner view to the content frame

        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The result handler is set again before each camera start, so scans after returning to
        // the screen still reach handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result result)
    {
        try
        {

            String code=result.getText();
            if(Type.equals("All"))
            {
                Intent intent = new Intent();
                intent.putExtra("Mobile_No", code);
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                // Two checks: the total length must be 10, and then the digit-only copy must also
                // be 10. For example, "98765-4321" passes the first check but keeps only 9 digits,
                // so it is rejected.
                if(code.length()!=10)
                {
                    Toast.makeText(getApplicationContext(),"Invalid QR", Toast.LENGTH_LONG).show();
                }
                else
                {
                    char[] characters = code.toCharArray();

                    StringBuilder digits= new StringBuilder();

                    for (char character : characters)
                    {
                        if (Character.isDigit(character))
                        {
                            digits.append(character);
                        }
                    }

                    if(digits.toString().length()!=10)
                    {
                        Toast.makeText(getApplicationContext(),"Invalid QR", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("Mobile_No", digits.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }

            // The delayed task runs after a valid or an invalid code; an exception thrown earlier
            // skips it and only shows the failure toast.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stopping camera preview once a code was taken; after an invalid code the
                    // scanner looks for the next one
                    if (isFinishing()) {
                        mScannerView.stopCamera();
                    } else {
                        mScannerView.resumeCameraPreview(ScanCodeActivity.this);
                    }
                    handler.removeCallbacks(this);
                }
            }, 2000);
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(),"Try Again Scan Failed", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
