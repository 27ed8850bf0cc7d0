/*
 * Shows a single receipt detail line as a title beside an amount; the constructor inflates and
 * binds the layout, then initItem writes both texts unchanged.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PaymentDropDownLineView extends LinearLayout  {


    @BindView(R.id.tvDropDownPaymentTitle)
    TextView tvDropDownPaymentTitle;
    @BindView(R.id.tvDropDownPaymentAmount)
    TextView tvDropDownPaymentAmount;

    public PaymentDropDownLineView(Context context) {
        super(context);
        init();
    }

    public PaymentDropDownLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaymentDropDownLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated into this view before binding, since the bound ids live in it.
     */
    private void init() {
        inflate(getContext(), R.layout.activity_rent_detail_dropdown_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Text is written as passed; PaymentDropDownItemView capitalizes the title before calling.
     */
    public void initItem(String title, String amount) {
        tvDropDownPaymentAmount.setText(amount);
        tvDropDownPaymentTitle.setText(title);

    }
}
