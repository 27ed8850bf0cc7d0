/*
 * Stand-in for the image picker library (com.esafirm imagepicker, served by no registry here).
 * start() opens the system's image picker (or the camera) for a result; getImages() copies the
 * picked content, or the camera's picture, into a readable file of the app's cache and returns it
 * as an Image.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePicker {
    private static final String TAG = "ImagePicker";
    private static Context context;
    private final Activity activity;
    private boolean showCamera;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    /**
     * The system picker returns one picture, so single mode is the only one.
     */
    public ImagePicker single() {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public void start(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pick, null);
        if (showCamera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent("android.media.action.IMAGE_CAPTURE")});
        }
        activity.startActivityForResult(chooser, requestCode);
    }

    public static ArrayList<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (context == null || data == null) {
            return images;
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        if (uri == null && data.getParcelableExtra("data") instanceof Bitmap) {
            // The camera without an output file answers a small picture in the "data" extra.
            File file = new File(dir, System.currentTimeMillis() + "-camera.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                images.add(new Image(file.getPath()));
            } catch (IOException e) {
                Log.e(TAG, "cannot write the camera's picture", e);
            }
            return images;
        }
        if (uri == null) {
            return images;
        }
        String name = uri.getLastPathSegment() == null ? "image" : new File(uri.getLastPathSegment()).getName();
        File file = new File(dir, System.currentTimeMillis() + "-" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            images.add(new Image(file.getPath()));
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "cannot read " + uri, e);
        }
        return images;
    }
}
