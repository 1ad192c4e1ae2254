/*
 * Exports an archive file by mail through the app's main activity, and checks what reaches the
 * mail app, the shared folder and the ini. openPanel seeds the ini and a second archive, then
 * starts the app with three test records and opens the list. export then picks Werte000 from the
 * modal archive list and returns the Entry page with its mail panel open. Modal lists and dialogs
 * block, so their answers are posted to the main looper before the call that opens them.
 */
package akf.blutdruck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListAdapter;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: a list exported by mail, driven from main. */
@RunWith(RobolectricTestRunner.class)
public class MailExportTest {
    /**
     * Recipient written into the ini and expected back in the recipient field and in EXTRA_EMAIL.
     */
    private static final String REC = "doc@praxis.example";
    /**
     * Subject the panel shows when the ini's MailSubj is empty; it names the archive picked in
     * export.
     */
    private static final String SUBJ = "Archivdatei - Blutdruck [Werte000]";
    /**
     * Item labels of the last list answered by pick, cleared each time, so asserts see only that
     * list.
     */
    private final List<String> shown = new ArrayList<>();
    private main activity;

    /** The app's folder, chosen as the app does. */
    private static File dir() {
        Context c = RuntimeEnvironment.getApplication();
        // Same branch as the app: the external files folder when storage is mounted, else the
        // internal one, so seeded files land where the app reads them.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? c.getExternalFilesDir(null) : c.getFilesDir();
    }

    private static String read(String dir, String name) throws Exception {
        return Files.readString(new File(dir, name).toPath());
    }

    /** Posts the answer to the next modal list (-1 cancels) and keeps its items. */
    private void pick(int item) {
        // The task runs when the main looper next works through its queue, after the following
        // call has put up the modal list, so pick must come before that call.
        new Handler(Looper.getMainLooper()).post(() -> {
            ListAdapter a = Ui.dialog().getListView().getAdapter();
            shown.clear();
            for (int i = 0; i < a.getCount(); i++) {
                shown.add(a.getItem(i).toString());
            }
            if (item < 0) {
                Ui.dialog().cancel();
            } else {
                shadowOf(Ui.dialog()).clickOnItem(item);
            }
        });
    }

    /** An installed app "com.label" whose activity Compose takes mailto. */
    private static void mailApp(String label) throws Exception {
        // For example, label Post gives package com.post and activity com.post.Compose; the
        // chooser test rebuilds the component from the shown label the same way.
        String pkg = "com." + label.toLowerCase();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(pi);
        ComponentName cn = new ComponentName(pkg, pkg + ".Compose");
        shadowOf(pm).addActivityIfNotPresent(cn);
        // The SENDTO filter with the mailto scheme is what makes the app list this activity as a
        // mail app.
        IntentFilter f = new IntentFilter(Intent.ACTION_SENDTO);
        f.addDataScheme("mailto");
        shadowOf(pm).addIntentFilterForActivity(cn, f);
    }

    /** Starts main (ini with mailRec, or null: the assets' ini) with an archive and test data. */
    private b4xentry openPanel(String mailRec) throws Exception {
        // With null nothing is written, so the ini the app copies from its assets is used.
        if (mailRec != null) {
            Files.writeString(new File(dir(), "blutdruck.ini").toPath(),
                    "#PARAMETER#\nUseButtons=X\nMailRec=" + mailRec + "\nMailSubj=\nConfEnd=X\nWithDate=X\n");
        }
        Files.writeString(new File(dir(), "Werte001.csv").toPath(), "20240101;080000;120;80;60;\n");
        activity = Ui.start().get();
        Ui.mainPage()._generate_testdata(3, true);
        Ui.clickMenu(activity, "Liste");
        return export();
    }

    private b4xentry export() {
        // Index 1 answers the archive list and must be posted before the menu opens it; by the
        // order asserted below, it is Werte000.
        pick(1);
        Ui.clickMenu(activity, "Archivdatei exportieren");
        assertEquals(Arrays.asList("Werte001", "Werte000"), shown);
        b4xentry e = (b4xentry) b4xpages._getpage(null, "Entry");
        assertTrue(e._mailpnl.getVisible());
        return e;
    }

    private static void ok(b4xentry e) {
        e._okcmd.getObject().performClick();
        Ui.idle();
    }

    @Test(timeout = 60000)
    public void listGoesAsAttachmentToTheMailAppPicked() throws Exception {
        b4xentry e = openPanel(REC);
        assertEquals(REC, e._rectxt.getText());
        assertEquals(SUBJ, e._subjtxt.getText());
        mailApp("Post");
        mailApp("Mailer");
        pick(1);
        ok(e);
        assertEquals(2, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("Post", "Mailer")));
        Intent i = shadowOf(activity).getNextStartedActivity();
        // The list order is not asserted, so the expected package is built from whichever label
        // was picked.
        String pkg = "com." + shown.get(1).toLowerCase();
        assertEquals(new ComponentName(pkg, pkg + ".Compose"), i.getComponent());
        assertArrayEquals(new String[] {REC}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(SUBJ, i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).contains("Im Anhang findest du eine Datei"));
        // The attachment is a content URI for the copy in the shared folder, not the file in the
        // app folder.
        assertEquals(Uri.parse("content://akf.blutdruck.provider/shared/Werte000.csv"),
                i.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(3, read(main._gv_shared_path, "Werte000.csv").split("\n").length);
        assertEquals(read(main._gv_app_dir, "Werte000.csv"), read(main._gv_shared_path, "Werte000.csv"));
        assertTrue(read(main._gv_app_dir, "blutdruck.ini").contains("MailRec=" + REC + "\nMailSubj=" + SUBJ + "\n"));
        assertFalse(e._mailpnl.getVisible());
    }

    @Test(timeout = 60000)
    public void eachMissingOrWrongInputShowsItsHintAndThePanelStays() throws Exception {
        b4xentry e = openPanel(null);
        String[] hints = {"Bitte den Mail-Empfänger angeben.", "Bitte eine gültige Mail-Adresse angeben.",
            "Bitte einen Betreff angeben."};
        // Rows pair with hints by index: no recipient, an address the app rejects, and no subject.
        String[][] inputs = {{"", SUBJ}, {"doc@praxis", SUBJ}, {REC, ""}};
        for (int n = 0; n < hints.length; n++) {
            e._rectxt.setText(inputs[n][0]);
            e._subjtxt.setText(inputs[n][1]);
            ok(e);
            assertEquals(hints[n], Ui.dialogMessage());
            Ui.press(AlertDialog.BUTTON_POSITIVE);
            assertTrue(e._mailpnl.getVisible());
        }
        // While the panel shows, the help entry starts no browser, unlike on the main page.
        Ui.clickMenu(activity, "Hilfe");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(e._mailpnl.getVisible());
        assertTrue(read(main._gv_app_dir, "blutdruck.ini").contains("MailRec=\nMailSubj=\n"));
    }

    @Test(timeout = 60000)
    public void noMailAppCancelledChoiceAndCancelButtonSendNothing() throws Exception {
        b4xentry e = openPanel(REC);
        String[] message = {null};
        // No mail app is installed, so OK opens an error dialog; its answer is posted first
        // because the dialog is modal.
        new Handler(Looper.getMainLooper()).post(() -> {
            message[0] = Ui.dialogMessage();
            Ui.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        ok(e);
        assertEquals("Mail konnte nicht versendet werden.", message[0]);
        assertFalse(e._mailpnl.getVisible());

        mailApp("Post");
        // Even a single mail app brings up the choice list, which is cancelled here.
        export();
        pick(-1);
        ok(e);
        assertEquals(Arrays.asList("Post"), shown);
        assertFalse(e._mailpnl.getVisible());
        assertEquals(0, ShadowToast.shownToastCount());

        export();
        e._rectxt.setText("praxis@doc.example");
        // Cancelling after editing the recipient still writes the edit to the ini, as the assert
        // below shows.
        e._cancelcmd.getObject().performClick();
        Ui.idle();
        assertEquals("Export per Mail wurde abgebrochen.", ShadowToast.getTextOfLatestToast());
        assertFalse(e._mailpnl.getVisible());
        assertTrue(read(main._gv_app_dir, "blutdruck.ini").contains("MailRec=praxis@doc.example\nMailSubj=" + SUBJ + "\n"));
        // Nothing took started activities earlier, so null here means no step of this test started
        // one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
