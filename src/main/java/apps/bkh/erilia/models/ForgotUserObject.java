/*
 * Carries a name and a contract number, both set once in the constructor and only read through
 * getters.
 */
package apps.bkh.erilia.models;

public class ForgotUserObject {

    String name;
    String contractNumber;

    public ForgotUserObject(String name, String contractNumber) {
        this.name = name;
        this.contractNumber = contractNumber;

    }

    public String getName() {
        return name;
    }

    public String getContractNumber() {
        return contractNumber;
    }
}
