// Stand-in for droidninja's FilePicker screen: asks the system for content with the request that FilePickerBuilder built, copies each picked content into the app's cache and finishes with the copies' paths under "SELECTED_PHOTOS" (RESULT_CANCELED when nothing was picked).
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FilePickerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
        {
            startActivityForResult(getIntent().getParcelableExtra(Intent.EXTRA_INTENT), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null)
        {
            if (data.getClipData() != null)
            {
                for (int i = 0; i < data.getClipData().getItemCount(); i++)
                {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null)
            {
                picked.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < picked.size(); i++)
        {
            // a folder for each pick keeps its own name, even where two picks share one
            File folder = new File(getCacheDir(), "picked" + File.separator + i);
            folder.mkdirs();
            File copy = new File(folder, name(picked.get(i)));
            try (InputStream in = getContentResolver().openInputStream(picked.get(i)); OutputStream out = new FileOutputStream(copy))
            {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                {
                    out.write(buffer, 0, n);
                }
                paths.add(copy.getPath());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (paths.isEmpty())
        {
            setResult(RESULT_CANCELED);
        } else
        {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        }
        finish();
    }

    // The picked content's own file name, so that the caller shows and uploads it under that name.
    private String name(Uri uri)
    {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null))
        {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
            {
                return cursor.getString(0);
            }
        } catch (Exception e)
        {
            // no provider answers for this content: its last path segment names it
        }
        return uri.getLastPathSegment();
    }
}
