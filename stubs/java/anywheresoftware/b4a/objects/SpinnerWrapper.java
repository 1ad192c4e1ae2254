// Stand-in for B4A's Spinner (no registry serves it).
package anywheresoftware.b4a.objects;

public class SpinnerWrapper extends ViewWrapper<android.widget.Spinner> {
}
