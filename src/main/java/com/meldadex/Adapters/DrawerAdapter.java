/*
 * Builds a fixed menu of labelled entries shown either in a navigation drawer or in a dialog, and
 * runs the action for the tapped entry by its position. The Type chosen at construction picks both
 * the item list and the dispatcher. "Gift_Rewards" gives three entries handled by openPageGR, and
 * any other type gives the five general entries from setData, handled by openPage. names and urls
 * are parallel lists, so position i indexes both. Logout goes through a confirmation alert, then a
 * network call, and on success clears stored data and restarts at the login screen.
 */
package com.meldadex.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.GiftPoints.TransactionsActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.LoginFlow.LoginNewActivity;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.MyViewHolder> {

    private Context context;
    /**
     * Each constructor sets only one of drawer and dialog, and the click handler closes whichever
     * is non-null.
     */
    private DrawerLayout drawer;
    private ArrayList<String> names;
    private ArrayList<String> urls;
    private Dialog dialog;
    private String Type;
    /**
     * Set only by the four-argument constructor and used in the share message. The other
     * constructors leave it null.
     */
    private String Points;

    /**
     * Drawer mode: Type is "", so clicks go to openPage.
     */
    public DrawerAdapter(Context context, DrawerLayout drawer) {
        this.context = context;
        this.drawer = drawer;
        dialog = null;
        Type = "";
        setData();
    }

    /**
     * type must be non-null, since equals is called on it.
     */
    public DrawerAdapter(Context context, Dialog dialog, String type, String points) {
        this.context = context;
        drawer = null;
        this.dialog = dialog;
        Type = type;
        Points = points;

        if (type.equals("Gift_Rewards")) {
            names = new ArrayList<>();
            urls = new ArrayList<>();

            names.add(context.getResources().getString(R.string.view_passbook));
            // Gift entries carry empty urls only to keep both lists the same length as names.
            urls.add("");

            names.add(context.getResources().getString(R.string.share_trans));
            urls.add("");

            names.add(context.getResources().getString(R.string.pay_more_rewards));
            urls.add("");
        } else {
            setData();
        }
    }

    /**
     * Same as the four-argument constructor but without Points.
     */
    public DrawerAdapter(Context context, Dialog dialog, String type) {
        this.context = context;
        drawer = null;
        this.dialog = dialog;
        Type = type;

        if (type.equals("Gift_Rewards")) {
            names = new ArrayList<>();
            urls = new ArrayList<>();

            names.add(context.getResources().getString(R.string.view_passbook));
            urls.add("");

            names.add(context.getResources().getString(R.string.share_trans));
            urls.add("");

            names.add(context.getResources().getString(R.string.pay_more_rewards));
            urls.add("");
        } else {
            setData();
        }
    }

    /**
     * openPage dispatches by index, so the order here must match its cases: 0 and 1 go to
     * Utils.openWeb, 2 to an ACTION_VIEW intent, 3 to share, and 4 to logout.
     */
    private void setData() {
        names = new ArrayList<>();
        urls = new ArrayList<>();

        names.add(context.getResources().getString(R.string.about_tiny));
        urls.add("https://sampleapp.example/about/");

        names.add(context.getResources().getString(R.string.faqs));
        urls.add("https://sampleapp.example/about/");

        names.add(context.getResources().getString(R.string.help));
        urls.add("https://sampleapp.example/help/");

        names.add(context.getResources().getString(R.string.tell_friend));
        urls.add("");

        names.add(context.getResources().getString(R.string.logout));
        urls.add("");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvDrawer.setText(names.get(position));

        // Closes the drawer or a showing dialog first, then dispatches by the Type given at
        // construction.
        holder.layoutDrawer.setOnClickListener(view -> {
            if (drawer != null) {
                drawer.closeDrawer(GravityCompat.START);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (Type.equals("Gift_Rewards")) {
                openPageGR(position);
            } else {
                openPage(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Gift menu. Position 0 opens the passbook list for the stored user and finishes this screen,
     * 1 shares a message containing Points, and 2 acts as a back press. context must be an
     * Activity for the casts.
     */
    private void openPageGR(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(context, TransactionsActivity.class);
                intent.putExtra("User_Type", new SharedPrefs(context).getUserType());
                intent.putExtra("User_Id", new SharedPrefs(context).getUserId());
                intent.putExtra("Type", "Passbook");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                ((Activity) context).finish();
                break;

            case 1:
                String message = "I have just rewarded you with " + Points + " sampleapp points through sampleapp app " +
                        "You can view it here https://sampleapp.example";
                Utils.shareApp(context, message);
                break;

            case 2:
                ((Activity) context).onBackPressed();
                break;
        }

    }

    private void openPage(int position) {
        switch (position) {
            case 0:
            case 1:
                Utils.openWeb(context, names.get(position), urls.get(position));
                break;

            // Position 2 hands its url to whatever app handles ACTION_VIEW, instead of going
            // through Utils.openWeb as 0 and 1 do.
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urls.get(position)));
                context.startActivity(intent);
                break;

            case 3:
                Utils.shareApp(context);
                break;

            case 4:
                logout();
                break;
        }

    }

    /**
     * Only confirming the alert calls logoutAPI, and cancelling just dismisses it. The lambdas'
     * dialog parameter shadows the field of the same name.
     */
    private void logout() {
        String title = context.getResources().getString(R.string.logout) + "!";
        String message = context.getResources().getString(R.string.logout_msg);
        Utils.showAlert(context, message, title, (dialog, which) -> logoutAPI(),
                (dialog, which) -> dialog.dismiss());
    }

    /**
     * Posts the access key and the stored user id to Services.LOGOUT. The reply is read as JSON
     * with Status and Message strings, and only Status "1" logs out locally. Any other status
     * shows Message in an alert.
     */
    private void logoutAPI() {
        HashMap<String, String> body = new HashMap<>();
        body.put("Accesskey", Services.ACCESSKEY);
        body.put("User_Id", new SharedPrefs(context).getUserId());

        new NetworkCall(context, Services.LOGOUT, body, new HashMap<String, String>(), true, (result, responseCode) -> {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String Status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");

                if (Status.equals("1")) {
                    doLogout();
                } else {
                    Utils.showAlert(context, Message, context.getResources().getString(R.string.profile));
                }

            } catch (Exception e) {
                // A body that is not JSON, or that lacks either key, ends here and shows the
                // generic retry alert.
                e.printStackTrace();
                Utils.showAlert(context, context.getString(R.string.error_try_again), context.getResources().getString(R.string.profile));
            }
        });
    }

    /**
     * Stored data is cleared before the login screen starts. The flags clear the existing task, so
     * Back cannot return to the signed-in screens.
     */
    private void doLogout() {
        new SharedPrefs(context).clearStorage();
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
        ((Activity) context).finish();
    }

    /**
     * Holder that finds its two views directly with findViewById, without ButterKnife.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDrawer;
        LinearLayout layoutDrawer;

        MyViewHolder(View view) {
            super(view);
            tvDrawer = view.findViewById(R.id.tvDrawer);
            layoutDrawer = view.findViewById(R.id.layoutDrawer);
        }

    }
}
