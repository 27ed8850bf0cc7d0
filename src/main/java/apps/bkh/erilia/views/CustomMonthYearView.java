/*
 * Compound view with year and month spinners that builds a document date string. setWithYear and
 * setWithMonth hide or show each spinner and also decide which parts getDocDate includes. Both
 * flags default to true, so without a setter call the result has the form year-MM.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Spinner;

import apps.bkh.erilia.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CustomMonthYearView extends LinearLayout {
    @BindView(R.id.spDocumentYear)
    Spinner spDocumentYear;
    @BindView(R.id.spDocumentMonth)
    Spinner spDocumentMonth;

    private boolean withYear = true;
    private boolean withMonth = true;

    public CustomMonthYearView(Context context) {
        super(context);
        init();
    }

    public CustomMonthYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomMonthYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.claimview_monthyear, this);
        ButterKnife.bind(this);
    }

    public void setWithYear(boolean withYear) {
        this.withYear = withYear;
        if (!this.withYear)
            spDocumentYear.setVisibility(GONE);
        else
            spDocumentYear.setVisibility(VISIBLE);
    }

    public void setWithMonth(boolean withMonth) {
        this.withMonth = withMonth;
        if (!this.withMonth)
            spDocumentMonth.setVisibility(GONE);
        else
            spDocumentMonth.setVisibility(VISIBLE);
    }

    /**
     * Takes the year from the selected item's text and the month from its zero-based position plus
     * one, padded to two digits. Position 2 with both parts gives "<year>-03" and position 11
     * gives "<year>-12". Month only gives "03", year only gives the year with no dash, and neither
     * gives "".
     */
    public String getDocDate() {
        String date = "";
        if (withYear) {
            date+= spDocumentYear.getSelectedItem().toString();
            if (withMonth)
                date+="-";
        }

        if (withMonth) {
            // Requires the month spinner to list the months in order, starting at position 0.
            int month = spDocumentMonth.getSelectedItemPosition()+1;
            if (month < 10) {
                date+="0";
            }
            date+=String.valueOf(month);
        }
        Log.d("Doc","getDocumentUrlFromType Date "+date);
        return date;
    }
}
