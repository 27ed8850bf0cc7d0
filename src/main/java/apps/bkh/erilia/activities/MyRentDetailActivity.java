/*
 * Shows the details of one rent contract passed in the launching intent: its balance, reference,
 * any payment in progress, and a list of payment lines. onCreate reads the contract. onStart
 * registers on the default EventBus, asks eriliaManager to load the payment details and fills the
 * header views. The result comes back as an EriliaEvent on the main thread, where the list is
 * built, or the screen closes on error. onStop unregisters, so events arrive only while the screen
 * is started.
 */
package apps.bkh.erilia.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ContractObject;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;
import apps.bkh.erilia.utils.ViewTool;
import apps.bkh.erilia.views.adapter.PaymentDetailAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRentDetailActivity extends BaseActivity {
  public static String TAG = "MyRentDetailActivity";

  @BindView(R.id.toolbarRentDetail)
  Toolbar toolbarRentDetail;
  @BindView(R.id.rvRentDetail)
  RecyclerView rvRentDetail;
  @BindView(R.id.tvBalance)
  TextView tvBalance;
  @BindView(R.id.tvRentId)
  TextView tvRentId;
  @BindView(R.id.ivHeader)
  ImageView ivHeader;
  @BindView(R.id.tvCurrentPayment)
  TextView tvCurrentPayment;

  private RecyclerView.LayoutManager mLayoutManager;
  private PaymentDetailAdapter mAdapter;

  private ContractObject currentContract;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_rent_detail);
    ButterKnife.bind(this);

    setToolBar();
    // The contract may be missing from the intent; onStart then shows nothing and requests no
    // data.
    currentContract = (ContractObject) getIntent().getSerializableExtra("CURRENT_CONTRACT");
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registered before loadPaymentDetail is called so the result event for that request can reach
    // onMessageEvent.
    EventBus.getDefault().register(this);

    if(currentContract != null) {
      Log.d(TAG, "Loading contract " + currentContract.toString() );
      // This runs on every onStart, so returning to the screen reloads the details and rebuilds
      // the adapter.
      eriliaManager.loadPaymentDetail(currentContract.getId());
      if(currentContract.isSoldeOk())
        tvBalance.setText("Solde à jour " + currentContract.getSoldeFormatted() + "€");
      else
        tvBalance.setText("Solde non à jour " + currentContract.getSoldeFormatted() + "€");

      tvRentId.setText(currentContract.getReferenceFormatted());

      // Solde is ok
      if(currentContract.isSoldeOk()){
              tvBalance.setTextColor(ContextCompat.getColor(MyRentDetailActivity.this, R.color.claim_green_bar));
        ivHeader.setImageDrawable(ContextCompat.getDrawable(MyRentDetailActivity.this, R.drawable.rent_pay_header));
        ViewTool.colorStatusBar(this.getWindow(), this, getResources().getColor(R.color.myrent_red));
      }else{
        tvBalance.setTextColor(ContextCompat.getColor(MyRentDetailActivity.this, R.color.myrent_red));
        ivHeader.setImageDrawable(ContextCompat.getDrawable(MyRentDetailActivity.this, R.drawable.rent_pay_header));
        ViewTool.colorStatusBar(this.getWindow(), this, getResources().getColor(R.color.myrent_red));
      }

      // The value is compared with 0 after unboxing; any non-zero amount such as 120.5 shows "En
      // cours de paiement 120.5€", and at zero the view keeps its layout visibility.
      Float currentPayment = eriliaManager.getContractCurrentPayment(currentContract.getId());
      if(currentPayment != 0){
        tvCurrentPayment.setVisibility(View.VISIBLE);
        tvCurrentPayment.setTextColor(ContextCompat.getColor(MyRentDetailActivity.this, R.color.myrent_red));
        tvCurrentPayment.setText("En cours de paiement " + currentPayment + "€");
      }

    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EriliaEvent event) {
    // The event type decides the outcome: on success the event object is used as the list of
    // payment lines; on error the screen closes.
    if(event.getEventType() == EriliaEventType.LOADING_PAYMENT_DETAIL_OK) {
      rvRentDetail.setHasFixedSize(true);
      mLayoutManager = new LinearLayoutManager(this);
      rvRentDetail.setLayoutManager(mLayoutManager);

      // This is a raw, unchecked cast, so the element type is whatever PaymentDetailAdapter
      // expects.
      mAdapter = new PaymentDetailAdapter((ArrayList) event.getObject(), this);
      rvRentDetail.setAdapter(mAdapter);
    }
    if(event.getEventType() == EriliaEventType.LOADING_PAYMENT_DETAIL_ERROR)
      finish();

  }

  @Override
  public void onStop() {
    super.onStop();
    // Pairs with the register call in onStart; EventBus rejects a second registration of the same
    // subscriber, so each start must be matched by this stop.
    EventBus.getDefault().unregister(this);
  }

  private void setToolBar() {
    // The title is cleared so the action bar shows no text title.
    setTitle("");
    setSupportActionBar(toolbarRentDetail);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ViewTool.colorStatusBar(this.getWindow(), this, getResources().getColor(R.color.myrent_red));
  }

}
