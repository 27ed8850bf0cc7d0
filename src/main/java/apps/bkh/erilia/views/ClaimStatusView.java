/*
 * Shows a claim's progress as four step badges, four labels under them and three connector images
 * between neighbouring steps. init inflates all of these from one layout and binds them with
 * ButterKnife. A caller passes the status as a decimal string to setStatus, which restyles every
 * badge, label and connector in one pass, so each call fully replaces the previous look for the
 * four handled values. Completed steps get a filled red shape with white text, the current step a
 * bordered shape with red text, and later steps a bordered shape with grey text. The green dots
 * image marks the connector leading out of the current step, which step four lacks.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ClaimStatusView extends LinearLayout{


    /**
     * Round badges for steps one to four; setStatus swaps their background shape and their text
     * colour.
     */
    @BindView(R.id.tvStatusOne)
    TextView tvStatusOne;

    @BindView(R.id.tvStatusTwo)
    TextView tvStatusTwo;

    @BindView(R.id.tvStatusThree)
    TextView tvStatusThree;

    @BindView(R.id.tvStatusFour)
    TextView tvStatusFour;

    /**
     * Labels for the four steps; a label is red up to and including the current step and black
     * after it.
     */
    @BindView(R.id.tvTextOne)
    TextView tvTextOne;

    @BindView(R.id.tvTextTwo)
    TextView tvTextTwo;

    @BindView(R.id.tvTextThree)
    TextView tvTextThree;

    @BindView(R.id.tvTextFour)
    TextView tvTextFour;

    /**
     * Connectors between steps one and two, two and three, and three and four; each shows either a
     * red line or the green dots.
     */
    @BindView(R.id.ivOneTwo)
    ImageView ivOneTwo;

    @BindView(R.id.ivTwoThree)
    ImageView ivTwoThree;

    @BindView(R.id.ivThreeFour)
    ImageView ivThreeFour;


    /**
     * All three constructors call init, so the view is ready whether it is built in code or
     * inflated from XML.
     */
    public ClaimStatusView(Context context) {
        super(context);
        init();
    }

    public ClaimStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClaimStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this LinearLayout itself and only then binds the fields, since the
     * bound ids are looked up among the children just added.
     */
    private void init() {
        inflate(getContext(), R.layout.activity_claim_status, this);
        ButterKnife.bind(this);
    }


    /**
     * Expects a decimal string: "2" selects case 2, while null or non-numeric text makes
     * Integer.valueOf throw NumberFormatException. Values outside 0 to 3 match no case and leave
     * every view as it was.
     */
    public void setStatus(String status) {
        int statusInt = Integer.valueOf(status);
        // Logs the parsed status at error level under the tag statusView on each call.
        Log.e("statusView","current" + statusInt);
        switch (statusInt) {
            // Status 0: step one is the bordered current step, the other badges are bordered with
            // grey text, and the dots sit on the first connector.
            case 0:
                tvTextOne.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvTextTwo.setTextColor(getContext().getResources().getColor(R.color.black));
                tvTextThree.setTextColor(getContext().getResources().getColor(R.color.black));
                tvTextFour.setTextColor(getContext().getResources().getColor(R.color.black));
                ivOneTwo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_green_dots));
                ivTwoThree.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_line));
                ivThreeFour.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_line));
                tvStatusOne.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusOne.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvStatusTwo.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusTwo.setTextColor(getContext().getResources().getColor(R.color.background_reference_grey));
                tvStatusThree.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusThree.setTextColor(getContext().getResources().getColor(R.color.background_reference_grey));
                tvStatusFour.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusFour.setTextColor(getContext().getResources().getColor(R.color.background_reference_grey));
                break;

            // Status 1: step one is filled, step two becomes the bordered current step, and the
            // dots move to the second connector.
            case 1:
                tvTextOne.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvTextTwo.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvTextThree.setTextColor(getContext().getResources().getColor(R.color.black));
                tvTextFour.setTextColor(getContext().getResources().getColor(R.color.black));
                ivOneTwo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_line));
                ivTwoThree.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_green_dots));
                ivThreeFour.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_line));
                tvStatusOne.setBackground(getContext().getResources().getDrawable(R.drawable.red_round_shape));
                tvStatusOne.setTextColor(getContext().getResources().getColor(R.color.white));
                tvStatusTwo.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusTwo.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvStatusThree.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusThree.setTextColor(getContext().getResources().getColor(R.color.background_reference_grey));
                tvStatusFour.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusFour.setTextColor(getContext().getResources().getColor(R.color.background_reference_grey));
                break;

            // Status 3: steps one to three are filled and step four is the bordered current step;
            // all labels turn red and every connector is a red line, with no dots. This case sits
            // before case 2, which changes nothing because each case ends with break.
            case 3:
                tvTextOne.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvTextTwo.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvTextThree.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvTextFour.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                ivOneTwo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_line));
                ivTwoThree.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_line));
                ivThreeFour.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_line));
                tvStatusOne.setBackground(getContext().getResources().getDrawable(R.drawable.red_round_shape));
                tvStatusOne.setTextColor(getContext().getResources().getColor(R.color.white));
                tvStatusTwo.setBackground(getContext().getResources().getDrawable(R.drawable.red_round_shape));
                tvStatusTwo.setTextColor(getContext().getResources().getColor(R.color.white));
                tvStatusThree.setBackground(getContext().getResources().getDrawable(R.drawable.red_round_shape));
                tvStatusThree.setTextColor(getContext().getResources().getColor(R.color.white));
                tvStatusFour.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusFour.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                break;

            // Status 2: steps one and two are filled and step three becomes the bordered current
            // step. The dots move to the third connector.
            case 2:
                tvTextOne.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvTextTwo.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvTextThree.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvTextFour.setTextColor(getContext().getResources().getColor(R.color.black));
                ivOneTwo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_line));
                ivTwoThree.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_line));
                ivThreeFour.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_green_dots));
                tvStatusOne.setBackground(getContext().getResources().getDrawable(R.drawable.red_round_shape));
                tvStatusOne.setTextColor(getContext().getResources().getColor(R.color.white));
                tvStatusTwo.setBackground(getContext().getResources().getDrawable(R.drawable.red_round_shape));
                tvStatusTwo.setTextColor(getContext().getResources().getColor(R.color.white));
                tvStatusThree.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusThree.setTextColor(getContext().getResources().getColor(R.color.myrent_red));
                tvStatusFour.setBackground(getContext().getResources().getDrawable(R.drawable.bordered_red_round_shape));
                tvStatusFour.setTextColor(getContext().getResources().getColor(R.color.background_reference_grey));
                break;
        }
    }

}
