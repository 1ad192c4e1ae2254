// Stand-in for the B4X library class CustomListView (no registry serves it): a scrolling list of item
// panels on the base view that a layout gives it; a tap raises "<event>_itemclick"(index, value).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.ArrayList;

public class customlistview {
    private BA ba;
    private String eventName;
    private ViewGroup base;
    private ScrollView scroll;
    private AbsoluteLayout items;
    private final ArrayList<Object> values = new ArrayList<>();

    /** Called by LoadLayout: the layout's view becomes the list's base. */
    public void setBase(BA ba, String eventName, ViewGroup base) {
        this.ba = ba;
        this.eventName = eventName;
        this.base = base;
        scroll = new ScrollView(base.getContext());
        items = new AbsoluteLayout(base.getContext());
        scroll.addView(items);
        base.addView(scroll, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
    }

    public B4XViewWrapper _asview() {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(base);
        return w;
    }

    public void _clear() {
        items.removeAllViews();
        values.clear();
    }

    public void _add(B4XViewWrapper panel, Object value) {
        View v = (View) panel.getObject();
        v.setOnClickListener(x -> ba.raiseEvent(this, eventName + "_itemclick", items.indexOfChild(x),
                values.get(items.indexOfChild(x))));
        v.setOnLongClickListener(x -> {
            ba.raiseEvent(this, eventName + "_itemlongclick", items.indexOfChild(x), values.get(items.indexOfChild(x)));
            return true;
        });
        values.add(value);
        items.addView(v);
        relayout();
    }

    public void _removeat(int index) {
        items.removeViewAt(index);
        values.remove(index);
        relayout();
    }

    public int _getsize() {
        return values.size();
    }

    public B4XViewWrapper _getpanel(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(items.getChildAt(index));
        return w;
    }

    /** The index of the item that holds the view, or -1. */
    public int _getitemfromview(B4XViewWrapper view) {
        View v = (View) view.getObject();
        while (v != null && v.getParent() != items) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? -1 : items.indexOfChild(v);
    }

    public void _jumptoitem(int index) {
        scroll.scrollTo(0, ((AbsoluteLayout.LayoutParams) items.getChildAt(index).getLayoutParams()).y);
    }

    /** Stacks the items one below the other. */
    private void relayout() {
        // Items are stacked straight after one another, with no gap; the real xCustomListView puts
        // a divider of its set size between items.
        int y = 0;
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            int width = lp != null && lp.width >= 0 ? lp.width : ViewWrapper.width(base);
            int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            v.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, 0, y));
            y += Math.max(height, 0);
        }
    }
}
