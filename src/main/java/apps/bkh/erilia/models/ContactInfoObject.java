package apps.bkh.erilia.models;

/**
 * The three phone numbers typed in ChangePhoneNumberView, posted on the default EventBus and read
 * by AccountActivity. Values are kept as typed, empty strings included.
 */
public class ContactInfoObject {

    private String phone;
    private String workPhone;
    private String mobilePhone;

    /**
     * Argument order is home phone, work phone, then mobile phone, as ChangePhoneNumberView posts
     * them.
     */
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

    @Override
    public String toString() {
        return "ContactInfoObject{" +
                "phone='" + phone + '\'' +
                ", workPhone='" + workPhone + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                '}';
    }
}
