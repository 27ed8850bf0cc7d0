/*
 * Gson wrapper that reads an HttpDocFileObject from the downloadReceipts key.
 */
package apps.bkh.erilia.models.http;

public class HttpDocObject {
    HttpDocFileObject downloadReceipts;

    public HttpDocFileObject getDownloadReceipts() {
        return downloadReceipts;
    }
}
