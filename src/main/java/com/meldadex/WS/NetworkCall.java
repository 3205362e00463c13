/*
 * Wraps one HTTP request made with Ion, and constructing the object is the call itself. Each
 * constructor stores its settings and, if a network reports connected, shows the loading UI and
 * sends at once; otherwise it answers as offline. The constructors differ in method (GET without
 * form data, POST with fields, files or a JSON body) and in whether a shimmer layout is shown. The
 * response text and HTTP status reach the caller through MultiPartRequest.myResponseMethod, with
 * ("", 0) for offline or failed requests, and the loading UI is removed in the response callback.
 */
package com.meldadex.WS;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.koushikdutta.async.http.body.FilePart;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.async.http.body.StringPart;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetworkCall {


    /**
     * Built in showPopup even when isShow is false, and dismissed only when isShow is true.
     */
    private ProgressDialog progressDialog;
    /**
     * Sent only when a Content-Type header is exactly "application/json"; otherwise this object is
     * never used.
     */
    private JsonObject jsonObject;
    /**
     * Passed to Ion as the request method, "GET" or "POST".
     */
    private String type;
    private Boolean isShow;
    private HashMap<String, String> headers;
    private HashMap<String, String> postData;
    private HashMap<String, File> postFiles;
    private Context context;
    private String url;
    private MultiPartRequest request;
    private ShimmerFrameLayout shimmerLayout;


    /**
     * headers and postData must not be null, since sendData calls size() on both; file entries
     * with null values are skipped.
     */
    public NetworkCall(Context context, String url, HashMap<String, File> postFiles, HashMap<String, String> postData, HashMap<String, String> headers, Boolean isShow, MultiPartRequest request) {
        this.context = context;
        this.url = url;
        this.postFiles = postFiles;
        this.postData = postData;
        this.headers = headers;
        this.request = request;
        jsonObject = new JsonObject();
        this.isShow = isShow;
        this.type = "POST";
        this.shimmerLayout=null;
        if (isConnectingToInternet()) {
            showPopup();
            sendData();
        } else {
            answerOffline();
        }
    }

    public NetworkCall(Context context, String url, HashMap<String, String> postData, HashMap<String, String> headers, Boolean isShow, MultiPartRequest request) {
        this.context = context;
        this.url = url;
        this.postFiles = new HashMap<>();
        this.postData = postData;
        this.headers = headers;
        this.request = request;
        jsonObject = new JsonObject();
        this.isShow = isShow;
        this.type = "POST";
        this.shimmerLayout=null;
        if (isConnectingToInternet()) {
            showPopup();
            sendData();
        } else {
            answerOffline();
        }
    }
    public NetworkCall(Context context, String url, HashMap<String, String> postData, HashMap<String, String> headers, Boolean isShow, MultiPartRequest request, ShimmerFrameLayout shimmerLayout) {
        this.context = context;
        this.url = url;
        this.postFiles = new HashMap<>();
        this.postData = postData;
        this.headers = headers;
        this.request = request;
        jsonObject = new JsonObject();
        this.isShow = isShow;
        this.type = "POST";
        this.shimmerLayout=shimmerLayout;
        if (isConnectingToInternet()) {
            showPopup();
            sendData();
        } else {
            answerOffline();
        }
    }

    /**
     * Both body maps are empty, but a Content-Type of "application/json" in headers would still
     * attach the empty JSON object as a body.
     */
    public NetworkCall(Context context, String url, HashMap<String, String> headers, Boolean isShow, MultiPartRequest request) {
        this.context = context;
        this.url = url;
        this.postFiles = new HashMap<>();
        this.postData = new HashMap<>();
        this.headers = headers;
        this.request = request;
        jsonObject = new JsonObject();
        this.isShow = isShow;
        this.type = "GET";
        this.shimmerLayout=null;
        if (isConnectingToInternet()) {
            showPopup();
            sendData();
        } else {
            answerOffline();
        }

    }

    public NetworkCall(Context context, String url, HashMap<String, String> headers, Boolean isShow, MultiPartRequest request, ShimmerFrameLayout shimmerLayout) {
        this.context = context;
        this.url = url;
        this.postFiles = new HashMap<>();
        this.postData = new HashMap<>();
        this.headers = headers;
        this.request = request;
        jsonObject = new JsonObject();
        this.isShow = isShow;
        this.type = "GET";
        this.shimmerLayout=shimmerLayout;
        if (isConnectingToInternet()) {
            showPopup();
            sendData();
        } else {
            answerOffline();
        }

    }



    /**
     * The JSON body is attached only if headers carry Content-Type "application/json".
     */
    public NetworkCall(Context context, String url, HashMap<String, String> headers, JsonObject jsonObject, Boolean isShow, MultiPartRequest request) {
        this.context = context;
        this.url = url;
        this.postFiles = new HashMap<>();
        this.postData = new HashMap<>();
        this.headers = headers;
        this.request = request;
        this.jsonObject = jsonObject;
        this.isShow = isShow;
        this.type = "POST";
        this.shimmerLayout=null;
        if (isConnectingToInternet()) {
            showPopup();
            sendData();
        } else {
            answerOffline();
        }
    }


    /**
     * Returns true at the first network whose state is CONNECTED, which does not show that the
     * server itself can be reached.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo[] = mConnectivityManager.getAllNetworkInfo();
            for (NetworkInfo networkInfo : mNetworkInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

    // Without a network the request is not sent; the caller gets the same empty answer as a failed
    // request.
    private void answerOffline() {
        // Posting defers the answer until after the constructor returns and runs it on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> request.myResponseMethod("", 0));
    }

    /**
     * Content-Type selects the body: "application/json" sends jsonObject;
     * "application/x-www-form-urlencoded" sends postData as encoded parameters; anything else, or
     * no Content-Type, sends multipart with string parts followed by file parts.
     */
    private void sendData() {
        Builders.Any.B mBuilder = Ion.with(context).load(type, url);
        String mContentType = "";
        if (headers.size() != 0) {
            for (String mKey : headers.keySet()) {
                String mValue = headers.get(mKey);
                // The match is exact, so "application/json; charset=utf-8" selects no JSON body
                // and falls through to multipart.
                if (mKey.equals("Content-Type")) {
                    mContentType = mValue;
                }
                mBuilder.addHeader(mKey, mValue);
            }
            if (mContentType.equals("application/json")) {
                mBuilder.setJsonObjectBody(jsonObject);
            }
        }
        List<Part> bodyParts = new ArrayList<>();
        if (postData.size() != 0) {
            for (String mKey : postData.keySet()) {
                String mValue = postData.get(mKey);
                if (mContentType.equals("application/x-www-form-urlencoded")) {
                    mBuilder.setBodyParameter(mKey, mValue);
                } else {
                    // In multipart mode a null value is sent as an empty string.
                    if (mValue == null)
                        mValue = "";
                    bodyParts.add(new StringPart(mKey, mValue));
                }
            }
        }
        List<Part> fileParts = new ArrayList<>();
        if (postFiles.size() != 0) {
            for (String mKey : postFiles.keySet()) {
                File mValue = postFiles.get(mKey);
                if (mValue != null)
                    fileParts.add(new FilePart(mKey, mValue));
            }
        }
        // In form mode the file parts built above are never attached, so files are not sent.
        if (!mContentType.equals("application/x-www-form-urlencoded")) {
            if (bodyParts.size() != 0) {
                mBuilder.addMultipartParts(bodyParts);
            }
            if (fileParts.size() != 0) {
                mBuilder.addMultipartParts(fileParts);
            }
        }
        mBuilder.asString().withResponse().setCallback((e, result) -> {
            // If myResponseMethod itself throws after a real answer, this flag stops it being
            // called a second time with ("", 0).
            boolean answered = false;
            try {
                String response = result.getResult();
                int code = result.getHeaders().code();
                answered = true;
                request.myResponseMethod(response, code);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (!answered) {
                    request.myResponseMethod("", 0);
                }
            } finally {
                // Runs on every path, so the dialog and shimmer are removed even if the callback
                // threw.
                if (isShow) {
                    progressDialog.dismiss();
                }
                if(shimmerLayout!=null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    public interface MultiPartRequest {
        /**
         * code is the HTTP status, or 0 when no response was read.
         */
        void myResponseMethod(String result, int code);
    }

    private void showPopup() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        if (isShow) {
            // A dialog that cannot be shown, for example on a finished activity, is only logged
            // and the request still goes out.
            try {
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The shimmer is shown in addition to the dialog; isShow does not affect it.
        if (shimmerLayout != null) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
    }
}
