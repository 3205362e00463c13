/*
 * Downloads one file from the server in the IntentService worker, saves it under a folder on
 * external storage and shows progress in a notification. onHandleIntent copies the intent extras
 * into fields, prepares the channel and the notification builder, then calls initRetrofit, which
 * runs the request synchronously and passes the body to downloadImage. downloadImage streams the
 * body to disk, updating the notification per chunk, and then onDownloadComplete sends a local
 * PROGRESS_UPDATE broadcast and switches the notification to its finished state. The builder and
 * manager fields are shared by these methods and every notification uses id 0, so onHandleIntent
 * must set them up before the others run.
 */
package com.meldadex.WS;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meldadex.Dashboard.Main2Activity;
import com.meldadex.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class BackgroundNotificationService extends IntentService {
    String path, name, disp_name;

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    /**
     * The string passed to IntentService names its worker thread.
     */
    public BackgroundNotificationService() {
        super("Service");
    }

    /**
     * Runs on the worker thread, one intent at a time, and the whole download happens inside this
     * call.
     */
    @Override
    protected void onHandleIntent( Intent intent) {
        path = intent.getStringExtra("path");
        name = intent.getStringExtra("name");
        disp_name = intent.getStringExtra("disp_name");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; this one has low importance with sound,
        // lights and vibration off, so the frequent progress updates make no noise.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("id", "an", NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription("no sound");
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            notificationManager.createNotificationChannel(mChannel);
        }

        Intent mainIntent = new Intent(this, Main2Activity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification opens Main2Activity; FLAG_ONE_SHOT lets the PendingIntent be
        // used only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_ONE_SHOT);

        // Kept in a field because updateNotification and onDownloadComplete change this same
        // builder and repost it under id 0.
        notificationBuilder = new NotificationCompat.Builder(this, "id")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(disp_name)
                .setContentText("Downloading Image")
                .setDefaults(0)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        notificationManager.notify(0, notificationBuilder.build());

        initRetrofit();
    }


    /**
     * A non-2xx reply becomes an IOException such as "404 Not Found" and is shown as a toast,
     * while the notification keeps "Downloading Image".
     */
    private void initRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Services.SERVER_URL)
                .build();

        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> request = retrofitInterface.downloadImage(path);
        try {

            // execute blocks, which is acceptable here because this already runs on the service's
            // worker thread.
            Response<ResponseBody> response = request.execute();
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + response.message());
            }
            downloadImage(response.body());

        } catch (IOException e) {
            e.printStackTrace();
            // Toasts must be shown from the main thread, not the service's worker thread
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show());

        }
    }

    private void downloadImage(ResponseBody body) throws IOException {
        int count;
        byte data[] = new byte[1024 * 4];
        // OkHttp reports -1 when the length is unknown.
        long fileSize = body.contentLength();
        InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);

        // The folder is the app name with its spaces removed, e.g. "My App" gives "MyApp".
        String folderName = getResources().getString(R.string.app_name).replaceAll(" ", "");

        File baseDir = new File(Environment.getExternalStorageDirectory()+"/"+folderName);
        File outputFile = new File(Environment.getExternalStorageDirectory()+"/"+folderName+"/" + name);
        baseDir.mkdirs();
        // Comparing canonical paths resolves ".." and links, so a name such as "../x.jpg" that
        // lands outside the folder is refused before any file is opened; the trailing separator
        // keeps a sibling like "MyAppX" from passing the prefix test.
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!outputFile.getCanonicalPath().startsWith(basePath)) {
            bis.close();
            throw new IOException("Invalid file name: " + name);
        }
        OutputStream output = new FileOutputStream(outputFile);

        long total = 0;
        boolean downloadComplete = false;

        try {
            while ((count = bis.read(data)) != -1) {
                total += count;
                // Example: 2048 bytes read of 8192 gives 25.0, shown as 25%.
                double Percentage = (double) (total * 100) / fileSize;
                // Becomes true once any chunk is read, so an empty body is reported with false.
                downloadComplete = true;
                // Without a content length the notification keeps its text and shows no percentage.
                if (fileSize > 0) {
                    updateNotification((int) Percentage);
                }

                output.write(data, 0, count);
            }
            output.flush();
        } finally {
            output.close();
            bis.close();
        }
        onDownloadComplete(downloadComplete);
    }

    private void updateNotification(int progress) {
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentText("Downloaded: " + progress + "%");
        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * The broadcast stays inside this app and reaches only receivers registered for
     * Services.PROGRESS_UPDATE.
     */
    private void sendProgressUpdate(boolean downloadComplete) {
        Intent intent = new Intent(Services.PROGRESS_UPDATE);
        intent.putExtra("downloadComplete", downloadComplete);
        LocalBroadcastManager.getInstance(BackgroundNotificationService.this).sendBroadcast(intent);
    }

    private void onDownloadComplete(boolean downloadComplete) {
        sendProgressUpdate(downloadComplete);

        notificationManager.cancel(0);
        // A progress of (0, 0) removes the bar from the finished notification.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        notificationBuilder.setContentText("Image Download Complete");
        notificationManager.notify(0, notificationBuilder.build());


    }

    /**
     * Clears the notification when the app's task is removed from recents.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager.cancel(0);
    }

    public interface RetrofitInterface {
        @Streaming
        @GET
        Call<ResponseBody> downloadImage(@Url String url);
    }
}
