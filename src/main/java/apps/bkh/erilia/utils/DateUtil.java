package apps.bkh.erilia.utils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Turns the server's dates into the day-first text shown on screen.
 */
public class DateUtil {

    private static final DateTimeFormatter DISPLAY_DATE = DateTimeFormat.forPattern("dd/MM/yyyy");

    /**
     * Claim or follow-up date: "2026-11-02 10:00:00" gives "02/11/2026".
     */
    public static String claimDateToString(String claimDate) {
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseLocalDateTime(claimDate).toString(DISPLAY_DATE);
    }

    /**
     * Document term: "2026-11" gives "11/2026".
     */
    public static String docDateToString(String docDate) {
        return DateTimeFormat.forPattern("yyyy-MM").parseLocalDate(docDate).toString("MM/yyyy");
    }

    /**
     * Account line date: "2026-11-05" gives "05/11/2026".
     */
    public static String paymentDateUsToEu(String paymentDate) {
        return DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(paymentDate).toString(DISPLAY_DATE);
    }

    public static String getClaimDate(DateTime date) {
        return date.toString(DISPLAY_DATE);
    }

    /**
     * Next direct-debit date: the debit day this month unless it has passed, and at most the
     * month's last day. On 15 March, day "5" gives 05/04 and day "20" gives 20/03. A non-numeric
     * day throws.
     */
    public static String nextDebitDate(String debitDay) {
        int day = Integer.valueOf(debitDay);
        LocalDate date = LocalDate.now();
        if (date.getDayOfMonth() > day)
            date = date.plusMonths(1);
        return date.withDayOfMonth(Math.min(day, date.dayOfMonth().getMaximumValue())).toString(DISPLAY_DATE);
    }
}
