// Stand-in for the B4X library B4XPagesManager that B4A compiles into a project (no registry serves it):
// keeps the pages, shows one at a time in the activity, raises their page events and builds the
// options menu from the shown page's items.
package akf.blutdruck;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import java.util.ArrayList;

public class b4xpagesmanager {
    public static class _b4amenuitem {
        public String Tag;
        public boolean AddToBar;
        public B4XViewWrapper.B4XBitmapWrapper Bitmap;
    }

    public static class _b4xpageinfo {
        public String Id;
        public Object B4XPage;
        public B4XViewWrapper Root;
        public String Title = "";
        public List MenuItems = new List();
        public boolean Created;
    }

    /** What a page's root tells: the page it belongs to. */
    public static class _b4xrootinfo {
        public _b4xpageinfo Parent;
    }

    public JavaObject _actionbar = new JavaObject();
    private final Activity activity;
    private final FrameLayout content;
    private final ArrayList<_b4xpageinfo> pages = new ArrayList<>();
    private final ArrayList<_b4xpageinfo> stack = new ArrayList<>();

    public b4xpagesmanager(Activity activity) {
        this.activity = activity;
        content = new FrameLayout(activity);
        activity.setContentView(content);
        _actionbar.setObject(activity.getActionBar());
    }

    public void addPage(String id, Object page) {
        _b4xpageinfo info = new _b4xpageinfo();
        info.Id = id;
        info.B4XPage = page;
        info.MenuItems.Initialize();
        pages.add(info);
    }

    public _b4xpageinfo findById(String id) {
        for (_b4xpageinfo p : pages) {
            if (p.Id.equalsIgnoreCase(id)) {
                return p;
            }
        }
        return null;
    }

    public _b4xpageinfo findByPage(Object page) {
        for (_b4xpageinfo p : pages) {
            if (p.B4XPage == page) {
                return p;
            }
        }
        return null;
    }

    public _b4xrootinfo _getpageinfofromroot(B4XViewWrapper root) {
        _b4xrootinfo r = new _b4xrootinfo();
        for (_b4xpageinfo p : pages) {
            if (p.Root != null && p.Root.getObject() == root.getObject()) {
                r.Parent = p;
            }
        }
        return r;
    }

    public _b4xpageinfo top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Shows the page on top of the others, creating it on its first show. */
    public void showPage(String id) throws Exception {
        _b4xpageinfo page = findById(id);
        _b4xpageinfo old = top();
        if (page == old) {
            return;
        }
        if (old != null) {
            raise(old, "B4XPage_Disappear");
        }
        stack.remove(page);
        stack.add(page);
        if (!page.Created) {
            page.Created = true;
            AbsoluteLayout root = new AbsoluteLayout(activity);
            content.addView(root, new FrameLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            page.Root = new B4XViewWrapper();
            page.Root.setObject(root);
            ((BA.SubDelegator) page.B4XPage).callSub("B4XPage_Created", null, new Object[] {page.Root});
        }
        appear(page);
    }

    /** Closes the shown page and shows the one below it; false when only one page is left. */
    public boolean closeTop() throws Exception {
        // Closes the page at once, with no event beforehand. In B4XPages itself, pressing back or
        // the up indicator first raises B4XPage_CloseRequest on the page, and the page closes only
        // when that returns True. This stub raises no such event.
        if (stack.size() < 2) {
            return false;
        }
        _b4xpageinfo old = stack.remove(stack.size() - 1);
        raise(old, "B4XPage_Disappear");
        appear(top());
        return true;
    }

    private void appear(_b4xpageinfo page) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            v.setVisibility(v == page.Root.getObject() ? View.VISIBLE : View.GONE);
        }
        activity.setTitle(page.Title);
        activity.invalidateOptionsMenu();
        raise(page, "B4XPage_Appear");
    }

    public void setTitle(Object page, String title) {
        _b4xpageinfo p = findByPage(page);
        p.Title = title;
        if (p == top()) {
            activity.setTitle(title);
        }
    }

    public void raise(_b4xpageinfo page, String event, Object... params) {
        ((B4AClass.ImplB4AClass) page.B4XPage).getBA().raiseEvent(null, event, params);
    }

    /** The options menu of the shown page. */
    public void createMenu(Menu menu) {
        List items = top().MenuItems;
        for (int i = 0; i < items.getSize(); i++) {
            _b4amenuitem mi = (_b4amenuitem) items.Get(i);
            MenuItem item = menu.add(Menu.NONE, i + 1, i, mi.Tag);
            if (mi.AddToBar) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (mi.Bitmap != null) {
                    item.setIcon(new BitmapDrawable(activity.getResources(), mi.Bitmap.getObject()));
                }
            }
        }
    }

    public void menuClick(MenuItem item) {
        _b4amenuitem mi = (_b4amenuitem) top().MenuItems.Get(item.getItemId() - 1);
        raise(top(), "B4XPage_MenuClick", mi.Tag);
    }
}
