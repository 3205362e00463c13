// Stand-in for droidninja's FilePicker: its picker screen (FilePickerActivity) asks the system for content (ACTION_GET_CONTENT) and answers the caller's request code with the chosen files' paths under "SELECTED_PHOTOS".
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder
{
    private int maxCount = 1;
    private boolean imagePicker = true;
    private boolean videoPicker = false;

    public static FilePickerBuilder getInstance()
    {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean status)
    {
        imagePicker = status;
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean status)
    {
        videoPicker = status;
        return this;
    }

    // The setters below only style or arrange the library's own picker screen, which this stand-in does not have.
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedPaths)
    {
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme)
    {
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title)
    {
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean status)
    {
        return this;
    }

    public FilePickerBuilder showGifs(boolean status)
    {
        return this;
    }

    public FilePickerBuilder showFolderView(boolean status)
    {
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean status)
    {
        return this;
    }

    public FilePickerBuilder setCameraPlaceholder(int drawable)
    {
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation)
    {
        return this;
    }

    public void pickPhoto(Activity context, int requestCode)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (imagePicker && videoPicker)
        {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else if (imagePicker || videoPicker)
        {
            intent.setType(videoPicker ? "video/*" : "image/*");
        } else
        {
            // neither picker on: any file (audio, documents)
            intent.setType("*/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        context.startActivityForResult(new Intent(context, FilePickerActivity.class).putExtra(Intent.EXTRA_INTENT, intent), requestCode);
    }
}
