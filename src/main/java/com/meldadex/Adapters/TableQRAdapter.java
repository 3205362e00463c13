/*
 * Shows one row per table, labelled with its Table_No, with two actions per row. Tapping tvQR
 * opens QRListActivity for that table's QR_Id. Tapping layoutCity opens a full-screen dialog
 * showing a QR code drawn from QR_WA_Url, with the store name and table number. The dialog's share
 * button copies layoutQRShare into a JPEG through takeScreenshot and sends it through openPath as
 * a FileProvider URI. shareQRImage is a second route: it downloads the stored QR image with Glide,
 * writes it through getLocalBitmapUri and shares it with the table text.
 */
package com.meldadex.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.Dashboard.QRListActivity;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.TableQRModel;
import com.meldadex.R;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class TableQRAdapter extends RecyclerView.Adapter<TableQRAdapter.MyViewHolder> {
    /**
     * Used to inflate rows, start activities and read resources; the casts to Activity mean it
     * must be an Activity context.
     */
    private Context context;
    private ArrayList<TableQRModel> dataList;
    /**
     * Holds the file URI written by the last getLocalBitmapUri call made from shareQRImage. It is
     * null when writing failed.
     */
    Uri shareUri = null;

    public TableQRAdapter(Context context, ArrayList<TableQRModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.table_qr_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.tvCity.setText(dataList.get(position).Table_No);

        // The lambda keeps this bind's position, so showPopup reads whatever item sits at that
        // index when the row is tapped.
        holder.layoutCity.setOnClickListener(view -> showPopup(position));

        holder.tvQR.setOnClickListener(view -> {
            Intent intent = new Intent(context, QRListActivity.class);
            // For a row with QR_Id "7" and Table_No "5", QRListActivity receives Type
            // "Table_Multiple_QR", QR_Id "7" and Table_No "5".
            intent.putExtra("Type", "Table_Multiple_QR");
            intent.putExtra("QR_Id", dataList.get(position).QR_Id);
            intent.putExtra("Table_No", dataList.get(position).Table_No);
            // overridePendingTransition must come right after startActivity to set the enter and
            // exit animations of this launch.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);

        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCity)
        TextView tvCity;
        @BindView(R.id.tvQR)
        TextView tvQR;
        @BindView(R.id.btnShare)
        Button btnShare;
        @BindView(R.id.layoutCity)
        LinearLayout layoutCity;
        @BindView(R.id.ivQR)
        ImageView ivQR;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Glide fetches the QR image asynchronously, and the share intent is built only in
     * onResourceReady, once the bitmap has been decoded.
     */
    private void shareQRImage(int pos) {
        String QR_IMAGE = Services.TABLE_QR_IMAGE_URL + dataList.get(pos).QR_Image;
        Glide.with(context)
                .asBitmap()
                .load(QR_IMAGE)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        // When writing the PNG fails, shareUri is null and the intent falls back
                        // to text only.
                        shareUri = getLocalBitmapUri(resource);
                        // With Table_No "5" and Random_Code "AB12", the text is "Table : 5" and
                        // "Code : AB12" on two lines.
                        String shareBody = "Table : " + dataList.get(pos).Table_No + "\nCode : " + dataList.get(pos).Random_Code;
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        if (shareUri == null) {
                            sharingIntent.setType("text/plain");
                        } else {
                            sharingIntent.setType("image/*");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        }
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        context.startActivity(Intent.createChooser(sharingIntent, "Share Via"));


                    }

                    // Nothing is released here because the bitmap is used only inside
                    // onResourceReady and no view keeps it.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                });


    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures folder and returns a file URI to
     * it, or null when any step throws. The millisecond timestamp in the name keeps calls made at
     * different moments from overwriting each other. PNG is lossless, so the quality value 90 has
     * no effect.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            // The stream is closed before the URI is built so the whole image is on disk when a
            // receiving app reads it.
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    private void showPopup(int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.popup_qr, null);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        // requestWindowFeature has to run before setContentView, so the title is removed first;
        // the transparent window background lets only popup_qr's own drawing show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(alertLayout);
        final LinearLayout layoutQRShare = alertLayout.findViewById(R.id.layoutQRShare);
        final ImageView ivQR = alertLayout.findViewById(R.id.ivQR);
        final TextView tvName = alertLayout.findViewById(R.id.tvName);
        final TextView tvMobile = alertLayout.findViewById(R.id.tvMobile);
        final TextView tvWATitle1 = alertLayout.findViewById(R.id.tvWATitle1);
        final TextView tvWATitle2 = alertLayout.findViewById(R.id.tvWATitle2);
        final TextView tvWATitle3 = alertLayout.findViewById(R.id.tvWATitle3);
        Utils.generateQrCode(dataList.get(position).QR_WA_Url, ivQR);
        tvWATitle1.setText(R.string.pay_reward_using_app1);
        tvWATitle2.setText(R.string.pay_reward_to1);
        tvWATitle3.setText(R.string.use_tiny_mobile1);
        // Main2Activity.storeModel must already be set, since Store_Name is read from it directly.
        tvName.setText(Main2Activity.storeModel.Store_Name);
        tvMobile.setText(context.getResources().getString(R.string.table_qr1) + " : " + dataList.get(position).Table_No);

        alertLayout.findViewById(R.id.btnShare).setOnClickListener(v -> {

            // The dialog is dismissed first, and layoutQRShare, still held by this lambda, is then
            // drawn into the screenshot.
            dialog.dismiss();
            takeScreenshot(layoutQRShare);

        });
        dialog.show();
    }

    /**
     * Shares a saved image directly, without a chooser. The authority is the package name plus
     * ".provider" and has to match a FileProvider declared for the app. getUriForFile throws for
     * files outside the provider's configured paths, and that error is only logged below.
     */
    private void openPath(File imageFile) {
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    imageFile);

            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setType("text/plain");
            intentShare.putExtra(Intent.EXTRA_STREAM, uri);

            // This second setType replaces "text/plain", so the intent goes out as image/jpeg.
            intentShare.setType("image/jpeg");
            intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intentShare);
            } catch (ActivityNotFoundException e) {
                // When no app handles ACTION_SEND, the user gets a toast instead of a crash.
                Utils.showToast(context, "Share apps not been installed.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Saves the popup layout as a JPEG on external storage and shares it
    private void takeScreenshot(LinearLayout mainLayout) {
        Date now = new Date();
        CharSequence date = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
        try {
            String mPath = android.os.Environment.getExternalStorageDirectory().toString() + "/" + date + ".jpg";
            // The drawing cache is on only long enough to copy it, and createBitmap makes a copy
            // so the cache can be turned off right away.
            mainLayout.setDrawingCacheEnabled(true);
            // If the layout has not been drawn, getDrawingCache can return null and createBitmap
            // then throws, which ends in the error toast below.
            Bitmap bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
            mainLayout.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            openPath(imageFile);
        } catch (Throwable e) {
            e.printStackTrace();
            Utils.showToast(context, context.getString(R.string.error_try_again));
        }
    }

}
