/*
 * Tints the status and navigation bars of an activity with one color, using SystemBarTintManager
 * over a translucent status bar.
 */
package apps.bkh.erilia.utils;

import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class ViewTool {

    public static void colorStatusBar(Window window,
                                      AppCompatActivity activity,
                                      int color) {
        Log.v("ViewTool", "Start defining color bar status");
        // Below API 19 the method does nothing, so the bars keep their theme colors.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar must be translucent for the tint view that SystemBarTintManager draws
            // behind it to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            //enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            //enable navigation bar tint
            tintManager.setNavigationBarTintEnabled(true);
            // One call sets the color of both bars, since both tints were enabled above.
            tintManager.setTintColor(color);
        }
    }
}
