/*
 * Shows one of several payment screens, chosen by the "Type" extra of the launching intent. In
 * "UPI" mode it either offers to create a UPI ID or shows the stored one. In "QR" mode it shows a
 * menu that opens this activity again or the scanner. In "My_QR" and "WA_QR" modes it draws the
 * user's or the store's QR code. onCreate reads the saved user data and Main2Activity's store
 * model, sets which layouts are visible and registers a local broadcast receiver, which onDestroy
 * unregisters. Sharing writes an image file and passes it to other apps through a FileProvider
 * URI, and addUPI stores the ID the server returns and swaps the layouts.
 */
package com.meldadex.Payment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.General.AddUpdatesActivity;
import com.meldadex.GiftPoints.GiftNewActivity;
import com.meldadex.Helpers.PermissionCheck;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.R;
import com.meldadex.WS.BackgroundNotificationService;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class UPIActivity extends AppCompatActivity {

    @BindView(R.id.layoutNewUPI)
    LinearLayout layoutNewUPI;

    @BindView(R.id.layoutDisp)
    LinearLayout layoutDisp;

    @BindView(R.id.layoutUPI)
    LinearLayout layoutUPI;

    @BindView(R.id.tvUPI)
    TextView tvUPI;

    @BindView(R.id.layoutQR)
    LinearLayout layoutQR;

    @BindView(R.id.layoutQRShare)
    LinearLayout layoutQRShare;

    @BindView(R.id.ivQR)
    ImageView ivQR;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvMobile)
    TextView tvMobile;

    @BindView(R.id.tvGenerate)
    TextView tvGenerate;

    @BindView(R.id.tvWATitle1)
    TextView tvWATitle1;

    @BindView(R.id.tvWATitle2)
    TextView tvWATitle2;

    @BindView(R.id.tvWATitle3)
    TextView tvWATitle3;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Set by showPopup and dismissed by hidePopup; it stays null until showPopup runs, which is
     * why hidePopup checks it.
     */
    ProgressDialog progressDialog;

    /**
     * UPI, Name and Mobile_No come from SharedPrefs in onCreate; Type decides the mode for the
     * activity's whole lifetime; QR_Image is set only in the two QR display modes.
     */
    String UPI,Name,Mobile_No,Type,QR_Image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi);

        ButterKnife.bind(this);

        Utils.setStatusBarWhite(UPIActivity.this);
        // Every branch below calls Type.equals, so the launching intent must carry a "Type" extra
        // or onCreate throws a NullPointerException.
        Type = getIntent().getStringExtra("Type");
        // Storage access is checked up front because sharing and saving write image files to
        // external storage.
        new PermissionCheck(UPIActivity.this, "STORAGE");

        UPI = new SharedPrefs(UPIActivity.this).getUserData("UPI");
        Name = new SharedPrefs(UPIActivity.this).getUserData("Name");
        Mobile_No = new SharedPrefs(UPIActivity.this).getUserData("Mobile_No");

        // These store values are only defaults: the My_QR and WA_QR branches overwrite tvName and
        // tvMobile.
        tvName.setText(Main2Activity.storeModel.Store_Name);
        tvMobile.setText("https://wa.me/910000000000?text="+Main2Activity.storeModel.Store_Username);
        // Hidden here and never made visible by any branch below, so its click listener is set but
        // the link is not shown.
        tvGenerate.setVisibility(View.GONE);

        tvGenerate.setText(Html.fromHtml("<u>"+getResources().getString(R.string.generate_multiple_qr_for_each_table)+"</u>"));
        tvGenerate.setOnClickListener(v -> {
            Intent intent = new Intent(UPIActivity.this, AddUpdatesActivity.class);
            intent.putExtra("Type","Table_QR");
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        // UPI mode: an empty stored UPI shows the creation form (layoutNewUPI); otherwise the
        // stored ID is shown in layoutUPI.
        if (Type.equals("UPI"))
        {
            layoutQR.setVisibility(View.GONE);
            layoutDisp.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.upi));
            tvUPI.setText(UPI);

            if (UPI.equals(""))
            {
                layoutNewUPI.setVisibility(View.VISIBLE);
                layoutUPI.setVisibility(View.GONE);
            }
            else
            {
                layoutNewUPI.setVisibility(View.GONE);
                layoutUPI.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // All four sections start hidden, so each QR mode below shows only its own section; an
            // unrecognised Type leaves all four hidden.
            layoutQR.setVisibility(View.GONE);
            layoutNewUPI.setVisibility(View.GONE);
            layoutUPI.setVisibility(View.GONE);
            layoutDisp.setVisibility(View.GONE);

            // Menu mode: two entries open this same activity with a display mode, and the third
            // opens the scanner, whose result is matched by request code 8008 in onActivityResult.
            if (Type.equals("QR"))
            {
                layoutDisp.setVisibility(View.VISIBLE);
                tvTitle.setText(getResources().getString(R.string.qr));

                findViewById(R.id.layoutMyQR).setOnClickListener(v -> {
                    Intent intent = new Intent(UPIActivity.this, UPIActivity.class);
                    intent.putExtra("Type","My_QR");
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                });

                findViewById(R.id.layoutWAQR).setOnClickListener(v -> {
                    Intent intent = new Intent(UPIActivity.this, UPIActivity.class);
                    intent.putExtra("Type","WA_QR");
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                });

                findViewById(R.id.layoutScanQR).setOnClickListener(v -> {
                    Intent intent = new Intent(UPIActivity.this, ScanCodeActivity.class);
                    startActivityForResult(intent,8008);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                });
            }

            if (Type.equals("My_QR"))
            {
                layoutQR.setVisibility(View.VISIBLE);
                tvTitle.setText(getResources().getString(R.string.my_qr));

                QR_Image = new SharedPrefs(UPIActivity.this).getUserData("QR_Image");
                tvName.setText(Name);
                tvMobile.setText(getResources().getString(R.string.mobile_number)+" "+Mobile_No);

                // The QR text is the app name with spaces removed, an underscore and the mobile
                // number; for example "My App" and 12345 give "MyApp_12345".
                String appNAME = ""+ getResources().getString(R.string.app_name).replaceAll(" ", "");
                String image_name = appNAME + "_"+ Mobile_No;

                Utils.generateQrCode(image_name, ivQR);
            }

            if (Type.equals("WA_QR"))
            {
                layoutQR.setVisibility(View.VISIBLE);
                tvWATitle1.setText(R.string.pay_reward_using_app1);
                tvWATitle2.setText(R.string.pay_reward_to1);
                tvWATitle3.setText(R.string.use_tiny_mobile1);
                tvTitle.setText(getResources().getString(R.string.wa_qr));

                // Store mode encodes MAIN_SERVER_URL followed by the store username, and the
                // mobile line is hidden because it does not apply.
                QR_Image = Main2Activity.storeModel.Store_QR_Image;
                tvName.setText(Main2Activity.storeModel.Store_Name);
                tvMobile.setText("");
                tvMobile.setVisibility(View.GONE);

                String appNAME = ""+ getResources().getString(R.string.app_name).replaceAll(" ", "");
                String image_name = appNAME + "_"+ Main2Activity.storeModel.Store_Username;

                Utils.generateQrCode(Services.MAIN_SERVER_URL+Main2Activity.storeModel.Store_Username, ivQR);
            }
        }

        registerReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan continues; a cancelled scan returns a code other than RESULT_OK
        // and is ignored. The scanned number goes on to GiftNewActivity.
        if (requestCode == 8008 && resultCode == RESULT_OK)
        {
            String scanned_mobile_no = data.getStringExtra("Mobile_No");
            Intent intent = new Intent(UPIActivity.this, GiftNewActivity.class);
            intent.putExtra("Mobile_No",scanned_mobile_no);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * The Share button captures the on-screen QR card as a picture rather than reusing a saved
     * file.
     */
    @OnClick({R.id.btnShare})
    void shareNewQR(){
        takeScreenshot();
    }

    /**
     * Shares the downloaded QR from <external storage>/<app name>/<app name>_<mobile>.jpg if that
     * file exists. If it is missing, or building the path throws, this starts the download, and
     * mBroadcastReceiver shares the file when the download finishes.
     */
    void shareQR(){
        String appNAME = ""+ getResources().getString(R.string.app_name).replaceAll(" ", "");
        String image_name = appNAME + "_"+ new SharedPrefs(UPIActivity.this).getUserData("Mobile_No");
        try{
            File folder = new File(Environment.getExternalStorageDirectory() + "/" + appNAME+"/");
            File qrFile = new File(folder, image_name+".jpg");
            if (qrFile.exists())
            {
                openPath(qrFile);
            }
            else{
                startImageDownload();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            startImageDownload();
        }
    }

    /**
     * Writes layoutQRShare as a quality-100 JPEG in the external storage root, named from the
     * date and time. Any Throwable is logged and nothing is shared.
     */
    private void takeScreenshot() {
        Date now = new Date();
        CharSequence date = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + date + ".jpg";

            View v = layoutQRShare;
            // The drawing cache is on only long enough to copy it; createBitmap makes its own
            // copy, so the bitmap stays valid after disabling the cache releases it.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);

            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // Sharing starts only after the stream is flushed and closed, so the receiving app
            // reads a complete file.
            openPath(imageFile);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks BackgroundNotificationService to fetch the store's QR image. The file name sent is the
     * one shareQR and the receiver later look for, ending in .jpg.
     */
    private void startImageDownload() {
        String appNAME = ""+ getResources().getString(R.string.app_name).replaceAll(" ", "");
        String image_name = appNAME + "_"+ new SharedPrefs(getApplicationContext()).getUserData("Mobile_No")+".jpg";

        String img_url = Services.QR_STORE_IMAGE_URL+ Main2Activity.storeModel.Store_QR_Image;

        Intent downloadIntent = new Intent(this, BackgroundNotificationService.class);
        // replaceAll removes the SERVER_URL prefix and treats SERVER_URL as a regular expression,
        // so the service gets a path relative to the server.
        downloadIntent.putExtra("path", img_url.replaceAll(Services.SERVER_URL,""));
        downloadIntent.putExtra("name", image_name);
        downloadIntent.putExtra("disp_name", appNAME + " UPI QR");

        startService(downloadIntent);
    }

    /**
     * Listens only for local "progress_update" broadcasts; onDestroy removes this registration.
     */
    private void registerReceiver(){

        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("progress_update");
        bManager.registerReceiver(mBroadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so that no broadcast reaches an
        // activity that is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("progress_update")){
                String appNAME = ""+ getResources().getString(R.string.app_name).replaceAll(" ", "");

                // Updates without the flag default to false and share nothing, so only the final
                // broadcast opens the share screen.
                boolean download_status = intent.getBooleanExtra("downloadComplete",false);
                String image_name = appNAME + "_"+ new SharedPrefs(getApplicationContext()).getUserData("Mobile_No");

                if (download_status){
                    // This is the same path that shareQR checks before it downloads.
                    File qrFile = new File(Environment.getExternalStorageDirectory() + "/" + appNAME+"/"+image_name+".jpg");
                    openPath(qrFile);
                }
            }
        }
    };

    /**
     * Wraps the file in a content URI from the FileProvider registered as <package>.provider and
     * grants the receiving app read access. If no app handles ACTION_SEND, a toast is shown. Any
     * other failure, such as a file outside the provider's configured paths, is only logged.
     */
    private void openPath(File imageFile){
        try {
            Uri imgUri = FileProvider.getUriForFile(UPIActivity.this, getApplicationContext().getPackageName() + ".provider", imageFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_STREAM,imgUri);
            // This second setType replaces text/plain, so the intent goes out as image/jpeg.
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Utils.showToast(UPIActivity.this,"Share apps not been installed.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ivBack)
    void onBack() { onBackPressed(); }

    /**
     * Plays the slide-back animation on every exit path, including the ivBack button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @OnClick({R.id.ivCopy})
    void copyUPI(){
        // Copies the current field, which is the stored ID or the one addUPI just received.
        Utils.copyToClipboard(UPIActivity.this,UPI);
    }

    /**
     * Posts the user's name, mobile number and user ID to CREATE_UPI. The server message is shown
     * whatever the status, and only Status "1" saves the returned UPI and switches from the form
     * to the display layout. A reply that is not JSON, or that lacks Status or Message, is only
     * logged and no alert is shown.
     */
    @OnClick(R.id.btnProceed)
    void addUPI() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Name", Name);
        params.put("Mobile_No", Mobile_No);
        params.put("User_Id", new SharedPrefs(UPIActivity.this).getUserId());

        new NetworkCall(UPIActivity.this, Services.CREATE_UPI, params, new HashMap<>(), true, (result, responseCode) ->
        {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String Status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");

                Utils.showAlert(UPIActivity.this, Message, getResources().getString(R.string.upi));

                if (Status.equals("1")) {
                    UPI = jsonObject.getString("UPI");
                    new SharedPrefs(UPIActivity.this).setUserData("UPI", UPI);

                    tvUPI.setText(UPI);
                    layoutNewUPI.setVisibility(View.GONE);
                    layoutUPI.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Encodes value, saves it as fileName.jpg and shows it in ivQR with the icon as a thumbnail.
     * It then closes the progress dialog and uploads the file: as the user's QR_Image in My_QR
     * mode, otherwise as the store's Store_QR_Image.
     */
    private void genQR(String value, String fileName) throws Exception{
        String savedFile = saveImage(textToQR(value), fileName);
        File svFile = new File(savedFile);

        Glide.with(UPIActivity.this).load(svFile)
                .thumbnail(Glide.with(UPIActivity.this).load(R.drawable.ic_new_tiny_upi))
                .into(ivQR);
        hidePopup();

        if (!Type.equals("My_QR")){
            saveQRMy(svFile);
        }else{
            saveQR(svFile);
        }
    }

    /**
     * Builds a 500×500 QR bitmap row by row: pixel (x, y) is stored at index y * width + x, black
     * for set modules and white for the rest. Returns null if the encoder rejects the input with
     * IllegalArgumentException; a WriterException is passed to the caller.
     */
    private Bitmap textToQR(String value) throws WriterException {
        int WIDTH = 500, HEIGHT = 500;
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    value, BarcodeFormat.QR_CODE, WIDTH, HEIGHT, null
            );
        } catch (IllegalArgumentException e) {
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, WIDTH, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 and creates <external storage>/<app name> if
     * needed. It then writes fileName.jpg and asks the media scanner to index it. Returns the
     * absolute path, or an empty string if writing fails.
     */
    private String saveImage(Bitmap bitmap, String fileName) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        String appNAME = ""+ getResources().getString(R.string.app_name).replaceAll(" ", "");

        File folder = new File(Environment.getExternalStorageDirectory() + "/" + appNAME);

        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            File f = new File(folder, fileName+".jpg");
            // If the file already exists, createNewFile returns false, which is ignored, and
            // FileOutputStream then overwrites the old image.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(byteArrayOutputStream.toByteArray());

            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();

            return f.getAbsolutePath();
        }
        catch (IOException e1) { e1.printStackTrace(); }
        return "";
    }

    /**
     * Uploads the file as the store's Store_QR_Image through UPDATE_PROFILE, tagged Store_QR and
     * sent with the store ID. A null file sends only the text fields, and the response is
     * discarded.
     */
    private void saveQRMy(File qrFile)
    {
        HashMap<String, String> param = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("User_Id", new SharedPrefs(UPIActivity.this).getUserId());
        param.put("Store_Id", new SharedPrefs(UPIActivity.this).getStoreId());
        param.put("Update_Type", "Store_QR");

        HashMap<String, File> fileMap = new HashMap<>();
        if (qrFile != null)
        {
            fileMap.put("Store_QR_Image",qrFile);
        }

        new NetworkCall(UPIActivity.this, Services.UPDATE_PROFILE, fileMap, param, new HashMap<>(), true,
                (result,responseCode) -> {});
    }

    /**
     * Same upload as saveQRMy but for the user's own QR_Image: tagged QR and sent without a store
     * ID.
     */
    private void saveQR(File qrFile)
    {
        HashMap<String, String> param = new HashMap<>();
        param.put("Accesskey", Services.ACCESSKEY);
        param.put("User_Id", new SharedPrefs(UPIActivity.this).getUserId());
        param.put("Update_Type", "QR");

        HashMap<String, File> fileMap = new HashMap<>();
        if (qrFile != null)
        {
            fileMap.put("QR_Image",qrFile);
        }

        new NetworkCall(UPIActivity.this, Services.UPDATE_PROFILE, fileMap, param, new HashMap<>(), true,
                (result,responseCode) -> {});
    }

    /**
     * Each call replaces the reference, so hidePopup can close only the latest dialog. A failing
     * show, for example on a closing window, is only logged.
     */
    private void showPopup()
    {
        progressDialog = new ProgressDialog(UPIActivity.this);
        progressDialog.setMessage("Loading...");
        try{
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Does nothing if showPopup never ran or the dialog is already closed, so it can be called
     * freely.
     */
    private void hidePopup()
    {
        if (progressDialog != null)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }

}
