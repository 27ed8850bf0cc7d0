package apps.bkh.erilia.models;

/**
 * The three phone numbers typed in ChangePhoneNumberView, posted on the default EventBus and read
 * by AccountActivity.
 */
public class ContactInfoObject {

    private String phone;
    private String workPhone;
    private String mobilePhone;

    public ContactInfoObject(String phone, String workPhone, String mobilePhone) {
        this.phone = phone;
        this.workPhone = workPhone;
        this.mobilePhone = mobilePhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }
}
