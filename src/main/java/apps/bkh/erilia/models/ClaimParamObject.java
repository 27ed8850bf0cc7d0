/*
 * Holds the four numeric ids of a claim, always in the order category, type, nature and reason,
 * which is the same order as the dash-separated params value parsed in FAQLinkManager. The no-arg
 * constructor leaves all four at 0; FAQLinkManager uses it for the insurance-change claim.
 */
package apps.bkh.erilia.models;

import java.io.Serializable;

public class ClaimParamObject implements Serializable {

    private int categoryId = 0;
    private int typeId = 0;
    private int natureId = 0;
    private int reasonId = 0;

    public ClaimParamObject() {
    }

    public ClaimParamObject(int categoryId, int typeId, int natureId, int reasonId) {
        this.categoryId = categoryId;
        this.typeId = typeId;
        this.natureId = natureId;
        this.reasonId = reasonId;
    }

    @Override
    public String toString() {
        return "ClaimParamObject{" +
                "categoryId=" + categoryId +
                ", typeId=" + typeId +
                ", natureId=" + natureId +
                ", reasonId=" + reasonId +
                '}';
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getNatureId() {
        return natureId;
    }

    public int getReasonId() {
        return reasonId;
    }

}
