/*
 * Shows one group of receipt detail: a reference heading above a list of title-and-amount lines,
 * one PaymentDropDownLineView per entry. Construction inflates and binds the layout, and
 * initReference then fills the heading and appends the lines.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.PaymentDetailInfosObject;
import apps.bkh.erilia.utils.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class PaymentDropDownItemView extends LinearLayout {

    @BindView(R.id.tvReferencePayment)
    TextView tvReferencePayment ;
    @BindView(R.id.llDropDownContainer)

    LinearLayout  llDropDownContainer ;

    public PaymentDropDownItemView(Context context) {
        super(context);
        init();
    }

    public PaymentDropDownItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaymentDropDownItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();    }
    private void init()
    {
        inflate(getContext(), R.layout.activity_rent_detail_dropdown_view , this);
        ButterKnife.bind(this);

    }

    /**
     * Lines are appended in list order, with titles capitalized and amounts left as given. An
     * empty list leaves only the heading, and repeated calls add to the existing lines.
     */
    public void initReference(String reference, ArrayList<PaymentDetailInfosObject> dropDownItem ){
        tvReferencePayment.setText(reference);
         for (PaymentDetailInfosObject detailInfo : dropDownItem) {
             PaymentDropDownLineView paymentDropDownLineView = new PaymentDropDownLineView(getContext());
             paymentDropDownLineView.initItem(StringUtil.capitalizeWords(detailInfo.getTitle()), detailInfo.getMontant());
             llDropDownContainer.addView(paymentDropDownLineView);

         }
    }



}
