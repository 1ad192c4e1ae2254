// Stand-in for B4A's DialogResponse keyword (no registry serves it): the values of Android's dialog buttons.
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1;
    public static final int NEGATIVE = -2;
    public static final int CANCEL = -3;
}
