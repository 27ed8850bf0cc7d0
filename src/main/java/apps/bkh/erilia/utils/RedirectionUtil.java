/*
 * Hands a PDF file to another app through the content URI that FileProvider builds under the
 * authority "apps.bkh.erilia.provider". One branch attaches it to a send intent for e-mail; the
 * other sets it as the data of a view intent and wraps that in a chooser. Both branches start the
 * activity from the given context. The file must sit in a directory that the provider serves, or
 * getUriForFile throws.
 */
package apps.bkh.erilia.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class RedirectionUtil {

    /**
     * sendByEmail picks the branch: true shares the file by e-mail, false opens it in a PDF viewer
     * chosen by the user.
     */
    public static void redirectToPdf(File file, Context context, boolean sendByEmail) {
        if (sendByEmail) { //Besoin d'envoyer le pdf par mail
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            // An empty recipient list leaves the address field blank for the user to fill in.
            intent.putExtra(Intent.EXTRA_EMAIL, new ArrayList<String>());
            intent.putExtra(Intent.EXTRA_SUBJECT, "Quittance de loyer");
            intent.putExtra(Intent.EXTRA_TEXT, "Votre quittance de loyer");

            // The URI, not the file path, goes in the intent, so the receiving app reads the file
            // through the provider.
            Uri uri = FileProvider.getUriForFile(context, "apps.bkh.erilia.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(context, "apps.bkh.erilia.provider", file);

            intent.setDataAndType(uri, "application/pdf");
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The chooser makes the user pick a viewer every time instead of using a default app.
            Intent openFile = Intent.createChooser(intent, "Open File");
            openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // access permission for another app
            // NEW_TASK lets the start succeed even when the context is not an Activity.
            openFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(openFile);
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
