/*
 * Drives the list page, registered as "Entry", through the real activity and menu using the Ui
 * helpers. openList starts the app once so the app folder exists, and writes the given value files
 * there as Werte000, Werte001 and so on. It then destroys that activity and starts a fresh one so
 * the files are read at start, and opens the list. Checks use the page's rows, the title with the
 * list name and record count, dialog texts, the sort icon's colour and the files on disk. Each
 * record is a line "yyyyMMdd;HHmmss;sys;dia;pulse;".
 */
package akf.blutdruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListPageTest {
    /**
     * The three records have averages of 130/85/65, minimums of 120/80/60 and maximums of
     * 140/90/70, and run from 1 to 11 January 2024.
     */
    private static final String VALUES = "20240101;080000;120;80;60;\n20240105;090000;140;90;70;\n"
            + "20240111;100000;130;85;65;\n";

    /** Starts the app a second time, with these files in its folder, and opens the list. */
    private static main openList(String... files) throws Exception {
        ActivityController<main> c = Ui.start();
        for (int i = 0; i < files.length; i++) {
            // Werte000 holds the current values, shown as "Akt. Werte"; higher numbers are
            // archives.
            Files.writeString(new File(main._gv_app_dir, String.format("Werte%03d.csv", i)).toPath(), files[i]);
        }
        c.pause().stop().destroy();
        main activity = Ui.start().get();
        Ui.clickMenu(activity, "Liste");
        return activity;
    }

    private static b4xentry page() {
        // The page is looked up by its id "Entry"; no BA is needed for the lookup.
        return (b4xentry) b4xpages._getpage(null, "Entry");
    }

    private static ArrayList<String> row(int index) {
        return Ui.texts((ViewGroup) page()._entryclv._getpanel(index).getObject());
    }

    private static String file(String name) throws Exception {
        return Files.readString(new File(main._gv_app_dir, name).toPath());
    }

    /** The colour of the Sort action's triangle, read at its middle: its word stands in the wide end. */
    private static int sortIconColor(main activity) {
        Menu m = Ui.menu(activity);
        // The Sort action is the last menu item, and its colour shows the sort direction: green
        // before a tap and teal after.
        Bitmap b = ((BitmapDrawable) m.getItem(m.size() - 1).getIcon()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void listShowsRowsSortsAndOpensItsHelp() throws Exception {
        main activity = Ui.start().get();
        Ui.clickMenu(activity, "Liste");
        // With no values file, a message is shown instead of rows.
        assertEquals("Es sind noch keine Einträge vorhanden.", Ui.dialogMessage());

        activity = openList(VALUES);
        assertEquals("Akt. Werte [3]", activity.getTitle().toString());
        assertEquals(java.util.Arrays.asList("SYS", "DIA", "Puls", "Datum", "Zeit"), Ui.texts(page()._headerpnl.getObject()));
        // The stored date and time are shown converted: 20240101 becomes 01.01.2024 and 080000
        // becomes 08:00:00.
        assertEquals(java.util.Arrays.asList("120", "80", "60", "01.01.2024", "08:00:00"), row(0));
        assertEquals(Color.rgb(46, 125, 50), sortIconColor(activity));
        Ui.clickMenu(activity, "Sort");
        assertEquals("11.01.2024", row(0).get(3));
        assertEquals(Color.rgb(0, 131, 143), sortIconColor(activity));

        Ui.clickMenu(activity, "Hilfe");
        assertEquals("http://www.help-site.example/Blutdruck/Hilfe/#Listansicht",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapAsksBeforeDeletingARecord() throws Exception {
        main activity = openList(VALUES);
        ((ViewGroup) page()._entryclv._getpanel(1).getObject()).performClick();
        Ui.idle();
        // Tapping row 1 asks about the second record. Declining keeps all three rows; confirming
        // removes the record from the view, from _gt_values and from Werte000.csv, and the title
        // count drops to 2.
        assertEquals("Den Eintrag \n\n140 90 70 vom 05.01.2024\n\n wirklich löschen ?", Ui.dialogMessage());
        Ui.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, page()._entryclv._getsize());
        ((ViewGroup) page()._entryclv._getpanel(1).getObject()).performClick();
        Ui.idle();
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, page()._entryclv._getsize());
        assertEquals("130", row(1).get(0));
        assertEquals(2, main._gt_values.getSize());
        assertFalse(file("Werte000.csv").contains(";140;"));
        assertEquals("Akt. Werte [2]", activity.getTitle().toString());
    }

    @Test
    public void averagesShowValuesExtremesAndFrequency() throws Exception {
        main activity = openList(VALUES);
        Ui.clickMenu(activity, "Durchschnittswerte");
        // Worked numbers: (120+140+130)/3 = 130, (80+90+85)/3 = 85 and (60+70+65)/3 = 65. From 1
        // to 11 January is 10 days, and 10/3 gives "every 3.33 days".
        assertEquals("\nSYS(tolisch)    130\n\nDIA(stolisch)   85\n\nPuls/min.         65\n\n\n"
                + "Minimale Werte\n\n120 / 80 / 60\n\nMaximale Werte\n\n140 / 90 / 70\n\n"
                + "Messungen vom \n   01.01.2024 bis zum 11.01.2024\n\ndurchschnittlich jeden 3.33 Tag", Ui.dialogMessage());
        // records without a date leave the period empty
        activity = openList(";;120;80;60;\n;;140;90;70;\n");
        Ui.clickMenu(activity, "Durchschnittswerte");
        assertTrue(Ui.dialogMessage(), Ui.dialogMessage().startsWith("\nSYS(tolisch)    130\n"));
        assertTrue(Ui.dialogMessage(), Ui.dialogMessage().endsWith("vom \n    bis zum \n\ndurchschnittlich jeden 0 Tag"));
        // an empty list shows nothing
        Ui.clickMenu(activity, "neue Liste anlegen");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        ShadowAlertDialog.reset();
        Ui.clickMenu(activity, "Durchschnittswerte");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newListMovesTheValuesIntoTheNextArchive() throws Exception {
        main activity = openList(VALUES);
        Ui.clickMenu(activity, "neue Liste anlegen");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // The current values move into the next free archive, Werte001, and Werte000 is emptied.
        assertEquals(VALUES, file("Werte001.csv"));
        assertEquals("", file("Werte000.csv"));
        assertEquals("Akt. Werte [0]", activity.getTitle().toString());
        Ui.clickMenu(activity, "neue Liste anlegen");
        assertEquals("Es existieren noch keine aktuellenWerte.", Ui.dialogMessage());
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // A record added straight to the shared list is enough for a new list; it goes to Werte002
        // because Werte001 is taken.
        main._gt_values.Add(";;120;80;60;");
        Ui.clickMenu(activity, "neue Liste anlegen");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(";;120;80;60;\n", file("Werte002.csv"));
    }

    @Test(timeout = 60000)
    public void archivesAreChosenShownAndDeleted() throws Exception {
        // The current file has one record, and Werte001 and Werte002 are archives.
        main activity = openList("20240201;080000;125;82;61;\n", VALUES, "20230101;080000;110;70;55;\n");
        // The answer is queued before the menu action. Index 1 picks Werte001, because the names
        // are offered in descending order.
        Ui.answerModal(0, 1);
        Ui.clickMenu(activity, "Archivdatei auswählen");
        assertEquals("Werte001 [3]", activity.getTitle().toString());
        assertEquals("140", row(1).get(0));
        ShadowAlertDialog.reset();
        ((ViewGroup) page()._entryclv._getpanel(1).getObject()).performClick();
        Ui.idle();
        // Tapping a row in an archive shows no delete dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Ui.clickMenu(activity, "Aktuelle Werte");
        assertEquals("Akt. Werte [1]", activity.getTitle().toString());

        // Answer 0 picks the newest archive each time, so Werte002 is deleted first and then
        // Werte001. Once none are left, the menu no longer offers to choose an archive.
        for (int left = 1; left >= 0; left--) {
            Ui.answerModal(0, 0);
            Ui.clickMenu(activity, "Archivdatei löschen");
            String name = left == 1 ? "Werte002" : "Werte001";
            assertEquals("Die Liste " + name + " wirklich löschen ?", Ui.dialogMessage());
            Ui.press(AlertDialog.BUTTON_POSITIVE);
            assertEquals("Liste " + name + " wurde gelöscht.", Ui.dialogMessage());
            Ui.press(AlertDialog.BUTTON_POSITIVE);
            assertFalse(new File(main._gv_app_dir, name + ".csv").exists());
            assertEquals(left == 1, Ui.menuTitles(activity).contains("Archivdatei auswählen"));
        }
    }
}
