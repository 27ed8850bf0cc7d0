package apps.bkh.erilia.utils;

import org.joda.time.DateTime;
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
}
