/*
 * Gson model of a downloaded document: a status string and the PDF content as text.
 */
package apps.bkh.erilia.models.http;

public class HttpDocFileObject {
    private String pdfContent;
    private String status;


    public String getStatus() {
        return status;
    }

    public String getPdfContent() {
        return pdfContent;
    }
}
