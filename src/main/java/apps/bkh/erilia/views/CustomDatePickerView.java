/*
 * Compound view showing a title and a tappable date text backed by currentDate. A tap opens a
 * DatePickerDialog seeded with currentDate. The picked day replaces currentDate at midnight and
 * refreshes the text, and getDate returns it as year-month-day. initCustomDatePicker fills both
 * texts after creation.
 */
package apps.bkh.erilia.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.utils.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;

import org.joda.time.DateTime;

public class CustomDatePickerView extends LinearLayout implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.tvDatePicker) TextView tvDatePicker;
    @BindView(R.id.tvDateTitle) TextView tvDateTitle;

    /**
     * Starts at the moment of construction, so getDate returns today's date until the user picks
     * one.
     */
    private DateTime currentDate = new DateTime();

    public CustomDatePickerView(Context context) {
        super(context);
        init();
    }

    public CustomDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomDatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.claimview_datepicker, this);
        ButterKnife.bind(this);
    }

    public void initCustomDatePicker(String title) {
        tvDateTitle.setText(title);
        setTvDatePicker();
    }

    public String getDate() {
        // The output is zero-padded: the fifth day of the second month comes out as a four-digit
        // year, then 02, then 05. An exception leaves the empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            date = sdf.format(currentDate.toDate());
        } catch (Exception e) { e.printStackTrace(); }
        return date;
    }

    public void setTvDatePicker() {
        tvDatePicker.setText(DateUtil.getClaimDate(currentDate));
    }

    @OnClick(R.id.tvDatePicker) public void onDatePickerClick() {
        // DatePickerDialog months are zero-based, Joda months start at 1
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar, this,
                currentDate.getYear(), currentDate.getMonthOfYear() - 1, currentDate.getDayOfMonth());
        datePickerDialog.show();
        // The dialog's buttons exist only once show has built it, so the recoloring must come
        // after show.
        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // Converts the picker's zero-based month back, so a picked month index of 2 is stored as
        // Joda month 3. Hour and minute are fixed at zero.
        currentDate = new DateTime(year, month + 1, day, 0, 0);

        setTvDatePicker();
    }
}
