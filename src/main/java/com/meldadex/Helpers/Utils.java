/*
 * Static helpers used across the app's screens: alert dialogs and toasts, keyboard hiding, status
 * bar colouring, date re-formatting and picking, image downsizing, QR rendering, clipboard copy,
 * device and build details, and intents that dial, open the store or a web page, or share text.
 * The public static lists are shared data that screens read directly. No method keeps a Context;
 * each works on the Activity or Context passed in. Methods that show dialogs or touch views need
 * to run on the main thread.
 */
package com.meldadex.Helpers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meldadex.BuildConfig;
import com.meldadex.General.WebNewActivity;
import com.meldadex.Models.BannerModel;
import com.meldadex.Models.CityStateModel;
import com.meldadex.Models.ContactsModel;
import com.meldadex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    // Caches shared by the screens; each is replaced or filled by its loader.
    public static ArrayList<BannerModel> bannerList = new ArrayList<>();
    /**
     * CityStateActivity hands this list object itself to its adapter, so a new list assigned here
     * after that screen opened is not the one it shows.
     */
    public static ArrayList<CityStateModel> cityStateList = new ArrayList<>();
    public static ArrayList<String> cityStateNameList = new ArrayList<>();
    public static ArrayList<ContactsModel> contactsList = new ArrayList<>();

    private static final int MAX_IMAGE_SIDE = 1280;
    private static final int QR_SIZE = 512;

    /**
     * Dismissed by OK or, since it stays cancelable, by the back key or a tap outside.
     */
    public static void showAlert(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Not cancelable, so the user must press OK, which runs onPositive; the dialog closes after
     * the listener either way.
     */
    public static void showAlert(Context context, String message, String title,
                                 DialogInterface.OnClickListener onPositive) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", onPositive)
                .show();
    }

    /**
     * Same as above with an added Cancel button, so the user has to pick OK or Cancel.
     */
    public static void showAlert(Context context, String message, String title,
                                 DialogInterface.OnClickListener onPositive,
                                 DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", onPositive)
                .setNegativeButton("Cancel", onNegative)
                .show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard using editText's window token, so editText must be attached to the
     * activity's window; activity only supplies the system service.
     */
    public static void closeKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void setStatusBarWhite(Activity activity) {
        setStatusBar(activity, Color.WHITE, true);
    }

    public static void setStatusBarGray(Activity activity) {
        setStatusBar(activity, Color.LTGRAY, true);
    }

    /**
     * Colours the status bar with the app's accent colour and light icons. The only type the app
     * passes is "normal".
     */
    public static void setStatusBarGradient(Activity activity, String type) {
        setStatusBar(activity, ContextCompat.getColor(activity, R.color.cp_new), false);
    }

    /**
     * Shared by the three public status bar setters; passing true for lightBar asks for dark icons
     * to suit a light colour.
     */
    private static void setStatusBar(Activity activity, int color, boolean lightBar) {
        Window window = activity.getWindow();
        // Translucent status must be off and system bar backgrounds on, or the window does not
        // draw the colour set next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-bar flag exists from Android M on. The flags are read, changed and written
        // back so that other system UI flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (lightBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Re-formats a date string. Returns "" when the value is null or does not match fromPattern.
     */
    public static String convertDate(String fromPattern, String toPattern, String value) {
        try {
            // Both formats use the device's default locale, so month names and digits in value and
            // in the result follow it.
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(value);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Whether typed points read as a number, such as "5" or "2.5"; a lone "." does not.
     */
    public static boolean isNumber(String text) {
        try {
            // Double.parseDouble trims surrounding whitespace and accepts exponent forms such as
            // "1e2", so those count as numbers too.
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Writes a JPEG copy of the image into the cache directory, scaled down so that its longer
     * side is at most MAX_IMAGE_SIDE. Returns the original file when it cannot be decoded or
     * written.
     */
    public static File compressImage(Context context, File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the dimensions, without allocating pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still leave a side of at least
        // MAX_IMAGE_SIDE. For 4000x3000, 2000 >= 1280 gives 2, then 1000 and 750 stop the loop, so
        // decoding yields about 2000x1500. A file that cannot be read leaves both bounds at -1 and
        // the sample size at 1.
        while (bounds.outWidth / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE
                || bounds.outHeight / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        // Finishes the downsizing exactly: the 2000x1500 decode gets a ratio of 0.64 and becomes
        // 1280x960.
        if (longest > MAX_IMAGE_SIDE) {
            float ratio = (float) MAX_IMAGE_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
            // createScaledBitmap may return the same bitmap when the size is unchanged, and
            // recycling it then would break the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        // Each call writes a new file, named by the current time, in the app's cache directory,
        // which the system may clear.
        File out = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            // Runs whether the JPEG was written or writing failed, freeing the pixels; the
            // returned File is all the caller gets.
            bitmap.recycle();
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            showToast(context, "Copied to clipboard");
        }
    }

    /**
     * A number unique enough for order ids: the current time in milliseconds.
     */
    public static String generateNumber() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Renders text as a black-on-white QR code and shows it in target; on an encoding failure,
     * target keeps whatever it showed before.
     */
    public static void generateQrCode(String text, ImageView target) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            // Pixels are row-major: point (x, y) goes to y * width + x, as setPixels expects with
            // a stride of width.
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            target.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getFullVersion(Context context) {
        return "Version " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";
    }

    /**
     * ACTION_DIAL only fills the dialer with the number and the user places the call, so no call
     * permission is needed.
     */
    public static void normalCall(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * Opens a date picker starting at today and writes the picked date into target, formatted
     * with pattern.
     */
    public static void openCalender(Activity activity, TextView target, String pattern) {
        Calendar now = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar.set expects, so it is passed through
        // unchanged; the time of day stays at the current time.
        new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth);
            target.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(picked.getTime()));
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            // The market: link opens the Play Store app; where nothing handles it, the web page
            // for the same listing is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Shows url inside the app (WebNewActivity) under the given title.
     */
    public static void openWeb(Context context, String title, String url) {
        Intent intent = new Intent(context, WebNewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Hands url to any app that can view it (browser, WhatsApp, ...).
     */
    public static void openWebEx(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareApp(Context context) {
        // The share text is the app name followed by its store link, built from this package's
        // name.
        String message = context.getResources().getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName();
        shareApp(context, message);
    }

    public static void shareApp(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // Wrapped in a chooser so the user picks the target app each time, even if a default is
        // set.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
