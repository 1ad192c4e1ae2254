// Stand-in for the B4X library module B4XPages that B4A compiles into a project (no registry serves it):
// the static calls that reach the activity's B4XPagesManager.
package akf.blutdruck;

import anywheresoftware.b4a.BA;

public class b4xpages {
    private static b4xpagesmanager manager;
    public static final _b4xpagesdelegator _delegate = new _b4xpagesdelegator();

    /** What the activity hands on to the pages. */
    public static class _b4xpagesdelegator {
        public void _activity_actionbarhomeclick() throws Exception {
            manager.closeTop();
        }
    }

    /** Called by the activity when it is created: a new manager for it. */
    public static void init(b4xpagesmanager m) {
        manager = m;
    }

    public static b4xpagesmanager _getmanager(BA ba) {
        return manager;
    }

    public static void _addpage(BA ba, String id, Object page) {
        manager.addPage(id, page);
    }

    public static void _showpage(BA ba, String id) throws Exception {
        manager.showPage(id);
    }

    public static Object _getpage(BA ba, String id) {
        return manager.findById(id).B4XPage;
    }

    public static void _settitle(BA ba, Object page, String title) {
        manager.setTitle(page, title);
    }

    public static b4xpagesmanager._b4amenuitem _addmenuitem(BA ba, Object page, String text) {
        b4xpagesmanager._b4amenuitem mi = new b4xpagesmanager._b4amenuitem();
        mi.Tag = text;
        manager.findByPage(page).MenuItems.Add(mi);
        return mi;
    }
}
