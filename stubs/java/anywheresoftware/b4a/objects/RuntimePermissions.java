// Stand-in for B4A's RuntimePermissions (no registry serves it): the app's own external folder needs none.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.keywords.Common;
import java.io.File;

public class RuntimePermissions {
    /** The sub-folder of the app's external files folder, created. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        File dir = new File(Common.File.getDirDefaultExternal(), subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
