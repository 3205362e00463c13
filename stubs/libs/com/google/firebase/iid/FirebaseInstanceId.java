// Stand-in for Firebase's instance id: a token made on the device (a random UUID), kept in the app's own preferences file.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId
{
    private static final String PREFS = "instance_id";
    private static final String KEY_TOKEN = "token";

    private final Context context;

    private FirebaseInstanceId(Context context)
    {
        this.context = context;
    }

    // Not cached: the token lives in the preferences of the running application.
    public static FirebaseInstanceId getInstance()
    {
        return new FirebaseInstanceId(currentApplication());
    }

    public Task<InstanceIdResult> getInstanceId()
    {
        return Tasks.forResult(new InstanceIdResult(getToken()));
    }

    private String getToken()
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null)
        {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    // getInstance() takes no Context, so the running application is asked for through the framework's hidden accessor.
    private static Context currentApplication()
    {
        try
        {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e)
        {
            throw new IllegalStateException("No application context", e);
        }
    }
}
