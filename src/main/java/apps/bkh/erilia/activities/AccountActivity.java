/*
 * Shows the tenant's account screen: name, phone numbers, email, which notification channels are
 * on, and, for the contract picked in a spinner, its address, other occupants, insurance and
 * housing details. onStart fills the views from the manager's current user and first contract, and
 * registers for ContactInfoObject and ContactSubObject bus events; onStop unregisters. Each event
 * is forwarded to the manager with a callback. An empty message means success and updates the
 * views, and any other message is shown as a toast. A picked profile photo is compressed and
 * shown, and its content URI is saved in shared preferences so onStart can show it again.
 */
package apps.bkh.erilia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.manager.FAQLinkManager;
import apps.bkh.erilia.models.ContactInfoObject;
import apps.bkh.erilia.models.ContactSubObject;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.LeaseOccupantObject;
import apps.bkh.erilia.models.TenantObject;
import apps.bkh.erilia.utils.ViewTool;
import apps.bkh.erilia.views.ChangeCommunicationView;
import apps.bkh.erilia.views.ChangePhoneNumberView;
import apps.bkh.erilia.views.OccupantView;
import apps.bkh.erilia.views.adapter.SpinnerContractAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements the spinner's selection listener so that choosing another contract redraws the lease
 * section through setLeaseInfos.
 */
public class AccountActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {


    /**
     * Passed to the manager's update calls; both handlers here treat an empty message as success
     * and any non-empty message as error text to display.
     */
    public interface UpdateCallbackInterface {
        void onUpdateFinished(String message);
    }

    @BindView(R.id.tvAccountName)
    TextView tvAccountName;
    @BindView(R.id.toolbarAccount)
    Toolbar toolbarAccount;
    @BindView(R.id.tvAccountFullName)
    TextView tvAccountFullName;
    @BindView(R.id.tvAccountEmail)
    TextView tvAccountEmail;
    @BindView(R.id.tvAccountNumber)
    TextView tvAccountNumber;
    @BindView(R.id.tvAccountMobileNumber)
    TextView tvAccountMobileNumber;
    @BindView(R.id.tvAccountWorkNumber)
    TextView tvAccountWorkNumber;

    @BindView(R.id.llAccountEmail)
    LinearLayout llAccountEmail;
    @BindView(R.id.llAccountSMS)
    LinearLayout llAccountSMS;
    @BindView(R.id.spinAccount)
    Spinner spinAccount;
    @BindView(R.id.tvAccountAddress)
    TextView tvAccountAddress;
    @BindView(R.id.llAccountOccupants)
    LinearLayout llAccountOccupants;
    @BindView(R.id.tvInsuranceDate)
    TextView tvInsuranceDate;
    @BindView(R.id.tvInsuranceName)
    TextView tvInsuranceName;
    @BindView(R.id.rlInsuranceOut)
    RelativeLayout rlInsuranceOut;
    @BindView(R.id.tvAccountModule)
    TextView tvAccountModule;
    @BindView(R.id.tvAccountResidence)
    TextView tvAccountResidence;
    @BindView(R.id.tvAccountType)
    TextView tvAccountType;
    @BindView(R.id.ivPersoPic)
    ImageView persoPic;


    /**
     * Filled in onStart; the modify-row click handlers do nothing while it is null.
     */
    private TenantObject currentUser;
    /**
     * The contract whose lease details are on screen: the first contract after onStart, then
     * whichever one the spinner selects; it stays null when there are no contracts.
     */
    private ContractAppObject currentContract;

    private String TAG = AccountActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.myrent_red));
        setToolBar();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration comes before the early returns, so the unregister in onStop always matches
        // a registration made here.
        EventBus.getDefault().register(this);
        // If either manager lookup returns null, the views keep their layout defaults and no
        // spinner adapter is set.
        if (eriliaManager.getUserObject() == null) {
            return;
        }
        currentUser = eriliaManager.getCurrentUser();

        if (currentUser == null) {
            return;
        }


        // substring(3) drops the first three characters, so a stored "xx Name" is shown as "Name".
        tvAccountName.setText(currentUser.getNameTenant().substring(3));
        tvAccountFullName.setText(currentUser.getNameTenant().substring(3));
        tvAccountNumber.setText(currentUser.getPhoneHome());
        tvAccountMobileNumber.setText(currentUser.getPhoneMobile());
        tvAccountWorkNumber.setText(currentUser.getPhoneWork());
        tvAccountEmail.setText(currentUser.getEmail());

        // Here the flags are ints: 1 shows the row and any other value hides it, while the
        // subscription handler below compares the strings "1" instead.
        if (currentUser.getReceiveEmail() == 1) {
            llAccountEmail.setVisibility(View.VISIBLE);
        } else {
            llAccountEmail.setVisibility(View.GONE);
        }
        if (currentUser.getReceiveSMS() == 1) {
            llAccountSMS.setVisibility(View.VISIBLE);
        } else {
            llAccountSMS.setVisibility(View.GONE);
        }

        // The size check means get(0) runs only when at least one contract exists; with none, the
        // lease section keeps its layout defaults.
        if (eriliaManager.getContractAppObjects().size() > 0) {
            ArrayList<ContractAppObject> infos = eriliaManager.getContractAppObjects();
            SpinnerContractAdapter adapter = new SpinnerContractAdapter(this, R.layout.activity_erilia_home_spinner, infos);
            spinAccount.setAdapter(adapter);
            spinAccount.setOnItemSelectedListener(this);
            currentContract = eriliaManager.getContractAppObjects().get(0);
            setLeaseInfos();
        }

        // Same preference file and key that onActivityResult writes; a missing key leaves the
        // layout's default picture.
        SharedPreferences sharedPref = getApplication().getSharedPreferences("ERILIA_SHARED", Context.MODE_PRIVATE);
        String imageUri = sharedPref.getString("ERILIA_PERSO_IMG", null);
        if (imageUri != null) {
            persoPic.setImageURI(Uri.parse(imageUri));
        }


    }

    /**
     * Delivered on the main thread. The numbers on screen change only after the manager reports an
     * empty message, so a failed update keeps the old numbers visible and shows the error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoModified(ContactInfoObject event) {
        eriliaManager.updateContactInfo(event.getPhone(), event.getMobilePhone(), event.getWorkPhone(), new UpdateCallbackInterface() {
            @Override
            public void onUpdateFinished(String message) {
                if (message.length() == 0) {
                    tvAccountWorkNumber.setText(event.getWorkPhone());
                    tvAccountNumber.setText(event.getPhone());
                    tvAccountMobileNumber.setText(event.getMobilePhone());
                } else {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The flags arrive as strings; "1" shows a row, and anything else, including null
     * (Objects.equals accepts null), hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubModified(ContactSubObject event) {

        eriliaManager.updateSubscriptionInfo(event.getEmailActive(), event.getSmsActive(), new UpdateCallbackInterface() {
            @Override
            public void onUpdateFinished(String message) {
                if (message.length() == 0) {
                    if (Objects.equals(event.getEmailActive(), "1")) {
                        llAccountEmail.setVisibility(View.VISIBLE);
                    } else {
                        llAccountEmail.setVisibility(View.GONE);
                    }
                    if (Objects.equals(event.getSmsActive(), "1")) {
                        llAccountSMS.setVisibility(View.VISIBLE);
                    } else {
                        llAccountSMS.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Rebuilds the lease section from currentContract; called from onStart and from every spinner
     * selection, so it must not assume the containers are empty.
     */
    private void setLeaseInfos() {
        tvAccountAddress.setText(currentContract.getLeaseContractObject().getLeaseAddressObject().getAddress());

        // Without this clear, occupant rows from the previously shown contract would pile up each
        // time the selection changes.
        llAccountOccupants.removeAllViews();


        // Each other occupant becomes one row showing "first last" and the birth date; an empty
        // list leaves the container empty.
        if (currentContract.getLeaseContractObject().getOtherOccupants().size() > 0) {
            for (LeaseOccupantObject occupant : currentContract.getLeaseContractObject().getOtherOccupants()) {
                OccupantView occup = new OccupantView(this);
                occup.initInfos(occupant.getFirstName() + " " + occupant.getName(), occupant.getBirthDate());
                llAccountOccupants.addView(occup);
            }
        }

        tvInsuranceName.setText(currentContract.getLeaseContractObject().getInsuranceObject().getName());

        // Day and month are zero-padded, so the fifth of March shows as 05/03 followed by the
        // four-digit year.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy");
        DateTime dt = new DateTime(currentContract.getLeaseContractObject().getInsuranceObject().getEndDate());
        tvInsuranceDate.setText(dt.toString(fmt));
        // The "insurance expired" banner is only shown once the end date has passed
        if (dt.isAfterNow()) {
            // isAfterNow is false for an end date equal to the current instant, so that moment
            // already counts as expired.
            rlInsuranceOut.setVisibility(View.GONE);
        } else {
            rlInsuranceOut.setVisibility(View.VISIBLE);
        }

        tvAccountModule.setText(currentContract.getContractInfos().getModule());
        tvAccountResidence.setText(currentContract.getContractInfos().getResidence());
        tvAccountType.setText(currentContract.getContractInfos().getTypeLogement());

    }


    /**
     * Joins the production base and path constants and passes the displayed contract, which is
     * null if no contract was loaded.
     */
    @OnClick(R.id.btInsurance)
    public void onInsuranceUpdate() {
        FAQLinkManager.getRedirection(EriliaConfiguration.FAQ_BASE_PROD+ EriliaConfiguration.UPDATE_INSURANCE_URL,this,currentContract);
    }


    /**
     * The empty title leaves only the toolbar's own content; the up arrow is enabled on the
     * toolbar once it is installed as the action bar.
     */
    private void setToolBar() {
        setTitle("");
        setSupportActionBar(toolbarAccount);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The position indexes the manager's list directly, which holds because the adapter was built
     * from that same list in onStart.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Log.d(TAG, "New page is now " + position);
        currentContract = eriliaManager.getContractAppObjects().get(position);
        setLeaseInfos();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * All three phone rows open the same dialog, preloaded with all three current numbers.
     */
    @OnClick(R.id.llModifyPhone)
    public void onModifyPhone() {
        if (currentUser != null) {
            ChangePhoneNumberView changePhoneNumberView = new ChangePhoneNumberView(this, currentUser.getPhoneHome(), currentUser.getPhoneMobile(), currentUser.getPhoneWork());
            changePhoneNumberView.show();
        }
    }

    @OnClick(R.id.llModifyMobilePhone)
    public void onModifyMobilePhone() {
        if (currentUser == null) {
            return;
        }
        ChangePhoneNumberView changePhoneNumberView = new ChangePhoneNumberView(this, currentUser.getPhoneHome(), currentUser.getPhoneMobile(), currentUser.getPhoneWork());
        changePhoneNumberView.show();
    }

    @OnClick(R.id.llModifyWorkPhone)
    public void onModifyWorkPhone() {
        if (currentUser == null) {
            return;
        }
        ChangePhoneNumberView changePhoneNumberView = new ChangePhoneNumberView(this, currentUser.getPhoneHome(), currentUser.getPhoneMobile(), currentUser.getPhoneWork());
        changePhoneNumberView.show();
    }

    @OnClick(R.id.llModifyComm)
    public void onModifyComm() {
        if (currentUser == null) {
            return;
        }
        ChangeCommunicationView changeCommunication = new ChangeCommunicationView(this);
        // The dialog starts from the current int flags for email and SMS.
        changeCommunication.initCommunication(currentUser.getReceiveEmail(), currentUser.getReceiveSMS());
        changeCommunication.show();
    }

    @OnClick(R.id.btnChangePic)
    public void onChangePic() {
        // single() limits the pick to one image and adds a camera option; request code 4444 is the
        // one onActivityResult checks.
        ImagePicker.create(this)
                .single()
                .showCamera(true)
                .start(4444);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call at the start of onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request 4444 with RESULT_OK and data are handled; any other result
        // changes nothing.
        if (requestCode == 4444 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images;
            images = (ArrayList<Image>) ImagePicker.getImages(data);
            // Each image is compressed, shown and saved under the same key, so with several images
            // the last one to succeed wins; an IOException skips that image and keeps the earlier
            // picture and saved URI.
            for (int i = 0; i < images.size(); i++) {
                File file = new File(images.get(i).getPath());

                try {

                    File compressedImageFile = new Compressor(this).compressToFile(file);
                    // The authority string must match the FileProvider configured for the app, or
                    // getUriForFile fails.
                    Uri imageUri = FileProvider.getUriForFile(this, "apps.bkh.erilia.provider", compressedImageFile);

                    persoPic.setImageURI(imageUri);


                    SharedPreferences sharedPref = getApplication().getSharedPreferences("ERILIA_SHARED", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("ERILIA_PERSO_IMG", imageUri.toString());
                    // apply writes in the background; onStart reads this key to restore the
                    // picture.
                    editor.apply();

                    System.out.println(imageUri);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
