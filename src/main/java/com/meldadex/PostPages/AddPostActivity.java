/*
 * Lets a store owner add a menu post and lists the store's posts under the form. A post is one
 * picked image, video, audio clip or file, or else a YouTube link, plus a description. pickFile
 * records the kind asked for; onActivityResult turns the returned path into Post_File and
 * Post_Type. submitPost chooses between file and link, and addPost uploads the result, clears the
 * form and reloads the list through getPosts. getPosts sends the "Type" extra read in onCreate. A
 * single MediaPlayer is shared by the adapter's openAudio calls and released in onDestroy.
 */
package com.meldadex.PostPages;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.Adapters.PostAdapter;
import com.meldadex.Helpers.SharedPrefs;
import com.meldadex.Helpers.Utils;
import com.meldadex.Models.PostFileModel;
import com.meldadex.Models.PostModel;
import com.meldadex.R;
import com.meldadex.WS.JsonParser;
import com.meldadex.WS.NetworkCall;
import com.meldadex.WS.Services;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddPostActivity extends AppCompatActivity {

    /**
     * Tags picker launches so that onActivityResult handles only their results; results with any
     * other request code are passed to super and otherwise ignored.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;

    /**
     * Read from the "Type" extra in onCreate and sent unchanged as the Type parameter of getPosts;
     * it is null if the extra is absent.
     */
    String Type;

    RecyclerView rvPost;
    EditText edtDesc;
    EditText edtYoutube;
    TextView tvFileName;

    ArrayList<PostModel> postList = new ArrayList<>();

    /**
     * The picked file and its Post_Type ("Image", "Video", "Audio" or "File"). pickType is the
     * kind asked for by the last picker opened; it becomes Post_Type only when a file comes back.
     */
    File Post_File;
    String Post_Type = "";
    String pickType = "";

    /**
     * The only player. openAudio replaces it on each call, and onDestroy releases it.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);
        Utils.setStatusBarWhite(this);

        //Intent Parsing
        Type = getIntent().getStringExtra("Type");

        rvPost = findViewById(R.id.rvPost);
        edtDesc = findViewById(R.id.edtDesc);
        edtYoutube = findViewById(R.id.edtYoutube);
        tvFileName = findViewById(R.id.tvFileName);

        rvPost.setHasFixedSize(true);
        rvPost.setLayoutManager(new LinearLayoutManager(this));

        // Each button only records the kind and opens the picker; nothing is uploaded until
        // Submit.
        findViewById(R.id.btnImage).setOnClickListener(v -> pickFile("Image"));
        findViewById(R.id.btnVideo).setOnClickListener(v -> pickFile("Video"));
        findViewById(R.id.btnAudio).setOnClickListener(v -> pickFile("Audio"));
        findViewById(R.id.btnFile).setOnClickListener(v -> pickFile("File"));
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submitPost());

        // The list loads once here and again after each successful post.
        getPosts();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // Releasing frees the player's native resources; setting the field to null keeps a
            // later call from releasing the same player twice.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Called by PostAdapter for "Audio" rows. Any audio still playing is stopped first.
     */
    public void openAudio(String url) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // Playback starts only when prepareAsync finishes, so this call returns without
            // waiting for the stream. A bad URL that fails in setDataSource is only logged, and
            // nothing plays.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every kind opens the same single-selection picker through pickPhoto with no files
     * preselected. The image picker and camera are on only for "Image" and the video picker only
     * for "Video", so both are off for "Audio" and "File".
     */
    private void pickFile(String type) {
        pickType = type;
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(new ArrayList<>())
                .setActivityTheme(R.style.FilePickerTheme)
                .setActivityTitle("Please select media")
                .enableVideoPicker(type.equals("Video"))
                .enableCameraSupport(type.equals("Image"))
                .showGifs(false)
                .showFolderView(true)
                .enableSelectAll(false)
                .enableImagePicker(type.equals("Image"))
                .setCameraPlaceholder(R.drawable.ic_camera)
                .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .pickPhoto(AddPostActivity.this, CUSTOM_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, a foreign request code or null data leaves the earlier Post_File and
        // Post_Type as they were.
        if (requestCode == CUSTOM_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photoPaths = new ArrayList<>(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            if (photoPaths.size() != 0) {
                Post_File = new File(photoPaths.get(0));
                // Only images are compressed. The compressed file replaces the picked one, so it
                // is what gets uploaded and named in tvFileName.
                if (pickType.equals("Image")) {
                    Post_File = Utils.compressImage(AddPostActivity.this, Post_File);
                }
                // Post_Type changes only here, once a file has actually come back. Opening the
                // audio picker and cancelling it therefore leaves an earlier image still labelled
                // "Image".
                Post_Type = pickType;
                tvFileName.setText(Post_File.getName());
            }
        }
    }

    private void submitPost() {
        // The description may be empty; only a file or a link is required.
        Utils.closeKeyboard(this, edtDesc);

        String Post_Description = edtDesc.getText().toString().trim();
        String Youtube_Link = edtYoutube.getText().toString().trim();

        HashMap<String, String> params = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("Type", "Add_Menu_Post");
        params.put("User_Id", new SharedPrefs(this).getUserId());
        params.put("Store_Id", new SharedPrefs(this).getStoreId());
        params.put("Post_Description", Post_Description);

        // Stays empty for link posts; addPost sends it in either case.
        HashMap<String, File> files = new HashMap<>();

        // A picked file wins over a typed link.
        if (Post_File != null) {
            params.put("Post_Type", Post_Type);
            files.put("Post_File", Post_File);
        } else if (!Youtube_Link.equals("")) {
            params.put("Post_Type", "Youtube");
            params.put("Youtube_Link", Youtube_Link);
        } else {
            Utils.showAlert(this, "Please select a file or enter a YouTube link", getResources().getString(R.string.menu));
            // Returning here means no request is made and the form keeps what was typed.
            return;
        }

        addPost(params, files);
    }

    private void addPost(HashMap<String, String> params, HashMap<String, File> files) {

        // This NetworkCall call takes the file map before the text params, unlike the text-only
        // calls in this class.
        new NetworkCall(this, Services.ADD_POST, files, params, new HashMap<String, String>(), true,
                (response, responseCode) -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        String Status = object.getString("Status");
                        String Message = object.getString("Message");
                        if (Status.equals("1")) {
                            Utils.showToast(this, Message);
                            // After success the form is cleared, and Post_File and Post_Type are
                            // reset, so the next submit needs a new file or link. pickType is not
                            // reset; it affects Post_Type only when the next pick returns a file.
                            edtDesc.setText("");
                            edtYoutube.setText("");
                            tvFileName.setText("");
                            Post_File = null;
                            Post_Type = "";
                            // Reloads from the server so the new post shows in the list.
                            getPosts();
                        } else {
                            Utils.showAlert(AddPostActivity.this, Message, getResources().getString(R.string.menu));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Fetches the store's posts and replaces the list's adapter with a new one each time.
     */
    private void getPosts() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        params.put("Accesskey", Services.ACCESSKEY);
        params.put("User_Id", new SharedPrefs(this).getUserId());
        params.put("Store_Id", new SharedPrefs(this).getStoreId());
        params.put("Type", Type);

        new NetworkCall(this, Services.GET_POST, params, headers, true, (response, status) -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Post");
                // A new list for each answer, so reloads never duplicate rows.
                postList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject postObject = jsonArray.getJSONObject(i);
                    PostModel postModel = (PostModel) JsonParser.parseJson(postObject, new PostModel());
                    // JsonParser cannot fill the nested model, so the file name (or YouTube id) is
                    // copied in here.
                    postModel.postFileModel = new PostFileModel();
                    // getString throws when a post lacks Post_File. That ends the whole loop in
                    // the catch, and the previous adapter stays on screen.
                    postModel.postFileModel.Post_File = postObject.getString("Post_File");
                    postList.add(postModel);
                }
                // These are the store's own posts, so the adapter shows their approval status.
                PostAdapter adapter = new PostAdapter(this, postList, new SharedPrefs(this).getUserId(), "My_Menu");
                rvPost.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
