// Stand-in for B4A's DateTime keyword (no registry serves it): ticks in ms, formats in the default time zone.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
    private String dateFormat = "MM/dd/yyyy";
    private String timeFormat = "HH:mm:ss";

    public void setDateFormat(String format) {
        dateFormat = format;
    }

    public void setTimeFormat(String format) {
        timeFormat = format;
    }

    public long getNow() {
        return System.currentTimeMillis();
    }

    /** The ticks of the date in the current date format; throws when it does not match. */
    public long DateParse(String date) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(dateFormat);
        f.setLenient(false);
        return f.parse(date).getTime();
    }

    public String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
    }

    public String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new java.util.Date(ticks));
    }

    public long Add(long ticks, int years, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }
}
