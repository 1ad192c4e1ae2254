/*
 * Unit tests for the akffiles file helpers and the akfstrings string helpers, run under
 * Robolectric against the app's internal files folder. Some helpers show errors in dialogs, so
 * setUp gives the framework both the context and a live activity before each test. shownMessage
 * runs the main looper, then reads the latest dialog or returns null if none appeared. Failures
 * show up in one of two ways: some calls only leave an exception in ba.getLastException, while
 * others show a message naming the path. The date format is set to dd.MM.yyyy so that the date
 * helpers parse dates written that way.
 */
package akf.blutdruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FilesAndStringsTest {
    private Application app;
    private BA ba;
    private String dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BA.applicationContext = app;
        // the dialogs need an activity
        BA.activity = Robolectric.buildActivity(Activity.class).setup().get();
        ba = new BA(null, null, null, "test");
        dir = app.getFilesDir().getAbsolutePath();
        // This setting is global; daysbetweendates parses with it, which is why "2024-02-28"
        // throws.
        Common.DateTime.setDateFormat("dd.MM.yyyy");
    }

    private static List list(Object... items) {
        List l = new List();
        // A B4A List must be initialized before Add.
        l.Initialize();
        for (Object o : items) {
            l.Add(o);
        }
        return l;
    }

    private static java.util.List<Object> sorted(List l) {
        java.util.List<Object> items = new ArrayList<>(l.getObject());
        // Sorting with null uses natural order, so the items must be mutually comparable; here
        // they are all strings.
        items.sort(null);
        return items;
    }

    /** The message of the dialog shown last, or null. */
    private static String shownMessage() {
        ShadowLooper.idleMainLooper();
        // The latest dialog stays recorded for the rest of the test, so a null check only proves
        // something when no dialog was shown earlier in the same test.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    @Test
    public void encodedFileHoldsMarkersAndCallerKeepsUmlauts() throws Exception {
        List lines = list("Bär", "Öl süß", "Übel Ärger");
        akffiles._write_file_enc(ba, dir, "enc.txt", lines);
        // Each umlaut is written as a #-marked pair, for example "ä" as "#ae#" and "ß" as "#ss#",
        // and each line ends with "\n"; reading the file back returns the original umlauts.
        assertEquals("B#ae#r\n#Oe#l s#ue##ss#\n#Ue#bel #Ae#rger\n",
                akffiles._readfile2string(ba, dir, "enc.txt", false));
        assertEquals(Arrays.asList("Bär", "Öl süß", "Übel Ärger"), lines.getObject());
        assertEquals(lines.getObject(), akffiles._read_file_enc(ba, dir, "enc.txt").getObject());
        // a missing file gives Null, without a message
        assertNull(akffiles._read_file_enc(ba, dir, "fehlt.txt"));
        // A missing file gives null and records the exception without showing a dialog.
        assertNotNull(ba.getLastException());
        assertNull(shownMessage());
        // a file that cannot be opened is shown, and the caller's list keeps its umlauts
        akffiles._write_file_enc(ba, dir + "/fehlt", "enc.txt", lines);
        assertTrue(shownMessage().contains("fehlt/enc.txt"));
        assertEquals("Bär", lines.Get(0));
    }

    @Test
    public void plainFilesInUtf8OrIso88591() throws Exception {
        akffiles._write_file(ba, dir, "utf.txt", list("alt", "alt", "alt"), false);
        // The second write replaces the three lines of the first. The Integer 2 is written as "2".
        akffiles._write_file(ba, dir, "utf.txt", list("Grüße", 2), false);
        akffiles._write_file(ba, dir, "iso.txt", list("Grüße", 2), true);
        // overwritten, not appended; ü and ß take two bytes in UTF-8, one in ISO-8859-1
        assertEquals(10, new File(dir, "utf.txt").length());
        assertEquals(8, new File(dir, "iso.txt").length());
        assertEquals(Arrays.asList("Grüße", "2"), akffiles._read_file(ba, dir, "utf.txt", false).getObject());
        assertEquals(Arrays.asList("Grüße", "2"), akffiles._read_file(ba, dir, "iso.txt", true).getObject());
        assertEquals("Grüße\n2\n", akffiles._readfile2string(ba, dir, "utf.txt", false));
        assertEquals("Grüße\n2\n", akffiles._readfile2string(ba, dir, "iso.txt", true));
        // files that cannot be opened are shown, and give nothing
        akffiles._write_file(ba, dir + "/fehlt", "utf.txt", list("x"), false);
        assertTrue(shownMessage().contains("fehlt/utf.txt"));
        assertEquals(0, akffiles._read_file(ba, dir, "fehlt.txt", false).getSize());
        assertTrue(shownMessage().contains("fehlt.txt"));
        // A missing file read as a string gives "".
        assertEquals("", akffiles._readfile2string(ba, dir, "fehlt.txt", true));
    }

    @Test
    public void fileListByPrefixOrEnding() throws Exception {
        File d = new File(dir, "listen");
        d.mkdirs();
        for (String n : new String[] {"Werte000.csv", "Werte001.csv", "Daten.csv", "notiz.txt"}) {
            new File(d, n).createNewFile();
        }
        String p = d.getPath();
        // Prefix and ending matches ignore case: "werte" finds Werte000.csv, and ".CSV" finds .csv
        // files. With the fourth argument true, the names come back without their extension.
        assertEquals(Arrays.asList("Werte000.csv", "Werte001.csv"), sorted(akffiles._getfilelist(ba, p, "werte", true, false, true)));
        assertEquals(Arrays.asList("Werte000", "Werte001"), sorted(akffiles._getfilelist(ba, p, "Werte", true, true, false)));
        assertEquals(Arrays.asList("Daten", "Werte000", "Werte001"), sorted(akffiles._getfilelist(ba, p, ".CSV", false, true, true)));
        assertEquals(Collections.singletonList("notiz.txt"), sorted(akffiles._getfilelist(ba, p, ".txt", false, false, true)));
        // the assets skip the folder test
        assertEquals(Collections.singletonList("blutdruck.ini"),
                sorted(akffiles._getfilelist(ba, Common.File.getDirAssets(), ".ini", false, false, true)));
        assertNull(shownMessage());

        // An empty ending gives an empty list and a message.
        List none = akffiles._getfilelist(ba, p, "", false, false, true);
        assertEquals(0, none.getSize());
        assertEquals("Keine Endung angegeben", shownMessage());

        assertEquals(0, akffiles._getfilelist(ba, p + "/fehlt", "Werte", true, false, true).getSize());
        assertEquals("Das Verzeichnis\n\n" + p + "/fehlt\n\nexistiert nicht", shownMessage());
    }

    @Test
    public void createAndTestFoldersByKind() throws Exception {
        String[] kinds = {"DDE", "DRE", "DI"};
        // The arrays are paired by index: DDE uses the app's external files folder, DRE the
        // external storage root, and DI the internal files folder.
        File[] bases = {app.getExternalFilesDir(null), Environment.getExternalStorageDirectory(), app.getFilesDir()};
        for (int i = 0; i < kinds.length; i++) {
            assertFalse(kinds[i], akffiles._direxist(ba, kinds[i], "neu"));
            assertEquals("", akffiles._createifnotexist(ba, kinds[i], "neu"));
            assertTrue(kinds[i], new File(bases[i], "neu").isDirectory());
            assertTrue(kinds[i], akffiles._direxist(ba, kinds[i], "neu"));
        }
        // an existing folder is left as it is
        new File(app.getFilesDir(), "neu/inhalt.txt").createNewFile();
        // Calling it on an existing folder keeps the folder's contents.
        akffiles._createifnotexist(ba, "DI", "neu");
        assertTrue(new File(app.getFilesDir(), "neu/inhalt.txt").exists());
        // an unknown kind does nothing
        assertEquals("", akffiles._createifnotexist(ba, "XX", "anders"));
        assertFalse(akffiles._direxist(ba, "XX", "neu"));
    }

    @Test
    public void deleteFileTellsWhetherItWorked() throws Exception {
        new File(dir, "weg.txt").createNewFile();
        assertTrue(akffiles._delete_file(ba, dir, "weg.txt"));
        assertFalse(new File(dir, "weg.txt").exists());
        // The second delete returns false and records the exception, and it shows no dialog.
        assertFalse(akffiles._delete_file(ba, dir, "weg.txt"));
        assertNotNull(ba.getLastException());
        assertNull(shownMessage());
    }

    @Test
    public void callHelpOpensThePageOrAnAnchor() throws Exception {
        // An empty anchor opens the base help page. An anchor that starts with "#" is appended to
        // the base address. Without the "#", no activity is started.
        akffiles._call_help(ba, "");
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.help-site.example/Blutdruck/Hilfe/", i.getDataString());
        akffiles._call_help(ba, "#Listansicht");
        assertEquals("http://www.help-site.example/Blutdruck/Hilfe/#Listansicht",
                shadowOf(app).getNextStartedActivity().getDataString());
        akffiles._call_help(ba, "Listansicht");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void umlautsReplacedAndRestoredInFourModes() throws Exception {
        String text = "Äpfel, Öl, Übel: ä ö ü ß";
        // The second argument chooses replace (false) or restore (true), and the third chooses
        // plain pairs or #-marked pairs.
        assertEquals("Aepfel, Oel, Uebel: ae oe ue ss", akffiles._umlauteersetzen(ba, text, false, false));
        assertEquals("#Ae#pfel, #Oe#l, #Ue#bel: #ae# #oe# #ue# #ss#", akffiles._umlauteersetzen(ba, text, false, true));
        // plain mode restores every pair, but not "ss"
        assertEquals("Äpfel, Öl, Übel: ä ö ü ss, Feür",
                akffiles._umlauteersetzen(ba, "Aepfel, Oel, Uebel: ae oe ue ss, Feuer", true, false));
        assertEquals(text + ", Feuer",
                akffiles._umlauteersetzen(ba, "#Ae#pfel, #Oe#l, #Ue#bel: #ae# #oe# #ue# #ss#, Feuer", true, true));
    }

    @Test
    public void cutStringFields() throws Exception {
        // Fields are counted from 1 and trimmed, so field 3 of "a;b; c " is "c". In these cases
        // index 0 gives the same result as 1. A field past the end, or a blank string, gives "".
        // With an empty delimiter, "a|b|c" still yields "a".
        assertEquals("a", akfstrings._cutstring(ba, "a|b|c", "", 0));
        assertEquals("a", akfstrings._cutstring(ba, "a;b;c", ";", 1));
        assertEquals("b", akfstrings._cutstring(ba, "a;b;c", ";", 2));
        assertEquals("c", akfstrings._cutstring(ba, "a;b; c ", ";", 3));
        assertEquals("", akfstrings._cutstring(ba, "a;b", ";", 4));
        assertEquals("abc", akfstrings._cutstring(ba, " abc ", ";", 0));
        assertEquals("", akfstrings._cutstring(ba, "   ", ";", 0));
    }

    @Test
    public void condenseAndShift() throws Exception {
        // Runs of spaces are collapsed to one and the ends trimmed; with true, all spaces are
        // removed.
        assertEquals("a b c", akfstrings._condense(ba, "  a   b c  ", false));
        assertEquals("abc", akfstrings._condense(ba, "  a   b c  ", true));
        // shift drops n leading characters, or with true puts n spaces in front. shiftupto with ""
        // cuts before the first blank, keeping it; a separator that is not found, or an empty
        // input, leaves the text unchanged.
        assertEquals("cdef", akfstrings._shift(ba, "abcdef", 2, false));
        assertEquals("  abc", akfstrings._shift(ba, "abc", 2, true));
        assertEquals("abc", akfstrings._shift(ba, "abc", 0, false));
        assertEquals(" druck", akfstrings._shiftupto(ba, "Blut druck", ""));
        assertEquals("abc", akfstrings._shiftupto(ba, "abc", "x"));
        assertEquals("", akfstrings._shiftupto(ba, "", "x"));
    }

    @Test
    public void pathsNamesAndLists() throws Exception {
        assertEquals("Werte000.csv", akfstrings._extractfilename(ba, "/sdcard/Blutdruck/Werte000.csv", "/"));
        assertEquals("/sdcard/Blutdruck/", akfstrings._extractpath(ba, "/sdcard/Blutdruck/Werte000.csv", "/"));
        // The path keeps its trailing separator, so a file at the root gives "/".
        assertEquals("/", akfstrings._extractpath(ba, "/Werte000.csv", "/"));
        assertEquals("Blutdruck", akfstrings._firsttoupper(ba, "blutdruck"));
        List l = list("b", "a", "c", "a", "b", "a");
        // The list is sorted and adjacent duplicates are removed in place, so
        // ["b","a","c","a","b","a"] becomes ["a","b","c"], and the same list object is returned.
        assertSame(l, akfstrings._deleteadjacentduplicates(ba, l));
        assertEquals(Arrays.asList("a", "b", "c"), l.getObject());
        assertEquals(0, akfstrings._deleteadjacentduplicates(ba, list()).getSize());
    }

    @Test
    public void dateAndTimeConversions() throws Exception {
        assertEquals("123456", akfstrings._konvhh_mm_sstohhmmss(ba, "12:34:56"));
        assertEquals("12:34:56", akfstrings._konvhhmmsstohh_mm_ss(ba, "123456"));
        // Empty input converts to "".
        assertEquals("", akfstrings._konvhhmmsstohh_mm_ss(ba, ""));
        assertEquals("29.02.2024", akfstrings._konvjjjjmmtttott_mm_jjjj(ba, "20240229"));
        assertEquals("", akfstrings._konvjjjjmmtttott_mm_jjjj(ba, ""));
        assertEquals("20240229", akfstrings._konvtt_mm_jjjjtojjjjmmtt(ba, "29.02.2024"));
        // 2024 has 29 February, so 28.02 to 01.03 is two days. Reversing the dates gives -2.
        assertEquals(2, akfstrings._daysbetweendates(ba, "28.02.2024", "01.03.2024"));
        assertEquals(-2, akfstrings._daysbetweendates(ba, "01.03.2024", "28.02.2024"));
        assertThrows(Exception.class, () -> akfstrings._daysbetweendates(ba, "2024-02-28", "01.03.2024"));
    }

    @Test
    public void deviceByModelAndProduct() throws Exception {
        // The model is matched without regard to case, as with "mi 9t". A known model with an
        // unknown product gives "".
        String[][] devices = {{"mi 9t", "davinci_eea", "Dev_Xiaomi"}, {"HUAWEI MT7-L09", "MT7-L09", "Dev_HUAWEI"},
            {"SM-N7505", "hlltexx", "Dev_Galaxy"}, {"sm-p600", "n1awifi", "DevTab"}, {"MI 9T", "other", ""}};
        for (String[] d : devices) {
            ShadowBuild.setModel(d[0]);
            ShadowBuild.setProduct(d[1]);
            assertEquals(d[0], d[2], akfstrings._getdevice(ba));
        }
    }
}
