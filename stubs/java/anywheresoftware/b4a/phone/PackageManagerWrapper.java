// Stand-in for B4A's PackageManager (no registry serves it).
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
    private PackageManager pm() {
        return BA.applicationContext.getPackageManager();
    }

    /** The activities that take the intent, each as "package/activity". */
    public List QueryIntentActivities(Intent intent) {
        List l = new List();
        l.Initialize();
        for (ResolveInfo r : pm().queryIntentActivities(intent, 0)) {
            l.Add(r.activityInfo.packageName + "/" + r.activityInfo.name);
        }
        return l;
    }

    public String GetApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        return pm().getApplicationLabel(pm().getApplicationInfo(packageName, 0)).toString();
    }
}
