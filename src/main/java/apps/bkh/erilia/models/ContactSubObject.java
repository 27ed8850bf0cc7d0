/*
 * Carries two SMS and email values as strings, set once in the constructor and then only read; the
 * code puts no limit on what they contain.
 */
package apps.bkh.erilia.models;

public class ContactSubObject {

    private String smsActive;
    private String emailActive;

    public ContactSubObject(String smsActive, String emailActive) {
        this.smsActive = smsActive;
        this.emailActive = emailActive;
    }


    public String getSmsActive() {
        return smsActive;
    }

    public String getEmailActive() {
        return emailActive;
    }

}
