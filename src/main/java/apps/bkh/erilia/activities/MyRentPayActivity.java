/*
 * Lets the tenant enter an amount and start a rent payment for the contract passed in the intent.
 * The amount field starts at the contract's formatted balance. Pressing the pay button sends the
 * amount, the user credentials and the contract id through the API service. A successful reply is
 * parsed into a PaymentObject and handed to PayRentWebViewActivity.
 */
package apps.bkh.erilia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ContractObject;
import apps.bkh.erilia.models.PaymentObject;
import apps.bkh.erilia.models.UserObject;
import apps.bkh.erilia.models.http.HttpPayRentObject;
import apps.bkh.erilia.utils.APIParsingTool;
import apps.bkh.erilia.utils.ViewTool;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRentPayActivity extends BaseActivity {
  public static String TAG = "MyRentPayActivity";
  private ContractObject currentContract;

  @BindView(R.id.toolbarPayRent)
  Toolbar toolbarPayRent;
  @BindView(R.id.etRentPay)
  EditText etRentPay;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rent_pay);
    ButterKnife.bind(this);

    setToolBar();
    currentContract = (ContractObject) getIntent().getSerializableExtra("CURRENT_CONTRACT");
    System.out.println(currentContract.getSoldeFormatted());
    // Prefilled with the balance as formatted for display, so the user can pay the full balance
    // without typing.
    etRentPay.setText(currentContract.getSoldeFormatted());
  }

  private void setToolBar() {
    setTitle("");
    setSupportActionBar(toolbarPayRent);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ViewTool.colorStatusBar(this.getWindow(), this, getResources().getColor(R.color.myrent_red));
  }


  @OnClick(R.id.btPayRent)
  public void onPayRent(){

    // Nothing is sent if the contract is missing or the amount field is empty; the text is not
    // otherwise checked before sending.
    if(currentContract != null && etRentPay.getText().length() > 0){
      UserObject userObject = eriliaManager.getUserObject();
      // Commas become dots, so "45,50" is sent as "45.50"; getIsPreProd chooses which API service
      // instance is used.
      Call<HttpPayRentObject> call = network.getApiService(eriliaManager.getIsPreProd()).payRent(userObject.getIdTenant(), userObject.getToken(), userObject.getTokenID(), etRentPay.getText().toString().replace(',','.'), currentContract.getId() );
      call.enqueue(new Callback<HttpPayRentObject>() {
        @Override
        public void onResponse(Call<HttpPayRentObject> call, Response<HttpPayRentObject> response) {
          // A reply with no body or no payment URL payload is ignored without notice.
          if(response.body() != null && response.body().getGetPaymentUrl() != null){
            Log.d(TAG, "payRent OK " + response.body().getGetPaymentUrl());
            PaymentObject paymentObject = APIParsingTool.parsePayment(response.body().getGetPaymentUrl(), eriliaManager.getGson());

            // The web view screen starts only when the parsed bank URL is not empty.
            if(!paymentObject.getBankUrl().equals("") ) {
              Log.d(TAG, "payRent OK " + paymentObject.getParams().toString());
              Intent payIntent = new Intent(MyRentPayActivity.this, PayRentWebViewActivity.class);
              payIntent.putExtra("PAYMENT_OBJECT", paymentObject);
              startActivity(payIntent);
            }
          }



        }

        @Override
        public void onFailure(Call<HttpPayRentObject> call, Throwable t) {
          // A network failure is only logged, and the user stays on this screen.
          Log.e(TAG, "payRent error");
        }
      });
  }

  }

}
