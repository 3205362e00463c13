/*
 * Shows a list of posts and lets the user act on them. Each row has the store name, mobile,
 * avatar, text, date and at most one kind of media. onBindViewHolder resets the row, fills it from
 * the PostModel at that position, and picks visible views and click actions by Post_Type. Delete
 * and reward actions pass through a confirm dialog or a popup, then a NetworkCall, and the reply's
 * Status decides whether the row leaves dataList or the reward popup closes. The popup field is
 * shared by showRewardPopup and addWallet, so a reward reply dismisses the most recently built
 * popup.
 */
package com.meldadex.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.General.WebActivity;
import com.meldadex.General.ZoomImageActivity;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.PostModel;
import com.meldadex.PostPages.AddPostActivity;
import com.meldadex.PostPages.PlayVidActivity;
import com.meldadex.R;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.MyViewHolder> {

    /**
     * Rows inflate from this and clicks start screens with it. Image, File and Youtube clicks cast
     * it to Activity, and Audio clicks cast it to AddPostActivity.
     */
    private Context context;
    /**
     * Held by reference, so deletePost's removals also change the caller's list.
     */
    private ArrayList<PostModel> dataList;
    /**
     * User_Id is the current user: it goes out as Sender_Id with rewards and as User_Id in delete
     * requests. A Type of "My_Menu" turns on the approval status label.
     */
    private String User_Id, Type;

    /**
     * Latest reward dialog built by showRewardPopup. addWallet and the close button dismiss it
     * through this field.
     */
    private Dialog popup;


    public PostAdapter(Context context, ArrayList<PostModel> dataList, String User_Id, String Type) {
        this.context = context;
        this.dataList = dataList;
        this.User_Id = User_Id;
        this.Type = Type;

    }

    @Override
    public PostAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.post_item, parent, false);
        return new PostAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PostAdapter.MyViewHolder holder, final int position) {

        final PostModel model = dataList.get(position);

        holder.tvName.setText(model.Store_Name);
        holder.tvMobile.setText(model.Store_Mobile);
        holder.tvPostDesc.setText(model.Post_Description);
        // The avatar URL is the store image base plus Store_Image. ic_user shows as the thumbnail
        // until the image arrives, and the result is cropped to a circle.
        Glide.with(context).load(Services.STORE_IMAGE_URL + model.Store_Image)
                .thumbnail(Glide.with(context).load(R.drawable.ic_user))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivUser);

        //Init View
        holder.ivPost.setVisibility(View.GONE);
        // Holders are reused, so each media view is hidden first. Without this, a row reused from
        // a video post would keep its play button when rebound to an audio or text post.
        holder.ivYTPlay.setVisibility(View.GONE);
        holder.ivFile.setVisibility(View.GONE);
        holder.ivPlay.setVisibility(View.GONE);
        // Only an image row opens the zoom screen from ivPost; other rows reuse it as a thumbnail.
        holder.ivPost.setOnClickListener(null);


        holder.tvDate.setText(model.Post_Created_At);

        holder.ivReward.setVisibility(View.GONE);
        // Only the "My_Menu" list shows a status. Post_Status "1" reads approved in green, and any
        // other value reads pending in red.
        if (Type.equals("My_Menu")) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.ivReward.setVisibility(View.GONE);
            if (model.Post_Status.equals("1")) {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                holder.tvStatus.setText(R.string.approved);

            } else {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                holder.tvStatus.setText(R.string.pending);
            }
        } else {
            holder.tvStatus.setVisibility(View.GONE);
            holder.ivReward.setVisibility(View.GONE);
        }

        // The delete icon shows only when the post's User_Id equals the user id stored in
        // SharedPrefs.
        if (model.User_Id.equals(new SharedPrefs(context).getUserId())) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        // The listener is set on every row whether or not the icon is visible. Only the positive
        // button of the alert calls deletePost, with the position captured at bind time.
        holder.ivDelete.setOnClickListener(view -> {
            String title = context.getResources().getString(R.string.delete_menu);
            String message = context.getResources().getString(R.string.delete_menu_msg);
            Utils.showAlert(context, message, title, (dialog, which) -> {
                dialog.dismiss();
                deletePost(position);
            }, (dialog, which) -> dialog.dismiss());
        });

        // Opens the gift popup for this row. A successful send later hides this holder's ivReward.
        holder.ivReward.setOnClickListener(view -> showRewardPopup(position, holder.ivReward));

        // There is no default case, so a Post_Type outside these five keeps every media view
        // hidden and the row shows only text.
        switch (model.Post_Type) {
            case "Image":
                holder.ivPost.setVisibility(View.VISIBLE);
                Glide.with(context).load(Services.POST_FILE_URL + model.postFileModel.Post_File)
                        .thumbnail(Glide.with(context).load(R.drawable.logo))
                        .into(holder.ivPost);

                // Rebuilds the path from dataList at tap time and opens it in the zoom screen. The
                // transition call needs context to be an Activity.
                holder.ivPost.setOnClickListener(view -> {
                    String file_path = Services.POST_FILE_URL + dataList.get(position).postFileModel.Post_File;

                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("url", file_path);
                    intent.putExtra("title", "Wall Image");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                });

                break;

            case "Video":
                // Video rows show ivPost loaded from the same file URL, with ivPlay on top as the
                // tap target that opens PlayVidActivity.
                holder.ivPlay.setVisibility(View.VISIBLE);
                holder.ivPost.setVisibility(View.VISIBLE);
                Glide.with(context).load(Services.POST_FILE_URL + model.postFileModel.Post_File)
                        .thumbnail(Glide.with(context).load(R.drawable.logo))
                        .into(holder.ivPost);

                holder.ivPlay.setOnClickListener(view -> {

                    String file_path = Services.POST_FILE_URL + dataList.get(position).postFileModel.Post_File;
                    Intent intent = new Intent(context, PlayVidActivity.class);
                    intent.putExtra("Video_Path", file_path);
                    intent.putExtra("isLocal", false);
                    context.startActivity(intent);
                });
                break;

            case "Audio":
                // Audio and File rows share ivFile and differ only in icon and click action.
                holder.ivFile.setVisibility(View.VISIBLE);
                holder.ivFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_audio));

                holder.ivFile.setOnClickListener(view -> {

                    // Playback is handed to the host screen. The cast needs context to be an
                    // AddPostActivity, or the tap throws ClassCastException.
                    String file_path = Services.POST_FILE_URL + dataList.get(position).postFileModel.Post_File;
                    ((AddPostActivity) context).openAudio(file_path);

                });
                break;

            case "Youtube":
                holder.ivPost.setVisibility(View.VISIBLE);
                holder.ivYTPlay.setVisibility(View.VISIBLE);
                // For Youtube rows, Post_File holds the video id rather than a file name. The id
                // fills the YOUTUBE_IMAGE format for the thumbnail and is also what gets played.
                Glide.with(context).load(String.format(Services.YOUTUBE_IMAGE, model.postFileModel.Post_File))
                        .into(holder.ivPost);

                holder.ivYTPlay.setOnClickListener(view -> {
                    String APIkey = context.getResources().getString(R.string.yt_api_key);
                    String youtubeId = dataList.get(position).postFileModel.Post_File;
                    try {
                        // Starts the standalone player at 0 ms with autoplay on and lightbox mode
                        // off. If building or starting the intent throws, for example when no app
                        // handles it, the catch opens the watch page URL for the same id instead.
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity) context,
                                APIkey,
                                youtubeId, 0,
                                true,
                                false);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        openURL("http://www.youtube.com/watch?v=" +
                                youtubeId);
                    }
                });

                break;

            case "File":
                holder.ivFile.setVisibility(View.VISIBLE);
                holder.ivFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file));

                holder.ivFile.setOnClickListener(view -> {
                    String file_path = Services.POST_FILE_URL + dataList.get(position).postFileModel.Post_File;
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", file_path);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                });

                break;
        }


    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Tries to open the link in one browser activity named by package and class.
     * FLAG_ACTIVITY_NEW_TASK is added because it is required when context is not an Activity. If
     * that component is missing, ActivityNotFoundException leads to one retry after
     * setPackage(null). Any error in the retry is swallowed, so the tap then does nothing.
     */
    private void openURL(String location) {


        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(location));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            try {
                intent.setPackage(null);
                context.startActivity(intent);


            } catch (Exception e) {
                // no app can open the link; ignore
            }
        }


    }


    /**
     * Sends the reward request and handles the JSON reply. The Message shows in an alert for every
     * parsed reply. Only Status "1" closes the shared popup and hides the given reward icon, so a
     * refused gift leaves the popup open for another try. Parse errors are only logged.
     */
    private void addWallet(HashMap<String, String> paramData, final ImageView ivReward) {
        new NetworkCall(context, Services.ADD_WALLET, paramData, new HashMap<>(), true, (serverResponse, responseCode) -> {
            try {
                JSONObject object = new JSONObject(serverResponse);
                String status = object.getString("Status");
                String message = object.getString("Message");

                Utils.showAlert(context, message, context.getResources().getString(R.string.clap));


                if (status.equals("1")) {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                    ivReward.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Builds a new full-screen, non-cancelable dialog on each tap and stores it in popup. The back
     * key and outside taps don't close it; only ivClose or a successful addWallet does.
     */
    private void showRewardPopup(final int position, ImageView ivReward) {
        final PostModel model = dataList.get(position);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.popup_gift, null);
        popup = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setCancelable(false);
        popup.setContentView(customView);

        customView.findViewById(R.id.ivClose).setOnClickListener(view -> {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        });

        EditText edtPoints = customView.findViewById(R.id.edtPoints);
        EditText edtMessage = customView.findViewById(R.id.edtMessage);
        TextView tvGiftTitle = customView.findViewById(R.id.tvGiftTitle);

        Button btnSend = customView.findViewById(R.id.btnSend);
        btnSend.setText(R.string.send_reward);


        // Points start at 1, the smallest amount the send check accepts.
        edtPoints.setText("1");
        tvGiftTitle.setText(context.getString(R.string.how_much_reward) + " " + model.Name);

        btnSend.setOnClickListener(v -> {

            String strGiftMessage = edtMessage.getText().toString();
            String strPoint = edtPoints.getText().toString();
            // Empty input is turned into "0" so parseDouble does not get "". Text that is not a
            // number, such as ".", counts as 0 and is refused below.
            if (strPoint.equals("") || strPoint.equals("0")) {
                strPoint = "0";
            }


            // When isNumber accepts the text, "0.5" parses to 0.5 and is refused as below 1, while
            // "3" parses to 3.0 and passes.
            double dbPoints = Utils.isNumber(strPoint) ? Double.parseDouble(strPoint) : 0;

            if (dbPoints < 1) {
                Utils.showAlert(context, context.getResources().getString(R.string.plz_provide_points), context.getResources().getString(R.string.send_gift));
            } else {
                String senderName = new SharedPrefs(context).getUserData("Name");

                HashMap<String, String> paramData = new HashMap<>();
                paramData.put("Accesskey", Services.ACCESSKEY);
                paramData.put("Points_Type", "Post");
                paramData.put("Description", "Gift Sent to " + model.Name);
                // User_Id here is the post owner, who receives the points; the current user goes
                // in Sender_Id.
                paramData.put("User_Id", model.User_Id);
                paramData.put("Points_Id", model.Post_Id);
                // Sends the text as typed, not the parsed double, so "3" goes out as "3" rather
                // than "3.0".
                paramData.put("Points", strPoint);
                paramData.put("Offer_Id", "0");
                paramData.put("Notes", "");
                paramData.put("Sender_Id", User_Id);
                paramData.put("Sender_Name", senderName);

                paramData.put("Gift_Message", strGiftMessage);
                addWallet(paramData, ivReward);
            }
        });
        popup.show();
    }

    /**
     * Deletes by the row's Menu_Id through the ADD_POST service with Type "Delete_Menu_Post". The
     * reply's Message is always shown. On Status "1", the row at the bind-time position is removed
     * and the whole list is redrawn, which rebinds every row with its new position. Parse errors
     * are only logged.
     */
    private void deletePost(final int position) {
        HashMap<String, String> paramData = new HashMap<>();
        paramData.put("Accesskey", Services.ACCESSKEY);
        paramData.put("Type", "Delete_Menu_Post");
        paramData.put("User_Id", User_Id);
        paramData.put("Menu_Id", dataList.get(position).Menu_Id);

        new NetworkCall(context, Services.ADD_POST, paramData, new HashMap<>(), true, (serverResponse, responseCode) -> {
            try {
                JSONObject object = new JSONObject(serverResponse);
                String status = object.getString("Status");
                String message = object.getString("Message");

                Utils.showAlert(context, message, context.getResources().getString(R.string.menu));


                if (status.equals("1")) {
                    dataList.remove(position);
                    notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Holds one post row's views; ButterKnife.bind fills each annotated field from the row by id.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvMobile)
        TextView tvMobile;
        @BindView(R.id.ivUser)
        ImageView ivUser;
        @BindView(R.id.ivPost)
        ImageView ivPost;
        @BindView(R.id.ivYTPlay)
        ImageView ivYTPlay;
        @BindView(R.id.ivFile)
        ImageView ivFile;
        @BindView(R.id.ivPlay)
        ImageView ivPlay;
        @BindView(R.id.tvPostDesc)
        TextView tvPostDesc;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.layoutPost)
        LinearLayout layoutPost;
        @BindView(R.id.ivReward)
        ImageView ivReward;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
