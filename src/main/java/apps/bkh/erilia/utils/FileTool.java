package apps.bkh.erilia.utils;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileTool {

    private static final String TAG = "FileTool";

    /**
     * Streams the body to the file in 4 KB chunks, replacing any existing file, then closes the
     * body. Returns false when the body or file is null or on an IOException; a partly written
     * file is then deleted so it is never opened as a complete document.
     */
    public static boolean writeAttestationToFile(ResponseBody body, File file) {
        if (body == null || file == null) {
            Log.e(TAG, "writeAttestationToFile nothing to write");
            return false;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[4096];
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
                fileSizeDownloaded += read;
            }
            outputStream.flush();
            Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeAttestationToFile IOException " + e.getMessage());
            // Only a file this call opened is removed; a failure to open leaves the disk as it was.
            if (outputStream != null) {
                closeQuietly(outputStream);
                outputStream = null;
                if (file.exists() && !file.delete()) {
                    Log.e(TAG, "writeAttestationToFile could not delete " + file.getName());
                }
            }
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            body.close();
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed " + e.getMessage());
        }
    }
}
