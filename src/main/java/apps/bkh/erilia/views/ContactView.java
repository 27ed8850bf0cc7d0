/*
 * Shows one contact's title and type and, when the call icon is tapped, opens the phone dialer
 * with the contact's number. initContact stores the contact and fills the two labels, and the
 * click handler reads that stored contact.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ContactObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ContactView extends LinearLayout{

    @BindView(R.id.tvContactName)
    TextView tvContactName;

    @BindView(R.id.tvContactTitle)
    TextView tvContactTitle;


    /**
     * Null until initContact runs; the click handler ignores taps while it is null.
     */
    private ContactObject currentContact;

    public ContactView(Context context) {
        super(context);
        init();
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.activity_home_contact, this);
        ButterKnife.bind(this);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
     * number is appended to the tel: scheme unchanged.
     */
    @OnClick(R.id.ivContactCall)
    public void onContactClick(){
        if(currentContact != null){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+currentContact.getPhoneNumber()));
            getContext().startActivity(intent);
        }
    }

    public void initContact(ContactObject contactObject){
        currentContact = contactObject;
        // The title label receives the contact's type, and the name label receives its title.
        tvContactTitle.setText(contactObject.getType());
        tvContactName.setText(contactObject.getTitle());
    }


}
