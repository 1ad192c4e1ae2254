// Stand-in for B4A's Regex keyword (no registry serves it): Matcher and its Find, over java.util.regex.
package anywheresoftware.b4a.keywords;

public class Regex {
    public MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.matcher = java.util.regex.Pattern.compile(pattern).matcher(text);
        return m;
    }

    public static class MatcherWrapper {
        private java.util.regex.Matcher matcher;

        public boolean Find() {
            return matcher.find();
        }
    }
}
