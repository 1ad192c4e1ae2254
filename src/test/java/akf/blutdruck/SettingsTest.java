/*
 * Opens the settings page from the menu and checks its three-row list: a heading, then a checkbox
 * row for recording date and time and one for confirming exit, both starting ticked. Clicking
 * either a checkbox or its label flips the matching static flag in main. Leaving by Back saves to
 * the ini with a toast, and the date box on the main page follows. Reopening shows the saved
 * state, and leaving by the home icon with no change reports that nothing changed.
 */
package akf.blutdruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Row panel at index of the settings list; in a setting row child 0 is the checkbox and child
     * 1 its label, while in the heading row child 0 is the text.
     */
    private static ViewGroup item(b4xcust cust, int index) {
        return (ViewGroup) cust._clv._getpanel(index).getObject();
    }

    @Test
    public void settingsAreShownChangedAndKept() throws Exception {
        main activity = Ui.start().get();
        Ui.clickMenu(activity, "Einstellungen...");
        b4xcust cust = (b4xcust) b4xpages._getpage(null, "Cust");
        assertEquals("Einstellungen", activity.getTitle().toString());
        assertEquals(3, cust._clv._getsize());
        assertEquals("Allgemein", ((TextView) item(cust, 0).getChildAt(0)).getText().toString());
        assertEquals("Einträge mit Datum/Uhrzeit erfassen", ((TextView) item(cust, 1).getChildAt(1)).getText().toString());
        assertEquals("Programmende bestätigen", ((TextView) item(cust, 2).getChildAt(1)).getText().toString());
        assertTrue(((CheckBox) item(cust, 1).getChildAt(0)).isChecked());
        assertTrue(main._gv_with_date && main._gv_conf_end);

        item(cust, 1).getChildAt(0).performClick();
        assertFalse(main._gv_with_date);
        item(cust, 2).getChildAt(1).performClick();
        assertFalse(((CheckBox) item(cust, 2).getChildAt(0)).isChecked());
        assertFalse(main._gv_conf_end);

        activity.onBackPressed();
        Ui.idle();
        assertEquals("Änderungen wurden übernommen", ShadowToast.getTextOfLatestToast());
        String ini = Files.readString(new File(main._gv_app_dir, "blutdruck.ini").toPath());
        // the server login from the assets' ini is kept
        assertTrue(ini, ini.contains("FtpUser=www.site.example\nFtpPass=<PASSWORD>\nConfEnd=\nWithDate=\n"));
        assertFalse(Ui.mainPage()._datechk.getChecked());

        Ui.clickMenu(activity, "Einstellungen...");
        assertEquals(3, cust._clv._getsize());
        assertFalse(((CheckBox) item(cust, 1).getChildAt(0)).isChecked());
        cust._homeiv.getObject().performClick();
        Ui.idle();
        assertEquals("Es wurden keine Änderungen durchgeführt", ShadowToast.getTextOfLatestToast());
        assertEquals("Blutdruck-Daten [0]", activity.getTitle().toString());
    }
}
