/*
 * Shows one claim-follow entry, a message and its formatted date, in the layout
 * activity_claim_follow. initObj copies the comment unchanged and formats the follow date. Unlike
 * ClaimFollowLocView, it keeps the comment whole.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ClaimFollowObject;
import apps.bkh.erilia.utils.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ClaimFollowView extends LinearLayout {

    @BindView(R.id.tvFollowMessage)
    TextView tvFollowMessage;
    @BindView(R.id.tvFollowDate)
    TextView tvFollowDate;

    public ClaimFollowView(Context context) {
        super(context);
        init();
    }

    public ClaimFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClaimFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the TextViews are bound before setMessage or initObj runs.
     */
    private void init() {
        inflate(getContext(), R.layout.activity_claim_follow, this);
        ButterKnife.bind(this);
    }

    public void setMessage(String message) {
        tvFollowMessage.setText(message);
    }

    public void initObj(ClaimFollowObject claimFollowObject) {

        // The whole comment is shown, with no characters dropped.
        String claimComment =  claimFollowObject.getClaimComment() ;
        setMessage(claimComment);
        // DateUtil.claimDateToString turns the follow date into the text for tvFollowDate.
        String date = DateUtil.claimDateToString(claimFollowObject.getFollowDate());
        tvFollowDate.setText(date);
    }
}
