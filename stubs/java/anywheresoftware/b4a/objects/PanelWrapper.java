// Stand-in for B4A's Panel (no registry serves it): a view group whose children are placed by position.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public ViewWrapper<View> GetView(int index) {
        ViewWrapper<View> v = new ViewWrapper<>();
        v.setObject(getObject().getChildAt(index));
        return v;
    }

    public void AddView(View view, int left, int top, int width, int height) {
        B4XViewWrapper.addView(getObject(), view, left, top, width, height);
    }
}
