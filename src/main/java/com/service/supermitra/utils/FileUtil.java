/*
 * Writes a bitmap as a PNG file into the app's external pictures folder, then either shares it
 * through a chooser or reports the saved path in a toast. The single instance comes from
 * getInstance and keeps no state between calls.
 */
package com.service.supermitra.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a receipt image to the app's pictures folder and, when asked, shares it.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";
    /**
     * Created on the first getInstance call and then reused.
     */
    private static FileUtil mInstance;

    public static FileUtil getInstance() {
        if (mInstance == null) {
            mInstance = new FileUtil();
        }
        return mInstance;
    }

    public void saveImage(Activity activity, Bitmap bitmap, String fileName, boolean isShare) {
        // An app-specific folder, so a file here is removed with the app.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The same fileName overwrites the earlier file, for example "receipt" always writes
        // receipt.png.
        File file = new File(dir, fileName + ".png");
        // Try-with-resources closes the stream even when compress or the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveImage: " + e.getMessage());
            Toast.makeText(activity, "Try After Sometime", Toast.LENGTH_LONG).show();
            // Returning here means a failed save is never shared or reported as saved.
            return;
        }
        if (isShare) {
            // The authority is the package name plus ".fileprovider" and must match the provider
            // the app declares, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // This lets the app chosen from the share chooser read the file through the content
            // Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, "Share receipt"));
        } else {
            Toast.makeText(activity, "Receipt saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
