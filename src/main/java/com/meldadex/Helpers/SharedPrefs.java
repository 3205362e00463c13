/*
 * Wraps two private SharedPreferences files behind typed getters and setters. The file named by
 * APP_NAME holds the store id, user id, user type and a JSON object of user fields. The file named
 * by APP_NAME1 holds the agreement flag and a JSON object of filter values. clearStorage wipes
 * only the first file, so the agreement flag and the filters survive it. Each setter uses apply,
 * which saves in the background, and a getter returns an empty string or false when nothing has
 * been stored.
 */
package com.meldadex.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class SharedPrefs {
    private Context context;
    /**
     * Preferences file that clearStorage empties.
     */
    private String APP_NAME = "TINY_BUS";
    /**
     * Preferences file that clearStorage leaves untouched.
     */
    private String APP_NAME1 = "TINY_BUS1";

    public SharedPrefs(Context con) {
        context = con;
    }

    /**
     * Only ever stores true; no method here sets the flag back to false.
     */
    public void setAgree() {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Agree", true);
        editor.apply();
    }

    public Boolean getAgree() {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME1, Context.MODE_PRIVATE);
        return preferences.getBoolean("Agree", false);
    }

    public void setStoreId(String id) {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Store_Id", id);
        editor.apply();
    }

    public String getStoreId() {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        return preferences.getString("Store_Id", "");
    }

    public void setUserId(String id) {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("User_Id", id);
        editor.apply();
    }

    public String getUserId() {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        return preferences.getString("User_Id", "");
    }

    public void setUserType(String type) {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("User_Type", type);
        editor.apply();
    }

    public String getUserType() {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        return preferences.getString("User_Type", "");
    }

    public void setUserData(String key, String data) {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // Each call reads the whole stored object, changes one key and writes it all back, so
        // other keys are kept. For example, with {"a":"1"} stored, setUserData("b","2") saves
        // {"a":"1","b":"2"}. If the stored text can't be parsed, the exception is printed and
        // nothing is written.
        String json = preferences.getString("User_Data", "{}");


        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put(key, data);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("User_Data", jsonObject.toString());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getUserData(String key) {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString("User_Data", "{}");
        // Returns an empty string if the key is missing or the stored JSON can't be read, so
        // callers can't tell an absent key from one saved as an empty string.
        String data = "";

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(key))
                data = jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public void setFilterData(String key, String data) {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME1, Context.MODE_PRIVATE);
        // Same read, merge and write-back pattern as setUserData, but on the filter object in the
        // second file.
        String json = preferences.getString("Filter_Data", "{}");


        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put(key, data);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("Filter_Data", jsonObject.toString());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearFilterData() {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores an empty JSON object rather than removing the key, so later reads still parse and
        // return an empty string for every key.
        editor.putString("Filter_Data", "{}");
        editor.apply();
    }


    public String getFilterData(String key) {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME1, Context.MODE_PRIVATE);
        String json = preferences.getString("Filter_Data", "{}");
        // Returns an empty string for a missing key or unreadable JSON.
        String data = "";

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(key))
                data = jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public void clearStorage() {
        SharedPreferences preferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // Removes every key in the first file, including the user data JSON, so each getter for
        // that file returns its default afterwards.
        preferences.edit().clear().apply();
    }

}
