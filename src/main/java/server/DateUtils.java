package server;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date to text by a SimpleDateFormat pattern.
 */
final class DateUtils {
    private DateUtils() {
    }

    static String format(Date date, String pattern) {
        assert date != null;
        return new SimpleDateFormat(pattern).format(date);
    }
}
