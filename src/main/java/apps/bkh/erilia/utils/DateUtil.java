package apps.bkh.erilia.utils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Turns the server's dates into the French day-first text shown on screen. Server formats are
 * "yyyy-MM-dd HH:mm:ss" for claims and follow-ups, "yyyy-MM-dd" for account lines and "yyyy-MM"
 * for document terms. Parsing goes through Joda's local types, so no time zone is involved. A null
 * input gives "", and a text that matches none of the formats is returned unchanged.
 */
public class DateUtil {

    private static final DateTimeFormatter SERVER_DATE_TIME = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormat.forPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SERVER_TERM = DateTimeFormat.forPattern("yyyy-MM");

    private static final DateTimeFormatter DISPLAY_DATE = DateTimeFormat.forPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DISPLAY_TERM = DateTimeFormat.forPattern("MM/yyyy");

    /**
     * Claim or follow-up date, e.g. "2026-11-02 10:00:00" gives "02/11/2026". A date without the
     * time is accepted too.
     */
    public static String claimDateToString(String claimDate) {
        if (claimDate == null) {
            return "";
        }
        LocalDate date = parseDay(claimDate);
        return date != null ? date.toString(DISPLAY_DATE) : claimDate;
    }

    /**
     * Document term, e.g. "2026-11" gives "11/2026"; a full date such as "2026-11-05" gives
     * "05/11/2026".
     */
    public static String docDateToString(String docDate) {
        if (docDate == null) {
            return "";
        }
        LocalDate date = parseDay(docDate);
        if (date != null) {
            return date.toString(DISPLAY_DATE);
        }
        try {
            return SERVER_TERM.parseLocalDate(docDate.trim()).toString(DISPLAY_TERM);
        } catch (IllegalArgumentException e) {
            return docDate;
        }
    }

    /**
     * Account line date, e.g. "2026-11-05" gives "05/11/2026"; a trailing time is accepted and
     * dropped.
     */
    public static String paymentDateUsToEu(String paymentDate) {
        if (paymentDate == null) {
            return "";
        }
        LocalDate date = parseDay(paymentDate);
        return date != null ? date.toString(DISPLAY_DATE) : paymentDate;
    }

    /**
     * Date chosen in a claim's date picker, e.g. the 5th of March 2024 gives "05/03/2024".
     */
    public static String getClaimDate(DateTime date) {
        if (date == null) {
            return "";
        }
        return date.toString(DISPLAY_DATE);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when the text is neither.
     */
    private static LocalDate parseDay(String text) {
        String trimmed = text.trim();
        try {
            return SERVER_DATE_TIME.parseLocalDateTime(trimmed).toLocalDate();
        } catch (IllegalArgumentException e) {
            // Not a date with a time; try the date alone below.
        }
        try {
            return SERVER_DATE.parseLocalDate(trimmed);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
