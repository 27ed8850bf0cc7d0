/*
 * Row view that shows one occupant's name and birth date. initInfos fills both texts and formats
 * the date with Joda-Time in the device's default time zone as day/month/two-digit year, after a
 * fixed born label.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OccupantView extends RelativeLayout {

    @BindView(R.id.tvOccupantDate)
    TextView tvOccupantDate;
    @BindView(R.id.tvOccupantName)
    TextView tvOccupantName;

    public OccupantView(Context context) {
        super(context);
        init();
    }

    public OccupantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OccupantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.activity_account_occupant, this);
        ButterKnife.bind(this);
    }

    public void initInfos(String name, Date date) {
        tvOccupantName.setText(name);
        // The year has two digits, so the century is not shown. Joda-Time treats a null Date as
        // the current instant, so a null date prints today's date.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yy");
        tvOccupantDate.setText("Né(e) le "+new DateTime(date).toString(formatter));
    }
}
