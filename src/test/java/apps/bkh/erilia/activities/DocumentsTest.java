/*
 * Drives the documents screens under Robolectric against the test server. documents() signs in,
 * then starts the list screen with the housing contract. choose() sets its spinners as a device
 * would, and open() validates the choice, takes the started single-document screen and taps one of
 * its buttons. Each test then checks the intent that screen started, or the image viewer's static
 * fields, and compares the file written under the app's external documents folder with the
 * server's PDF resource. FileProvider's static cache of roots is emptied before each test.
 */
package apps.bkh.erilia.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import apps.bkh.erilia.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Documents of Marie's housing contract. Nothing in the app starts DocumentsActivity: it is started
 * here with the contract the signed-in home holds, as its caller would.
 */
@Config(shadows = DocumentsTest.NoPdfEngine.class)
public class DocumentsTest extends MarieTest {
    /**
     * Robolectric cannot render a PDF: PdfRenderer's engine is native (empty here) and its
     * constructor already fails in ParcelFileDescriptor.detachFd (NoSuchMethodError). Here it fails
     * as the platform's does on a file it cannot read.
     */
    @Implements(PdfRenderer.class)
    public static class NoPdfEngine {
        /**
         * Replaces PdfRenderer's constructor outright, so neither the native open nor detachFd is
         * ever reached. The descriptor is closed here because no renderer will exist to own it
         * once the exception is thrown.
         */
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            input.close();
            throw new IOException("no PDF engine under Robolectric");
        }
    }

    /**
     * Compared character for character with the latest toast, so it must change along with the
     * screens' own failure text.
     */
    private static final String FAIL_LOADING_DOC = "Nous n'avons pas pu récuperer ce document, merci de réesayer plus tard";

    /** FileProvider keeps the roots it found in a static map, and each Robolectric test has its own files dir. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private static field read through reflection, and get(null) works because it
        // is static. Without the clear, a later test would reuse roots resolved against an earlier
        // test's files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private DocumentsActivity documents() {
        // The home screen is put on the housing contract first, so contract(home, HOUSING) gives
        // the object that screen holds, as a real caller would pass it.
        EriliaActivity home = homeOn(HOUSING);
        // Both storage permissions are granted before launch, so any check the screen makes while
        // it starts or saves a PDF already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The contract travels in the CURRENT_CONTRACT extra, which is the key the documents
        // screen is started with here.
        return launch(DocumentsActivity.class,
                new Intent(home, DocumentsActivity.class).putExtra("CURRENT_CONTRACT", contract(home, HOUSING)));
    }

    /**
     * Picks the item with this text in one of the screen's spinners. Robolectric's own selection
     * would tell the screen at once with no row view, which the screen takes for a type change: the
     * real one lays the row out in the next frame, then tells.
     */
    private void choose(DocumentsActivity screen, int spinner, String item) {
        Spinner view = screen.findViewById(spinner);
        // Turns on Robolectric's real spinner selection for the setSelection calls below. It is
        // cleared in finally so that spinners in later code keep the default behaviour even if a
        // lookup throws.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            // Every adapter row is scanned and each one whose toString equals the text is
            // selected, so when two rows match the last one wins. When none matches nothing is
            // selected and the assertion below fails.
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                if (view.getAdapter().getItem(i).toString().equals(item)) {
                    view.setSelection(i);
                }
            }
            // 100 ms of main-looper time lets the spinner lay out the row and only then deliver
            // the selection, one frame later as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        // Checked after the looper has run, so a selection that was dropped or changed by the
        // screen's own listener is caught here.
        assertEquals(item, view.getSelectedItem().toString());
    }

    /** Validates the choice and taps open (or mail) on the document screen. */
    private DocumentActivity open(DocumentsActivity screen, int button) {
        // The document screen is reached only through this validate button. Its open or mail
        // button is tapped at once, so the started intent can be read straight after.
        tap(screen.findViewById(R.id.btDocuments));
        DocumentActivity document = follow(DocumentActivity.class);
        tap(document.findViewById(button));
        return document;
    }

    private static byte[] written(String name) throws IOException {
        // Files land in the app's external files dir for DIRECTORY_DOCUMENTS, which is separate
        // for each Robolectric test. A name never written makes readAllBytes throw
        // NoSuchFileException.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return Files.readAllBytes(new File(dir, name).toPath());
    }

    private static byte[] serverPdf(String name) throws IOException {
        // Expected bytes come from test resources under pdf/. An unknown name gives a null stream,
        // and readAllBytes then fails with a NullPointerException.
        try (InputStream in = DocumentsTest.class.getClassLoader().getResourceAsStream("pdf/" + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aReceiptIsWrittenFromItsBase64AndHandedToAViewerOrToTheMail() throws IOException {
        // The receipt is the type selected when the screen opens, so only its month needs
        // choosing: 11/2026 in the date spinner.
        DocumentsActivity screen = documents();
        assertEquals("Quittance de loyer", ((Spinner) screen.findViewById(R.id.spTypeDoc)).getSelectedItem());
        choose(screen, R.id.spDateDoc, "11/2026");
        DocumentActivity document = open(screen, R.id.btDocOpen);
        assertEquals("11/2026", text(document.getWindow().getDecorView(), R.id.tvDocDate));

        // The screen wraps its viewer intent in a chooser. The real ACTION_VIEW intent is the
        // chooser's EXTRA_INTENT, carrying the PDF MIME type and a content URI under the app's
        // provider authority.
        Intent viewer = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("apps.bkh.erilia.provider", viewer.getData().getAuthority());
        assertTrue(viewer.getData().getPath().endsWith("/quittances-7-2026-11.pdf"));
        // The server record's documents array, entry 1, names the resource whose bytes must equal
        // the written file, so the base64 decoding is checked byte for byte.
        assertArrayEquals(serverPdf(record(HOUSING).getAsJsonArray("documents").get(1).getAsJsonObject().get("pdf").getAsString()),
                written("quittances-7-2026-11.pdf"));

        // Mail is tapped on the same document screen, and its EXTRA_STREAM must be the very URI
        // the viewer got.
        tap(document.findViewById(R.id.btDocMail));
        Intent mail = started(Intent.ACTION_SEND);
        assertEquals(viewer.getData(), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theDueNoticeAndTheAttestationAreFetchedByTheirUrl() throws IOException {
        // Due notices are picked by month and year spinners. December 2026 has to match the
        // server's notices entry keyed 2026-12.
        DocumentsActivity screen = documents();
        choose(screen, R.id.spTypeDoc, "Avis d'échéance");
        choose(screen, R.id.spDocumentMonth, "Décembre");
        choose(screen, R.id.spDocumentYear, "2026");
        open(screen, R.id.btDocOpen);
        Uri notice = ((Intent) started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        // The notice's file name is its type label followed by -7.pdf. Only that suffix is checked
        // on the URI, and the full name is used when reading the file back.
        assertTrue(notice.getPath().endsWith("-7.pdf"));
        assertArrayEquals(serverPdf(record(HOUSING).getAsJsonObject("notices").get("2026-12").getAsString()),
                written("Avis d'échéance-7.pdf"));

        // The attestation needs no date. Mailing it straight away gives ACTION_SEND, and the file
        // takes a name with each word capitalised, unlike the spinner label.
        choose(screen, R.id.spTypeDoc, "Attestation de loyer");
        open(screen, R.id.btDocMail);
        Uri attestation = started(Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(attestation.getPath().endsWith("/Attestation De Loyer-7.pdf"));
        assertArrayEquals(serverPdf(record(HOUSING).get("attestation").getAsString()), written("Attestation De Loyer-7.pdf"));
    }

    @Test
    public void theChargesRegularisationOfTheChosenYearOpensInTheViewerAsPdfOrPicture() throws IOException {
        // The charges regularisation skips the chooser and opens the image viewer instead. The
        // document reaches the viewer through the static fields regulPdf and regulBitmap, and
        // exactly one of them is set.
        DocumentsActivity screen = documents();
        choose(screen, R.id.spTypeDoc, "Bulletin de régularisation des charges");
        choose(screen, R.id.spDocumentYear, "2025");
        open(screen, R.id.btDocOpen);
        ViewImageActivity viewer = follow(ViewImageActivity.class);
        // 2025 is served as a PDF: its bytes go to regulPdf and the bitmap stays null. With the
        // shadowed renderer failing, llPages stays empty.
        assertArrayEquals(serverPdf("RC_2025.pdf"), ViewImageActivity.regulPdf);
        assertNull(ViewImageActivity.regulBitmap);
        // Without a PDF engine the screen opens with no page.
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.llPages)).getChildCount());

        // A picture is shown as it is.
        choose(screen, R.id.spDocumentYear, "2024");
        // 2024 is served as a picture: regulPdf is reset to null, and the single child of llPages
        // shows that very bitmap.
        open(screen, R.id.btDocOpen);
        ViewGroup pages = follow(ViewImageActivity.class).findViewById(R.id.llPages);
        assertNull(ViewImageActivity.regulPdf);
        assertEquals(1, pages.getChildCount());
        assertEquals(ViewImageActivity.regulBitmap, ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap());
        // 32 is the width of the 2024 picture in the test server's data, so a scaled or re-encoded
        // bitmap would fail here.
        assertEquals(32, ViewImageActivity.regulBitmap.getWidth());
    }

    @Test
    public void aDocumentTheServerLacksShowsTheFailureMessageAndClosesTheScreen() {
        // The server has a notice for December 2026 but none for November. The screen therefore
        // toasts the failure and finishes itself, and waitFor is handed isFinishing because the
        // failure is not reported at once.
        DocumentsActivity screen = documents();
        choose(screen, R.id.spTypeDoc, "Avis d'échéance");
        choose(screen, R.id.spDocumentMonth, "Novembre");
        choose(screen, R.id.spDocumentYear, "2026");
        DocumentActivity notice = open(screen, R.id.btDocOpen);
        waitFor("the failure", notice::isFinishing);
        assertEquals(FAIL_LOADING_DOC, ShadowToast.getTextOfLatestToast());

        // The toast record is reset so that the second check can only pass on a fresh toast from
        // the charges screen, for a year the server lacks.
        ShadowToast.reset();
        choose(screen, R.id.spTypeDoc, "Bulletin de régularisation des charges");
        choose(screen, R.id.spDocumentYear, "2026");
        DocumentActivity charges = open(screen, R.id.btDocOpen);
        waitFor("the failure", charges::isFinishing);
        assertEquals(FAIL_LOADING_DOC, ShadowToast.getTextOfLatestToast());
    }
}
