/*
 * Groups PaymentDetailInfosObject entries under one label that can be changed later through
 * setLabel.
 */
package apps.bkh.erilia.models;

import java.util.ArrayList;

public class PaymentDetailsInfosGeneralObject {

    /**
     * Never null: starts empty and grows only through addInfosObject, which appends in call order
     * and accepts duplicates and null; the getter returns this same list, so edits made through it
     * show here.
     */
    private ArrayList<PaymentDetailInfosObject> detailInfosObjects =new ArrayList<>();
    private String label="";

    public PaymentDetailsInfosGeneralObject(String label) {
        this.label = label;
    }


    public ArrayList<PaymentDetailInfosObject> getDetailInfosObjects() {
        return detailInfosObjects;
    }

    public String getLabel() {
        return label;
    }


    public void addInfosObject(PaymentDetailInfosObject detailInfosObject) {
            detailInfosObjects.add(detailInfosObject);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "PaymentDetailsInfosGeneralObject{" +
                "detailInfosObjects=" + detailInfosObjects.toString() +
                ", label='" + label + '\'' +
                '}';
    }
}
