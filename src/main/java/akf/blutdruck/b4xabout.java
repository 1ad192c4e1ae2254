/*
 * Builds the About page. When the page manager raises B4XPage_Created, the page loads the "about"
 * layout into the root it is given and sets the page title. It then fills two labels from the
 * package manager: one with the app's label and one with "Version " plus the version name.
 * innerInitialize builds the page's BA once and fills the shared sub table on first use. It then
 * runs class_globals, which puts fresh wrappers into the root and label fields, so labels are only
 * set after LoadLayout has run.
 */
package akf.blutdruck;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/** The About page: the app's name and version. */
public class b4xabout extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    /**
     * htSubs is static, so the reflection scan of this class's subs runs only for the first
     * instance and later instances reuse its table. A second initialize keeps the existing BA but
     * reruns class_globals, which resets the view fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "akf.blutdruck.b4xabout");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
    public anywheresoftware.b4a.objects.LabelWrapper _namelbl = null;
    public anywheresoftware.b4a.objects.LabelWrapper _versionlbl = null;
    public akf.blutdruck.b4xpages _b4xpages = null;

    /**
     * The sender is stored before dispatch so the called sub can read it. Only B4XPAGE_CREATED is
     * handled; any other name returns SubNotFound, so the caller can tell an unhandled event from
     * a result.
     */
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
            return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
        return BA.SubDelegator.SubNotFound;
    }

    public String _class_globals() throws Exception {
        _root = new anywheresoftware.b4a.objects.B4XViewWrapper();
        _namelbl = new anywheresoftware.b4a.objects.LabelWrapper();
        _versionlbl = new anywheresoftware.b4a.objects.LabelWrapper();
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    public String _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        _root.LoadLayout("about", ba);
        _b4xpages._settitle(ba, this, "Über die App");
        // Both lookups pass flags 0, so only the basic info is fetched. A NameNotFoundException
        // from either one propagates out of this method.
        android.content.pm.PackageManager pm = BA.applicationContext.getPackageManager();
        String pkg = BA.applicationContext.getPackageName();
        _namelbl.setText(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        _versionlbl.setText("Version " + pm.getPackageInfo(pkg, 0).versionName);
        return "";
    }
}
