/*
 * Fills a vertical list with the document: the bitmap as one image if it is set, otherwise one
 * image per PDF page. Callers set the static fields before starting the screen, and they are read
 * once in onCreate.
 */
package apps.bkh.erilia.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a charges regularisation handed over by DocumentActivity: the pages of regulPdf, or the
 * picture regulBitmap.
 */
public class ViewImageActivity extends BaseActivity {
    private static String TAG = "ViewImageActivity";

    public static byte[] regulPdf;
    public static Bitmap regulBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        LinearLayout llPages = findViewById(R.id.llPages);

        if (regulBitmap != null) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(regulBitmap);
            llPages.addView(imageView);
        } else if (regulPdf != null) {
            try {
                // PdfRenderer reads from a seekable file descriptor, so the bytes go to a cache
                // file first, overwritten each time the screen opens.
                File file = new File(getCacheDir(), "regul.pdf");
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(regulPdf);
                fos.close();
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // Twice the page size in points: a 595 by 842 page gives a 1190 by 1684
                    // bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // A new ARGB bitmap is transparent, so pages without their own background
                    // would show the screen behind them.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView imageView = new ImageView(this);
                    // Keeps each page's proportions when the view resizes it.
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    llPages.addView(imageView);
                }
                renderer.close();
            } catch (IOException e) {
                // Pages already added before the failure stay on screen.
                Log.e(TAG, "cannot show the PDF", e);
            }
        }
    }
}
