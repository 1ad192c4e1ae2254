// Stand-in for the B4A library adr.stringfunctions (no registry serves it): its members, by the names the code calls.
package adr.stringfunctions;

import anywheresoftware.b4a.objects.collections.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class stringfunctions {
    private static int clamp(long n, int max) {
        return (int) Math.max(0, Math.min(n, max));
    }

    /** InString: the 0-based index of sub in s, or -1. */
    public long _instring(String s, String sub) {
        return s.indexOf(sub);
    }

    /** Left: the first n characters. */
    public String _left(String s, long n) {
        return s.substring(0, clamp(n, s.length()));
    }

    /** Len. */
    public long _len(String s) {
        return s.length();
    }

    /** Lower case. */
    public String _lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    /** Mid: len characters from the 1-based start. */
    public String _mid(String s, int start, int len) {
        int begin = clamp(start - 1L, s.length());
        return s.substring(begin, Math.max(begin, clamp((long) begin + len, s.length())));
    }

    /** The rest from the 0-based index n. */
    public String _substring(String s, int n) {
        return s.substring(clamp(n, s.length()));
    }

    /** Right: the last n characters. */
    public String _right(String s, long n) {
        return s.substring(s.length() - clamp(n, s.length()));
    }

    /** Split at the literal delimiter, empty parts kept. */
    public List _split(String s, String delim) {
        List l = new List();
        l.Initialize();
        for (String part : delim.isEmpty() ? new String[] {s} : s.split(Pattern.quote(delim), -1)) {
            l.Add(part);
        }
        return l;
    }

    /** Trim. */
    public String _trim(String s) {
        return s.trim();
    }

    /** Upper case. */
    public String _upper(String s) {
        return s.toUpperCase(Locale.ROOT);
    }

    /** n spaces. */
    public String _space(int n) {
        return " ".repeat(Math.max(0, n));
    }
}
