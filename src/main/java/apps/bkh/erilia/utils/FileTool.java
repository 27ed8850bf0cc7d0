/*
 * Copies a downloaded response body into a file on disk, reporting success as a boolean instead of
 * throwing.
 */
package apps.bkh.erilia.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileTool {

    private static final String TAG = "FileTool";

    /**
     * Writes the downloaded body to the file; false when it could not be written.
     */
    public static boolean writeAttestationToFile(ResponseBody body, File file) {
        // Both streams are closed on success and on failure.
        try (InputStream inputStream = body.byteStream(); OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks until read returns -1 at the end of the body.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeAttestationToFile " + e.getMessage());
            return false;
        }
    }
}
