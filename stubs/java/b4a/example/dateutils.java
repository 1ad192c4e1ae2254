// Stand-in for B4X's DateUtils code module (no registry serves it): the period between two dates.
package b4a.example;

import anywheresoftware.b4a.BA;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

public class dateutils {
    public static class _period {
        public int Days;
    }

    /** Days holds the whole calendar days from ticks1 to ticks2, negative when ticks2 is earlier. */
    public static _period _periodbetweenindays(BA ba, long ticks1, long ticks2) {
        LocalDate d1 = Instant.ofEpochMilli(ticks1).atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate d2 = Instant.ofEpochMilli(ticks2).atZone(ZoneId.systemDefault()).toLocalDate();
        _period p = new _period();
        p.Days = (int) ChronoUnit.DAYS.between(d1, d2);
        return p;
    }
}
