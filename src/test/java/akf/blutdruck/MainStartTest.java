/*
 * Starts the app once and checks its first state: the main page titled with a record count of 0,
 * the five menu entries in order, the microphone and keyboard buttons visible, and the ini copied
 * into the app folder beginning with its parameter header.
 */
package akf.blutdruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    @Test
    public void startShowsTheMainPageAndCopiesTheIni() throws Exception {
        main activity = Ui.start().get();
        b4xmainpage mp = Ui.mainPage();
        assertEquals("Blutdruck-Daten [0]", activity.getTitle().toString());
        assertEquals(Arrays.asList("Hilfe", "Einstellungen...", "Über die App...", "App beenden", "Liste"),
                Ui.menuTitles(activity));
        assertEquals(View.VISIBLE, mp._miconcmd.getObject().getVisibility());
        assertEquals(View.VISIBLE, mp._keybiv.getObject().getVisibility());
        File ini = new File(main._gv_app_dir, "blutdruck.ini");
        assertTrue(Files.readString(ini.toPath()).startsWith("#PARAMETER#\nUseButtons=X"));
    }
}
