/*
 * Shows the drawable held in the static imgDrawable field in a full-screen ImageView.
 */
package apps.bkh.erilia.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import apps.bkh.erilia.R;

public class FullScreenImageActivity extends AppCompatActivity {
    /**
     * Must be set before the activity starts. It is read once in onCreate, and a null value leaves
     * the image empty.
     */
    public static Drawable imgDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);

        ImageView fullScreenImg = findViewById(R.id.fullScreenImg);

        fullScreenImg.setImageDrawable(imgDrawable);
    }
}
