/*
 * Shows one payment row: label, signed amount with a euro sign, converted date, and a striped
 * background chosen by list position. When the payment carries receipt detail, it fills a
 * collapsible panel with one PaymentDropDownItemView per parsed group, and tapping the total row
 * shows or hides that panel. Construction inflates and binds the layout, and initDetail fills it.
 * onOpenPaymentDetail then toggles the panel using the hasDropDown and isOpen state left by
 * initDetail and by earlier taps.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.PaymentDetailObject;
import apps.bkh.erilia.models.PaymentDetailsInfosGeneralObject;
import apps.bkh.erilia.utils.APIParsingTool;
import apps.bkh.erilia.utils.DateUtil;
import apps.bkh.erilia.utils.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PaymentDetailView extends RelativeLayout {
    @BindView(R.id.tvPaymentDetailBalance)
    TextView tvPaymentDetailBalance;
    @BindView(R.id.tvPaymentDetailDate)
    TextView tvPaymentDetailDate;
    @BindView(R.id.tvPaymentDetailLabel)
    TextView tvPaymentDetailLabel;
    @BindView(R.id.ivOpenPaymentDetail)
    ImageView ivOpenPaymentDetail;
    @BindView(R.id.cvPaymentDopDown)
    LinearLayout cvPaymentDopDown;
    @BindView(R.id.llDropDownDetail)
    LinearLayout llDropDownDetail;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    /**
     * Tracks whether the panel is currently shown; it starts false, so the first allowed tap opens
     * it.
     */
    private boolean isOpen = false;
    /**
     * Set by initDetail from whether receipt detail exists; while false, taps on the total row are
     * ignored.
     */
    private boolean hasDropDown = true;
    DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy");

    public PaymentDetailView(Context context) {
        super(context);
        init();
    }

    public PaymentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaymentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this as root attaches the layout's views as children, which must happen
     * before ButterKnife.bind can find their ids.
     */
    private void init() {
        inflate(getContext(), R.layout.activity_rent_detail_item, this);
        ButterKnife.bind(this);
    }

    public void initDetail(PaymentDetailObject paymentDetailObject, int position) {
        Log.d("Paymentdetail ", "payment detail " + paymentDetailObject.toString());
        tvPaymentDetailLabel.setText(StringUtil.capitalizeWords(paymentDetailObject.getLibelle()));

        // Amounts arrive as formatted strings, so zero is recognised only as the exact text
        // "0,00". When both credit and debit are non-zero, the debit block runs second and
        // overwrites the plus value; for example, credit "10,00" and debit "5,00" show "-5,00€".
        // When both are "0,00", neither text view is set here.
        if (!paymentDetailObject.getMontantCredit().equals("0,00")) {
            tvPaymentDetailBalance.setText("+" + paymentDetailObject.getMontantCredit() + "€");
            tvTotal.setText("+" + paymentDetailObject.getMontantCredit() + "€");

        }
        if (!paymentDetailObject.getMontantDebit().equals("0,00")) {
            tvPaymentDetailBalance.setText("-" + paymentDetailObject.getMontantDebit() + "€");
            tvTotal.setText("-" + paymentDetailObject.getMontantDebit() + "€");


        }

        // Even positions get white and odd ones grey, so rows 0, 1, 2 are white, grey, white; a
        // negative odd position gives -1 and so grey.
        if (position % 2 == 0) {
            setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.background_edittext_grey));

        }


        tvPaymentDetailDate.setText(DateUtil.paymentDateUsToEu(paymentDetailObject.getDateDetail()));
        // The flag is recomputed on each call, so it follows the latest payment passed in.
        hasDropDown = paymentDetailObject.getQuittanceDetail() != null;
        if (hasDropDown) {
            setUpDropDown(paymentDetailObject.getQuittanceDetail());
        }
    }

    /**
     * Each parsed group becomes a child appended to llDropDownDetail without removing earlier
     * children, so a second call adds a second set of groups.
     */
    private void setUpDropDown(JsonElement quittanceDetail) {
        Gson gson = new Gson();
        for (PaymentDetailsInfosGeneralObject detailsInfosGeneralObject : APIParsingTool.parseDetailInfos(quittanceDetail, gson)) {
            PaymentDropDownItemView paymentDropDownItemView = new PaymentDropDownItemView(getContext());
            paymentDropDownItemView.initReference(detailsInfosGeneralObject.getLabel(), detailsInfosGeneralObject.getDetailInfosObjects());
            llDropDownDetail.addView(paymentDropDownItemView);
        }

    }

    @OnClick(R.id.rlTotalView)
    public void onOpenPaymentDetail() {
        // Returning before flipping isOpen leaves the arrow and panel unchanged for payments
        // without detail.
        if (!hasDropDown)
            return;

        isOpen = !isOpen;
        if (isOpen) {
            ivOpenPaymentDetail.setImageResource(R.drawable.ic_up_arrow);
            cvPaymentDopDown.setVisibility(VISIBLE);
        } else {
            ivOpenPaymentDetail.setImageResource(R.drawable.ic_down_arrow);
            cvPaymentDopDown.setVisibility(GONE);

        }

    }
}
