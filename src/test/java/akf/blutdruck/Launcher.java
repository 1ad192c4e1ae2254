package akf.blutdruck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric and prints what its screen shows. Not part of the tests:
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        main activity = Ui.start().get();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Menu:  " + String.join(" | ", Ui.menuTitles(activity)));
        System.out.println("Shows: " + String.join(" | ", Ui.texts(activity.getWindow().getDecorView())));
        System.out.println("Keyboard control: " + Ui.mainPage()._keybiv.getVisible());
        System.out.println("App folder: " + main._gv_app_dir);
    }
}
