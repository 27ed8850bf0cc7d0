/*
 * Holds a contact's title, type and phone number, set once by the constructor and only read
 * afterwards; the empty-string defaults are always overwritten, so null arguments stay null.
 */
package apps.bkh.erilia.models;

public class ContactObject {

    private String title = "";
    private String type = "";
    private String phoneNumber = "";


    public ContactObject(String title, String type, String phoneNumber) {
        this.title = title;
        this.type = type;
        this.phoneNumber = phoneNumber;
    }




    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
