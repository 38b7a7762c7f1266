package server;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date to text by a SimpleDateFormat pattern.
 */
final class DateFormat2 {
    private DateFormat2() {
    }

    static String format(Date date, String pattern) {
        assert date != null;
        return new SimpleDateFormat(pattern).format(date);
    }
}
