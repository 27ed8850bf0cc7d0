/*
 * Wraps a list of DocumentObject items, keeping the caller's list reference as it is.
 */
package apps.bkh.erilia.models;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentsObject implements Serializable {

    private ArrayList<DocumentObject> documentObjects = new ArrayList<>();

    public DocumentsObject(ArrayList<DocumentObject> documentObjects) {
        this.documentObjects = documentObjects;
    }

    public ArrayList<DocumentObject> getDocumentObjects() {
        return documentObjects;
    }

    /**
     * Calls toString on the list directly, so a null list given to the constructor makes this
     * throw.
     */
    @Override
    public String toString() {
        return "DocumentsObject{" +
                "documentObjects=" + documentObjects.toString() +
                '}';
    }
}
