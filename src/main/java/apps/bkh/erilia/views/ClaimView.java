/*
 * Renders one claim row: the claim's reason, its date formatted by DateUtil, and a status text
 * whose wording and colours depend on the claim's numeric status. The view inflates and binds its
 * layout when created, and a caller then calls initItem with a ClaimObject.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ClaimObject;
import apps.bkh.erilia.utils.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ClaimView extends LinearLayout{

    @BindView(R.id.tvClaimName)
    TextView tvClaimName;

    @BindView(R.id.tvClaimDate)
    TextView tvClaimDate;

    @BindView(R.id.tvClaimStatut)
    TextView tvClaimStatut;

    @BindView(R.id.llClaimBar)
    LinearLayout llClaimBar;

    public ClaimView(Context context) {
        super(context);
        init();
    }

    public ClaimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClaimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the row layout into this view, then binds the four fields to the children just
     * added.
     */
    private void init() {
        inflate(getContext(), R.layout.activity_requests_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Reads every value through getHttpClaimObject, so that object must be non-null. For statuses
     * 0 to 3 each call overwrites all shown values, so a reused row shows the new claim; any other
     * status keeps the previous bar colour and status text.
     */
    public void initItem(ClaimObject claimObject){

        tvClaimName.setText(claimObject.getHttpClaimObject().getMotif());
        tvClaimDate.setText(DateUtil.claimDateToString(claimObject.getHttpClaimObject().getDate()));

        // The status arrives as a string: "3" parses to 3, while non-numeric text throws
        // NumberFormatException.
        int statusInt = Integer.valueOf(claimObject.getHttpClaimObject().getStatus());

        // Statuses 0, 1 and 2 differ only in wording and share the green bar and green text;
        // status 3 switches to a white bar and red text.
        switch (statusInt) {
            case 0:
                llClaimBar.setBackgroundColor(getContext().getResources().getColor(R.color.claim_green_bar));
                tvClaimStatut.setText("Declaré");
                tvClaimStatut.setTextColor(getContext().getResources().getColor(R.color.claim_green_bar));
                break;

            case 1:
                llClaimBar.setBackgroundColor(getContext().getResources().getColor(R.color.claim_green_bar));
                tvClaimStatut.setText("Demande enregistrée");
                tvClaimStatut.setTextColor(getContext().getResources().getColor(R.color.claim_green_bar));
                break;

            case 2:
                llClaimBar.setBackgroundColor(getContext().getResources().getColor(R.color.claim_green_bar));
                tvClaimStatut.setText("En cours de traitement");
                tvClaimStatut.setTextColor(getContext().getResources().getColor(R.color.claim_green_bar));
                break;

            case 3:
                llClaimBar.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                tvClaimStatut.setText("Terminé");
                tvClaimStatut.setTextColor(getContext().getResources().getColor(R.color.red));
                break;


        }
    }

}
