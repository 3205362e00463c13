/*
 * A single screen serves five forms, chosen by the "Type" intent extra: store updates, adding or
 * editing a product, store payment IDs, adding or editing a product category, and table QR codes.
 * onCreate hides every section and shows only the one that matches Type. Submit handlers build a
 * parameter map holding the access key and the user and store IDs from SharedPrefs, then pass it
 * to a NetworkCall. The NetworkCall callback parses a JSON reply with Status and Message, and on
 * Status "1" it either closes the screen or reloads the QR list. Editing a product depends on
 * order: the category list loads first, then getProduct fills the form and selects the matching
 * spinner entry. The QR path can also draw a QR bitmap, save it as a JPEG and upload it. A
 * subscription check can open a payment popup whose result returns under request code 5006.
 */
package com.meldadex.General;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldadex.Adapters.AddOnAdapter;
import com.meldadex.Adapters.TableQRAdapter;
import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.AddOnItemModel;
import com.meldadex.Models.AddOnModel;
import com.meldadex.Models.ProductCategoryModel;
import com.meldadex.Models.ProductsModel;
import com.meldadex.Models.TableQRModel;
import com.meldadex.Payment.CashFreeActivity;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import droidninja.filepicker.FilePickerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddUpdatesActivity extends AppCompatActivity {
    /**
     * Pool for randomAlphaNumeric: 26 letters plus 10 digits, so a drawn index falls in 0 to 35.
     */
    private static final String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789";
    /**
     * Bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.layoutUp)
    LinearLayout layoutUp;
    @BindView(R.id.layoutPro)
    LinearLayout layoutPro;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edtUpdates)
    EditText edtUpdates;
    @BindView(R.id.spCategory)
    Spinner spCategory;
    @BindView(R.id.edtProduct)
    EditText edtProduct;
    @BindView(R.id.edtPrice)
    EditText edtPrice;
    @BindView(R.id.rbVeg)
    RadioButton rbVeg;
    @BindView(R.id.rbNonVeg)
    RadioButton rbNonVeg;
    @BindView(R.id.rbEgg)
    RadioButton rbEgg;
    @BindView(R.id.cbAddOn)
    CheckBox cbAddOn;
    @BindView(R.id.rvAddOn)
    RecyclerView rvAddOn;
    @BindView(R.id.ivProduct)
    ImageView ivProduct;
    @BindView(R.id.edtCategory)
    EditText edtCategory;
    /**
     * "0" means a new category and sends Type "Add"; any other value is sent as the Update target.
     * On the product form the spinner listener overwrites this field, and "0" then means the
     * "Select Category" placeholder, which submitProducts rejects.
     */
    String Product_Category_Id = "0";
    /**
     * "0" means a new product; any other value turns the form into an update and makes
     * getProductCategory call getProduct once categories are loaded.
     */
    String Product_Id = "0";

    @BindView(R.id.layoutProCategory)
    LinearLayout layoutProCategory;
    @BindView(R.id.layoutPayment)
    LinearLayout layoutPayment;
    @BindView(R.id.edtGPay)
    EditText edtGPay;
    @BindView(R.id.edtPayTm)
    EditText edtPayTm;
    @BindView(R.id.edtPhonePe)
    EditText edtPhonePe;
    @BindView(R.id.edtUPI)
    EditText edtUPI;
    @BindView(R.id.layoutTableQR)
    LinearLayout layoutTableQR;
    @BindView(R.id.edtTable)
    EditText edtTable;
    @BindView(R.id.edtSTable)
    EditText edtSTable;
    @BindView(R.id.edtETable)
    EditText edtETable;
    @BindView(R.id.ivQR)
    ImageView ivQR;
    @BindView(R.id.rvQR)
    RecyclerView rvQR;
    @BindView(R.id.cardTable)
    CardView cardTable;
    @BindView(R.id.layoutRangeTable)
    LinearLayout layoutRangeTable;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    /**
     * addTableQR1 fills this field and Random_Code from the server reply; gen and addTableQR(File)
     * read both afterwards, so that reply must arrive before either runs.
     */
    String QR_WA_Url = "";
    String Random_Code = "";
    /**
     * Tags the file-picker result so onActivityResult can tell it apart from the payment result,
     * which uses 5006.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Add-on rows shown by AddOnAdapter and read by submitProducts; the list is replaced by a new
     * one when the add-on checkbox first appears and again when a product loads.
     */
    ArrayList<AddOnItemModel> addOnItemList = new ArrayList<>();
    ArrayList<TableQRModel> tableQRList = new ArrayList<>();
    /**
     * Compressed copy of the picked image, uploaded as Product_Image only when non-null, so an
     * edit without a new pick sends no image.
     */
    File Image_File;
    /**
     * Index 0 holds the placeholder, so each entry lines up with the same position in the
     * spinner's string list.
     */
    ArrayList<ProductCategoryModel> productCategoryList = new ArrayList<>();
    /**
     * Kept as a field so onActivityResult can dismiss the popup after a successful payment.
     */
    Dialog subDailog;
    /**
     * onCreate needs the "Type" extra, because a switch on a null String throws
     * NullPointerException.
     */
    String Type;
    /**
     * Shared by showPopup and hidePopup; each showPopup call replaces it with a new dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_updates);
        Type = getIntent().getStringExtra("Type");
        // Binding must come before any bound view is used below.
        ButterKnife.bind(this);
        Utils.setStatusBarWhite(this);
        // Both lists sit inside the screen's own scrolling layout, so nested scrolling is turned
        // off and the outer view does the scrolling.
        rvAddOn.setHasFixedSize(true);
        rvAddOn.setLayoutManager(new LinearLayoutManager(AddUpdatesActivity.this));
        rvAddOn.setNestedScrollingEnabled(false);
        rvQR.setHasFixedSize(true);
        rvQR.setLayoutManager(new LinearLayoutManager(AddUpdatesActivity.this));
        rvQR.setNestedScrollingEnabled(false);
        // Start with every section hidden so that the switch below reveals only one of them.
        layoutUp.setVisibility(View.GONE);
        layoutPro.setVisibility(View.GONE);
        layoutPayment.setVisibility(View.GONE);
        // The add-on checkbox stays hidden until add-ons exist, either from onAddOnNew or from a
        // loaded product that has add-ons.
        cbAddOn.setVisibility(View.GONE);

        layoutProCategory.setVisibility(View.GONE);
        layoutTableQR.setVisibility(View.GONE);

        switch (Type) {
            case "Add_Updates":
                layoutUp.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.add_updates);
                break;
            case "Add_Products":
                // The presence of the extra, not its value, picks update over add.
                if (getIntent().hasExtra("Product_Id")) {
                    Product_Id = getIntent().getStringExtra("Product_Id");
                    tvTitle.setText(R.string.update_products);
                } else {
                    Product_Id = "0";
                    tvTitle.setText(R.string.add_products);
                }
                layoutPro.setVisibility(View.VISIBLE);
                // Fills the category spinner and, when editing, goes on to load the product
                // itself.
                getProductCategory();
                break;
            case "Store_Payment":
                layoutPayment.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.payment_details);
                // Reads the static Main2Activity.storeModel, so that object must already be filled
                // before this screen opens with "Store_Payment".
                edtGPay.setText(Main2Activity.storeModel.GPay_No);
                edtPayTm.setText(Main2Activity.storeModel.PayTm_No);
                edtPhonePe.setText(Main2Activity.storeModel.PhonePe_No);
                edtUPI.setText(Main2Activity.storeModel.UPI_ID);
                break;
            case "Product_Category":
                if (getIntent().hasExtra("Product_Category_Id")) {
                    Product_Category_Id = getIntent().getStringExtra("Product_Category_Id");
                    tvTitle.setText(R.string.update_product_category);
                } else {
                    Product_Category_Id = "0";
                    tvTitle.setText(R.string.add_product_category);
                }
                layoutProCategory.setVisibility(View.VISIBLE);
                break;
            case "Table_QR":
                layoutTableQR.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.table_qr);
                getTableQR();
                break;
            default:
                // An unknown Type leaves every section hidden and the title empty.
                tvTitle.setText("");
                break;
        }
        // Tapping the product image opens the single-image picker, whose result arrives under
        // CUSTOM_REQUEST_CODE.
        ivProduct.setOnClickListener(v -> pickImage());
    }

    /**
     * Range mode. addTableQR checks whether cardTable is hidden to choose between sending a range
     * or one table.
     */
    @OnClick({R.id.tvRangeTable, R.id.tvMultipleTables})
    void onMultipleClick(){
        cardTable.setVisibility(View.GONE);
        layoutRangeTable.setVisibility(View.VISIBLE);
    }


    /**
     * Single-table mode: shows the one-number card again, so addTableQR sends Table_No.
     */
    @OnClick(R.id.tvOneTale)
    void onOneClick(){
        cardTable.setVisibility(View.VISIBLE);
        layoutRangeTable.setVisibility(View.GONE);
    }


    /**
     * Asks the server whether the store's QR subscription is active. On Status "1" it shows the
     * message with End_Date changed from yyyy-MM-dd to dd MMM yyyy. Otherwise it shows the message
     * and opens the popup with isExist false, so tapping away closes the screen. The finally block
     * loads the table list whatever the outcome.
     */
    private void getSub(){
        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Store_Id", new SharedPrefs(this).getStoreId());
        params.put("Type", "Subscription_Check_QR");

        HashMap<String, String> paramsf = new HashMap<>();

        NetworkCall networkCall = new NetworkCall(this, Services.SUBSCRIPTION, params, paramsf, true,
                (response, error) -> {

                    try {
                        JSONObject object = new JSONObject(response);
                        String Status = object.getString("Status");
                        String Message = object.getString("Message");
                        // Read before the status check, so a reply without Subscription_Amount
                        // throws here and skips both branches; the finally block still loads the
                        // table list.
                        String Subscription_Amount = object.getString("Subscription_Amount");

                        if (Status.equals("1")) {
                            String End_Date = object.getString("End_Date");

                            String end_date = Utils.convertDate("yyyy-MM-dd", "dd MMM yyyy", End_Date);
                            tvEndDate.setText(Message + " " + end_date);
                        } else {
                            tvEndDate.setText(Message);

                            showSubPopup(Subscription_Amount, false);
                        }
                        // Tapping the end-date text reopens the popup with isExist true, so this
                        // time it can be dismissed without leaving the screen.
                        tvEndDate.setOnClickListener(view -> showSubPopup(Subscription_Amount, true));

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        getTableQR();
                    }
                });
    }

    /**
     * Records a finished payment: the payment id from CashFreeActivity goes as Notes. On Status
     * "1" the end-date text and its click handler are refreshed; any other status only shows a
     * toast.
     */
    private void addSub(String payId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Store_Id", new SharedPrefs(this).getStoreId());
        params.put("Type", "Subscription_Add_QR");
        params.put("Notes", payId);

        HashMap<String, String> paramsf = new HashMap<>();

        NetworkCall networkCall = new NetworkCall(this, Services.SUBSCRIPTION, params, paramsf, true,
                (response, error) -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        String Status = object.getString("Status");
                        String Message = object.getString("Message");
                        String Subscription_Amount = object.getString("Subscription_Amount");
                        if (Status.equals("1")) {

                            String End_Date = object.getString("End_Date");

                            String end_date = Utils.convertDate("yyyy-MM-dd", "dd MMM yyyy", End_Date);

                            tvEndDate.setText(Message + " " + end_date);

                            tvEndDate.setOnClickListener(view -> showSubPopup(Subscription_Amount, true));

                        } else {
                            Utils.showToast(this, Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Opens a full-screen, non-cancelable dialog, so the back key does not close it. Tapping the
     * background closes it; when isExist is false that tap also leaves the screen. The upgrade
     * button starts CashFreeActivity with the user's details and the amount, and the reply arrives
     * in onActivityResult under request code 5006.
     */
    public void showSubPopup(String Subscription_Amount,boolean isExist) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_sub, null);

        View btnUpgrade = popupView.findViewById(R.id.btnUpgrade);

        subDailog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        subDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        subDailog.setCancelable(false);
        subDailog.setContentView(popupView);
        popupView.setOnClickListener(view ->{
            if(isExist)
                subDailog.dismiss();
            else {
                subDailog.dismiss();
                onBackPressed();
            }
        });
        btnUpgrade.setOnClickListener(v -> {

            String name = new SharedPrefs(this).getUserData("Name");
            String mobile = new SharedPrefs(this).getUserData("Mobile_No");
            String email = new SharedPrefs(this).getUserData("Email_Id");
            // An amount of "499" gives the note "499 INR Subscription purchase".
            String note = Subscription_Amount + " INR Subscription purchase";

            Intent intent = new Intent(this, CashFreeActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("mobile", mobile);
            intent.putExtra("email", email);
            intent.putExtra("note", note);
            intent.putExtra("amount", Subscription_Amount);
            intent.putExtra("points", "0");
            intent.putExtra("Type", "Subscription");
            startActivityForResult(intent, 5006);
            overridePendingTransition(R.anim.enter, R.anim.exit);

        });
        subDailog.show();
    }

    /**
     * Starts the local QR step: it captures the current URL and shows the progress dialog. It then
     * builds the file name from the app name without spaces, "_" and Random_Code, so "My App" with
     * "AB12" gives "MyApp_AB12". After a 3000 ms delay on a Handler it runs genQR; an exception
     * there is only printed.
     */
    private void gen() {
        String url = QR_WA_Url;

        showPopup();

        String app_name = getResources().getString(R.string.app_name).replaceAll(" ", "");
        String FileName = app_name + "_" + Random_Code;
        new Handler().postDelayed(() -> {
            try {

                genQR(url, FileName);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 3000);
    }

    /**
     * Encodes the URL as a QR bitmap, saves it to storage, shows the saved file in ivQR, hides the
     * progress dialog, then uploads the same file through addTableQR(File).
     */
    private void genQR(String url, String fileName) throws Exception {

        String path = saveImage(textToQR(url), fileName);
        File file = new File(path);
        Glide.with(AddUpdatesActivity.this)
                .load(file)
                .thumbnail(Glide.with(AddUpdatesActivity.this).load(R.drawable.ic_new_tiny_upi))
                .into(ivQR);
        hidePopup();
        addTableQR(file);
    }


    /**
     * A new dialog is made on each call and shown as non-cancelable; a failure in show is caught
     * so the flow that follows still runs.
     */
    private void showPopup() {
        progressDialog = new ProgressDialog(AddUpdatesActivity.this);
        progressDialog.setMessage("Loading...");
        try {
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The null check covers calls made before showPopup has ever run.
     */
    private void hidePopup() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds a 500 by 500 QR bitmap. It returns null when the encoder rejects its arguments with
     * IllegalArgumentException, while a WriterException goes up to the caller. Dark modules take
     * R.color.black and light ones R.color.white.
     */
    private Bitmap textToQR(String text) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    text,
                    BarcodeFormat.QR_CODE, 500, 500, null
            );
        } catch (IllegalArgumentException e) {
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {

            // Pixels are stored row by row, so (x, y) sits at y * width + x; with width 500, the
            // pixel at (3, 2) is index 1003.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }


    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, then writes it to a folder named
     * after the app (spaces removed) at the root of external storage, creating the folder and its
     * parents if needed. It returns the file's absolute path, or "" when an IOException occurs.
     */
    private String saveImage(Bitmap finalBitmap, String FileName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        String app_name = getResources().getString(R.string.app_name).replaceAll(" ", "");

        File myDir = new File(Environment.getExternalStorageDirectory() + "/" + app_name);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }


        try {
            File f = new File(myDir, FileName + ".jpg");
            // createNewFile does nothing if the file exists; the FileOutputStream below then
            // overwrites it, so a repeated name replaces the old image.
            f.createNewFile();

            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());

            // Registers the file with the media scanner so it shows up in gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            fo.close();


            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Payment result. Only RESULT_OK is handled, and the "isSuccess" extra then decides
        // between recording the subscription and showing an error toast.
        if (requestCode == 5006 && resultCode == RESULT_OK) {
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if (isSuccess) {
                if(subDailog!=null){
                    if(subDailog.isShowing())
                        subDailog.dismiss();
                }
                String payId = data.getStringExtra("payId");

                addSub(payId);

            } else {
                Utils.showToast(this, getResources().getString(R.string.error_in_pay));
            }
        }
        // Picker result: only the first selected path is used. It is compressed, kept in
        // Image_File for the next product submit, and shown in ivProduct.
        if (requestCode == CUSTOM_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Copies the returned list into a new ArrayList before reading it.
            ArrayList<String> photoPaths = new ArrayList<>(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            if (photoPaths.size() != 0) {
                Image_File = new File(photoPaths.get(0));
                Image_File = Utils.compressImage(AddUpdatesActivity.this, Image_File);
                Glide.with(AddUpdatesActivity.this)
                        .load(Image_File)
                        .thumbnail(Glide.with(AddUpdatesActivity.this).load(R.drawable.def_img))
                        .into(ivProduct);
            }

        }
    }

    /**
     * Opens the picker for one photo, with the camera allowed and video and GIFs excluded; the
     * result returns under CUSTOM_REQUEST_CODE.
     */
    private void pickImage() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(new ArrayList<>())
                .setActivityTheme(R.style.FilePickerTheme)
                .setActivityTitle("Please select media")
                .enableVideoPicker(false)
                .enableCameraSupport(true)
                .showGifs(false)
                .showFolderView(true)
                .enableSelectAll(false)
                .enableImagePicker(true)
                .setCameraPlaceholder(R.drawable.ic_camera)
                .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .pickPhoto(AddUpdatesActivity.this, CUSTOM_REQUEST_CODE);
    }


    /**
     * The first tap reveals the add-on checkbox and starts a new empty list. Each tap then appends
     * a blank row with id "0" and sets a new adapter on the list. submitProducts later sends only
     * rows whose name and price are both non-empty.
     */
    @OnClick(R.id.tvAddOn)
    void onAddOnNew() {
        if (cbAddOn.getVisibility() == View.GONE) {
            cbAddOn.setVisibility(View.VISIBLE);
            addOnItemList = new ArrayList<>();
        }
        AddOnItemModel addOnItem = new AddOnItemModel();
        addOnItem.Addon_Item_Id = "0";
        addOnItem.Addon_Item_Name = "";
        addOnItem.Addon_Item_Price = "";
        addOnItemList.add(addOnItem);
        AddOnAdapter addOnAdapter = new AddOnAdapter(AddUpdatesActivity.this, addOnItemList);
        rvAddOn.setAdapter(addOnAdapter);
    }


    /**
     * Draws count characters, each picked uniformly from the 36-symbol pool; a count of 0 returns
     * "". A Math.random value of 0.5 gives index 18, which is 'S'.
     */
    public static String randomAlphaNumeric(int count) {
        StringBuilder builder = new StringBuilder();
        while (count-- != 0) {
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }


    /**
     * The mode comes from cardTable's visibility. When the card is hidden (range mode), both the
     * start and end table numbers are required and sent as Start_Table_No and End_Table_No.
     * Otherwise one Table_No is required. Both paths end in addTableQRNew.
     */
    @OnClick(R.id.btnAdd)
    void addTableQR() {
       if(cardTable.getVisibility()==View.GONE){
           String sTable = edtSTable.getText().toString().trim();
           String eTable = edtETable.getText().toString().trim();
           if (sTable.equals("")) {
               Utils.showAlert(this, getResources().getString(R.string.plz_enter_s_table), getResources().getString(R.string.qr));
           } else if (eTable.equals("")) {
               Utils.showAlert(this, getResources().getString(R.string.plz_enter_e_table), getResources().getString(R.string.qr));
           } else {

               HashMap<String, String> paramsf = new HashMap<>();
               paramsf.put("Accesskey", Services.ACCESSKEY);
               paramsf.put("User_Id", new SharedPrefs(this).getUserId());
               paramsf.put("Store_Id", new SharedPrefs(this).getStoreId());
               paramsf.put("Start_Table_No", sTable);
               paramsf.put("End_Table_No", eTable);

               addTableQRNew(paramsf);
           }
       } else {
           String Table_No = edtTable.getText().toString().trim();
           if (Table_No.equals("")) {
               Utils.showAlert(this, getResources().getString(R.string.plz_enter_table), getResources().getString(R.string.qr));
           } else {
               HashMap<String, String> paramsf = new HashMap<>();
               paramsf.put("Accesskey", Services.ACCESSKEY);
               paramsf.put("User_Id", new SharedPrefs(this).getUserId());
               paramsf.put("Store_Id", new SharedPrefs(this).getStoreId());
               paramsf.put("Table_No", Table_No);

               addTableQRNew(paramsf);
           }
       }

    }

    /**
     * Fetches the store's table QR entries, maps each JSON object to a TableQRModel with
     * JsonParser, and replaces both the list and its adapter. A parse failure leaves the previous
     * list on screen.
     */
    private void getTableQR() {
        HashMap<String, String> paramsf = new HashMap<>();
        paramsf.put("Accesskey", Services.ACCESSKEY);
        paramsf.put("User_Id", new SharedPrefs(this).getUserId());
        paramsf.put("Store_Id", new SharedPrefs(this).getStoreId());

        HashMap<String, String> params = new HashMap<>();

        new NetworkCall(this, Services.TABLE_QR, paramsf, params, false,
                (response, responseCode) -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("Table_QR");
                        tableQRList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            TableQRModel tableQRModel = new TableQRModel();
                            tableQRModel = (TableQRModel) JsonParser.parseJson(jsonObject, tableQRModel);
                            tableQRList.add(tableQRModel);
                        }
                        TableQRAdapter tableQRAdapter = new TableQRAdapter(AddUpdatesActivity.this, tableQRList);
                        rvQR.setAdapter(tableQRAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Asks the server for a short link ("Add_Type" "Short_Url") for the table in edtTable. On
     * Status "1" it stores QR_WA_Url and Random_Code before calling gen, because gen and the later
     * upload both read those fields.
     */
    private void addTableQR1() {

        String Table_No = edtTable.getText().toString().trim();

        HashMap<String, String> paramsf = new HashMap<>();
        paramsf.put("Accesskey", Services.ACCESSKEY);
        paramsf.put("User_Id", new SharedPrefs(this).getUserId());
        paramsf.put("Store_Id", new SharedPrefs(this).getStoreId());
        paramsf.put("Table_No", Table_No);
        paramsf.put("Add_Type", "Short_Url");

        HashMap<String, String> params = new HashMap<>();

        new NetworkCall(this, Services.ADD_TABLE_QR, paramsf, params, true,
                (response, responseCode) -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        String Status = object.getString("Status");
                        String Message = object.getString("Message");
                        if (Status.equals("1")) {
                            QR_WA_Url = object.getString("QR_WA_Url");
                            Random_Code = object.getString("Random_Code");
                            gen();
                        } else {
                            Utils.showAlert(AddUpdatesActivity.this, Message, getResources().getString(R.string.qr));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Final step of the local QR path. It sends the table number, Random_Code and QR_WA_Url, and
     * attaches the saved image as QR_Image when the file is non-null. On success it reloads the
     * list.
     */
    private void addTableQR(File QR_Image) {

        // The table number is read again from edtTable at upload time, so editing that field
        // during the 3000 ms delay changes which table is sent.
        String Table_No = edtTable.getText().toString().trim();

        HashMap<String, String> paramsf = new HashMap<>();
        paramsf.put("Accesskey", Services.ACCESSKEY);
        paramsf.put("User_Id", new SharedPrefs(this).getUserId());
        paramsf.put("Store_Id", new SharedPrefs(this).getStoreId());
        paramsf.put("Table_No", Table_No);
        paramsf.put("Random_Code", Random_Code);
        paramsf.put("QR_WA_Url", QR_WA_Url);

        HashMap<String, File> paramsfile = new HashMap<>();
        if (QR_Image != null)
            paramsfile.put("QR_Image", QR_Image);

        new NetworkCall(this, Services.ADD_TABLE_QR, paramsfile, paramsf, new HashMap<String, String>(), true,
                (response, responseCode) -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        String Status = object.getString("Status");
                        String Message = object.getString("Message");
                        if (Status.equals("1")) {
                            Utils.showToast(this, Message);
                            getTableQR();
                        } else {
                            Utils.showAlert(AddUpdatesActivity.this, Message, getResources().getString(R.string.qr));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Sends the single-table or range parameters built by addTableQR. On Status "1" it shows a
     * toast and reloads the list; otherwise it shows the server message in an alert.
     */
    private void addTableQRNew(HashMap<String,String> paramsf) {


        HashMap<String, String> params = new HashMap<>();

        new NetworkCall(this, Services.ADD_TABLE_QR, paramsf, params, true,
                (response, responseCode) -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        String Status = object.getString("Status");
                        String Message = object.getString("Message");
                        if (Status.equals("1")) {
                            Utils.showToast(this, Message);
                            getTableQR();
                        } else {
                            Utils.showAlert(AddUpdatesActivity.this, Message, getResources().getString(R.string.qr));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Requires a non-empty name. A Product_Category_Id of "0" sends Type "Add"; any other id sends
     * "Update" with that id. Success closes the screen.
     */
    @OnClick(R.id.btnSubmitCatgeory)
    void addProCategory() {

        String Product_Category_Name = edtCategory.getText().toString().trim();

        if (Product_Category_Name.equals("")) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_product_category), getResources().getString(R.string.product_category_name));
        } else {

            HashMap<String, String> paramsf = new HashMap<>();
            paramsf.put("Accesskey", Services.ACCESSKEY);
            paramsf.put("User_Id", new SharedPrefs(this).getUserId());
            paramsf.put("Store_Id", new SharedPrefs(this).getStoreId());
            paramsf.put("Product_Category_Name", Product_Category_Name);
            if (Product_Category_Id.equals("0")) {
                paramsf.put("Type", "Add");

            } else {
                paramsf.put("Type", "Update");
                paramsf.put("Product_Category_Id", Product_Category_Id);
            }

            HashMap<String, String> params = new HashMap<>();

            new NetworkCall(this, Services.ADD_PRODUCT_CATEGORY, paramsf, params, true,
                    (response, responseCode) -> {
                        try {
                            JSONObject object = new JSONObject(response);
                            String Status = object.getString("Status");
                            String Message = object.getString("Message");
                            if (Status.equals("1")) {
                                Utils.showToast(this, Message);
                                onBackPressed();
                            } else {
                                Utils.showAlert(AddUpdatesActivity.this, Message, getResources().getString(R.string.profile));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Sends all four payment fields as typed, empty strings included, with no field check, under
     * Type "Update_Store_Payment" through addStoreOffer.
     */
    @OnClick(R.id.btnSubmitPayment)
    void savePaymentStore() {

        String UPI = edtUPI.getText().toString().trim();
        String PayTm = edtPayTm.getText().toString().trim();
        String GPay = edtGPay.getText().toString().trim();
        String PhonePe = edtPhonePe.getText().toString().trim();

        HashMap<String, String> paramsf = new HashMap<>();
        paramsf.put("Accesskey", Services.ACCESSKEY);
        paramsf.put("User_Id", new SharedPrefs(this).getUserId());
        paramsf.put("Type", "Update_Store_Payment");
        paramsf.put("Store_Id", new SharedPrefs(this).getStoreId());
        paramsf.put("UPI_ID", UPI);
        paramsf.put("PayTm_No", PayTm);
        paramsf.put("GPay_No", GPay);
        paramsf.put("PhonePe_No", PhonePe);

        addStoreOffer(paramsf);
    }

    /**
     * Validation runs in order: name, then price, then a real category, where "" and the "0"
     * placeholder are both rejected. The food type defaults to "Veg" when no radio button is
     * checked. The add-on type is "C" when the checkbox is ticked and "R" otherwise. Type is
     * "Add_Product" when Product_Id is "0" and "Update_Product" otherwise.
     */
    @OnClick(R.id.btnSubmit)
    void submitProducts() {

        String Product_Name = edtProduct.getText().toString().trim();
        String Price = edtPrice.getText().toString().trim();
        String Product_Type = "Veg";
        if (!rbVeg.isChecked()) {
            if (rbNonVeg.isChecked()) {
                Product_Type = "Non Veg";
            } else if (rbEgg.isChecked()) {
                Product_Type = "Eggetarian";
            }
        }

        if (Product_Name.equals("")) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_products), getResources().getString(R.string.products));
        } else if (Price.equals("")) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_products_price), getResources().getString(R.string.products));
        } else if (Product_Category_Id.equals("") || Product_Category_Id.equals("0")) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_product_category), getResources().getString(R.string.products));
        } else {
            String AddOn_Type = "R";
            if (cbAddOn.isChecked()) {
                AddOn_Type = "C";
            }

            HashMap<String, String> paramsf = new HashMap<>();
            paramsf.put("Accesskey", Services.ACCESSKEY);
            paramsf.put("User_Id", new SharedPrefs(this).getUserId());
            paramsf.put("Store_Id", new SharedPrefs(this).getStoreId());
            paramsf.put("Product_Name", Product_Name);
            paramsf.put("Price", Price);
            paramsf.put("Product_Category_Id", Product_Category_Id);
            paramsf.put("Product_Type", Product_Type);
            paramsf.put("Addon_Type", AddOn_Type);

            if (Product_Id.equals("0")) {
                paramsf.put("Type", "Add_Product");
            } else {
                paramsf.put("Type", "Update_Product");
                paramsf.put("Product_Id", Product_Id);
            }
            // ind counts only the rows that are sent, so the indexes stay gap-free. Rows A/5,
            // blank, B/7 are sent as Addon_Item_Name[0]=A and Addon_Item_Name[1]=B with their
            // prices and ids.
            int ind = 0;
            for (int i = 0; i < addOnItemList.size(); i++) {
                AddOnItemModel addOnItemModel = addOnItemList.get(i);
                if (!addOnItemModel.Addon_Item_Price.equals("") && !addOnItemModel.Addon_Item_Name.equals("")) {
                    paramsf.put("Addon_Item_Name[" + ind + "]", addOnItemModel.Addon_Item_Name);
                    paramsf.put("Addon_Item_Price[" + ind + "]", addOnItemModel.Addon_Item_Price);
                    paramsf.put("Addon_Item_Id[" + ind + "]", addOnItemModel.Addon_Item_Id);
                    ind++;
                }
            }

            HashMap<String, File> paramsfile = new HashMap<>();

            if (Image_File != null) {
                paramsfile.put("Product_Image", Image_File);

            }

            addProduct(paramsf, paramsfile);
        }
    }


    /**
     * Requires non-empty text, then posts it with Type "Add_Updates"; success closes the screen.
     */
    @OnClick(R.id.btnSubmitUP)
    void submitUpdates() {
        String Updates = edtUpdates.getText().toString().trim();
        if (Updates.equals("")) {
            Utils.showAlert(this, getResources().getString(R.string.plz_provide_up), getResources().getString(R.string.updates));
        } else {

            HashMap<String, String> paramsf = new HashMap<>();
            paramsf.put("Accesskey", Services.ACCESSKEY);
            paramsf.put("User_Id", new SharedPrefs(this).getUserId());
            paramsf.put("Store_Id", new SharedPrefs(this).getStoreId());
            paramsf.put("Type", "Add_Updates");
            paramsf.put("Updates", Updates);

            addUpdates(paramsf);
        }
    }

    /**
     * Success handlers call this method to close the screen, and it applies the slide-out
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        onBackPressed();
    }

    /**
     * Multipart request: the file map carries Product_Image when one was picked. Status "1" shows
     * a toast and closes the screen; any other status shows the server message.
     */
    private void addProduct(HashMap<String, String> paramsf, HashMap<String, File> paramsfile) {

        new NetworkCall(this, Services.ADD_PRODUCT, paramsfile, paramsf, new HashMap<String, String>(), true,
                (response, responseCode) -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        String Status = object.getString("Status");
                        String Message = object.getString("Message");
                        if (Status.equals("1")) {
                            Utils.showToast(this, Message);
                            onBackPressed();
                        } else {
                            Utils.showAlert(AddUpdatesActivity.this, Message, getResources().getString(R.string.profile));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Posts the updates text; Status "1" closes the screen, and any other status shows the server
     * message in an alert.
     */
    private void addUpdates(HashMap<String, String> params) {

        new NetworkCall(this, Services.ADD_UPDATES, params, new HashMap<String, String>(), true,
                (response, responseCode) -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        String Status = object.getString("Status");
                        String Message = object.getString("Message");
                        if (Status.equals("1")) {
                            Utils.showToast(this, Message);
                            onBackPressed();
                        } else {
                            Utils.showAlert(AddUpdatesActivity.this, Message, getResources().getString(R.string.profile));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Used by savePaymentStore. Status "1" closes the screen; otherwise the message is shown in an
     * alert.
     */
    private void addStoreOffer(HashMap<String, String> params) {

        new NetworkCall(this, Services.ADD_STORE_OFFERS, params, new HashMap<String, String>(), true,
                (response, responseCode) -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        String Status = object.getString("Status");
                        String Message = object.getString("Message");
                        if (Status.equals("1")) {
                            Utils.showToast(this, Message);
                            onBackPressed();
                        } else {
                            Utils.showAlert(AddUpdatesActivity.this, Message, getResources().getString(R.string.profile));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Loads the store's categories into the spinner, with a "Select Category" placeholder at index
     * 0 in both lists. Because the lists stay aligned, the spinner position indexes
     * productCategoryList directly in the listener. Picking the placeholder sets the id to "0",
     * which submitProducts rejects.
     */
    private void getProductCategory() {
        HashMap<String, String> params = new HashMap<>();

        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", new SharedPrefs(this).getUserId());
        params.put("Store_Id", new SharedPrefs(this).getStoreId());

        HashMap<String, String> paramsf = new HashMap<>();

        new NetworkCall(this, Services.PRODUCT_CATEGORY, params, paramsf, true,
                (response, responseCode) -> {

                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("Product_Category");
                        productCategoryList = new ArrayList<>();
                        ProductCategoryModel productCategoryModel = new ProductCategoryModel();
                        productCategoryModel.Product_Category_Id = "0";
                        productCategoryModel.Product_Category_Name = "Select Category";
                        productCategoryList.add(productCategoryModel);
                        ArrayList<String> productCatList = new ArrayList<>();
                        productCatList.add("Select Category");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ProductCategoryModel productCategoryModel1 = new ProductCategoryModel();
                            productCategoryModel1 = (ProductCategoryModel) JsonParser.parseJson(jsonObject, productCategoryModel1);
                            productCatList.add(productCategoryModel1.Product_Category_Name);
                            productCategoryList.add(productCategoryModel1);
                        }
                        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.sp_item1, productCatList);
                        spCategory.setAdapter(adapter);
                        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Product_Category_Id = productCategoryList.get(position).Product_Category_Id;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Load the product only once the category list is ready for selection
                        if (!Product_Id.equals("0")) {
                            getProduct();
                        }
                    }
                });
    }

    /**
     * Fills the edit form from the product details: name, price, add-ons, image, food type and
     * category. It must run after getProductCategory has built productCategoryList, because the
     * category loop at the end searches that list.
     */
    private void getProduct() {
        HashMap<String, String> params = new HashMap<>();

        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Product_Id", Product_Id);

        HashMap<String, String> paramsf = new HashMap<>();

        new NetworkCall(this, Services.PRODUCT_DETAILS, params, paramsf, false,
                (response, responseCode) -> {

                    try {
                        JSONObject jo = new JSONObject(response);
                        JSONObject object = jo.getJSONObject("Products");
                        ProductsModel productsModel = new ProductsModel();
                        productsModel = (ProductsModel) JsonParser.parseJson(object, productsModel);
                        edtPrice.setText(productsModel.Price);
                        edtProduct.setText(productsModel.Product_Name);
                        // When "AddOn" is present, "AddOn_Item" must be present too; otherwise
                        // getJSONArray throws and the image, type and category below stay
                        // unfilled.
                        if (object.has("AddOn")) {
                            AddOnModel addOnModel = new AddOnModel();
                            addOnModel = (AddOnModel) JsonParser.parseJson(object.getJSONObject("AddOn"), addOnModel);
                            JSONArray array = object.getJSONArray("AddOn_Item");
                            addOnItemList = new ArrayList<>();
                            cbAddOn.setVisibility(View.VISIBLE);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                AddOnItemModel addOnItemModel = new AddOnItemModel();
                                addOnItemModel = (AddOnItemModel) JsonParser.parseJson(jsonObject, addOnItemModel);
                                addOnItemList.add(addOnItemModel);
                            }
                            AddOnAdapter addOnAdapter = new AddOnAdapter(AddUpdatesActivity.this, addOnItemList);
                            rvAddOn.setAdapter(addOnAdapter);
                            addOnModel.addOnItemList = addOnItemList;
                            productsModel.addOnList = new ArrayList<>();
                            productsModel.addOnList.add(addOnModel);

                            // The checkbox is ticked when the add-on type contains "C", which
                            // matches the "C" that submitProducts sends for a ticked box.
                            cbAddOn.setChecked(addOnModel.Addon_Type.contains("C"));
                        } else {
                            productsModel.addOnList = new ArrayList<>();
                        }

                        // The image URL is the PRODUCTS_IMAGE_URL base followed by the stored file
                        // name.
                        Glide.with(AddUpdatesActivity.this)
                                .load(Services.PRODUCTS_IMAGE_URL + productsModel.Product_Image)
                                .thumbnail(Glide.with(AddUpdatesActivity.this).load(R.drawable.def_img))
                                .into(ivProduct);

                        // An unknown food type falls back to Veg, the same default submitProducts
                        // uses.
                        switch (productsModel.Product_Type) {
                            case "Veg":
                                rbVeg.setChecked(true);
                                break;
                            case "Non Veg":
                                rbNonVeg.setChecked(true);
                                break;
                            case "Eggetarian":
                                rbEgg.setChecked(true);
                                break;
                            default:
                                rbVeg.setChecked(true);
                                break;
                        }
                        // Finds the product's category by id and selects that position; the
                        // spinner listener then stores the id in Product_Category_Id. If no entry
                        // matches, the selection stays where it was.
                        for (int i = 0; i < productCategoryList.size(); i++) {
                            if (productCategoryList.get(i).Product_Category_Id.equals(productsModel._Product_Category_Id)) {
                                spCategory.setSelection(i);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }
}
