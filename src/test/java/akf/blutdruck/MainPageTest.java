/*
 * Drives the main page under Robolectric: keyboard entry with field hints, the date setting
 * carried through the ini across a restart, the timed message panel, generated test data, the help
 * and about entries, exit confirmation and the do-not-disturb prompt. Records go to Werte000.csv
 * in the app folder as date;time;systolic;diastolic;pulse; lines and into main._gt_values, whose
 * size the title shows in brackets. Each entry sets the fields, clicks OK and idles the looper so
 * the save finishes before the file is read.
 */
package akf.blutdruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    private static String values() throws Exception {
        return Files.readString(new File(main._gv_app_dir, "Werte000.csv").toPath());
    }

    private static void type(b4xmainpage mp, String sys, String dia, String puls) {
        mp._systxt.setText(sys);
        mp._diatxt.setText(dia);
        mp._pulstxt.setText(puls);
        mp._okcmd.getObject().performClick();
        Ui.idle();
    }

    @Test
    public void keyboardEntryAppendsRecords() throws Exception {
        main activity = Ui.start().get();
        b4xmainpage mp = Ui.mainPage();
        mp._keybiv.getObject().performClick();
        assertTrue(mp._respnl.getVisible());
        assertEquals("Bitte die folgenden Werte eingeben", mp._headlbl.getText());
        // The Next key moves focus from each field to the one below, as the two focus asserts
        // show.
        mp._systxt.getObject().onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(mp._diatxt.getObject().isFocused());
        mp._diatxt.getObject().onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(mp._pulstxt.getObject().isFocused());
        type(mp, "120", "80", "65");
        String today = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        // With the date setting on, a record is today's date, a six-digit time and the three
        // values, each followed by a semicolon.
        assertTrue(values(), values().matches(today + ";\\d{6};120;80;65;\n"));
        assertFalse(mp._respnl.getVisible());

        // Unticking the date box makes the next record start with two empty fields, as in
        // ;;130;85;70; below.
        mp._datechk.getObject().performClick();
        mp._keybiv.getObject().performClick();
        type(mp, "130", "85", "70");
        assertEquals(2, main._gt_values.getSize());
        assertTrue(values().endsWith("\n;;130;85;70;\n"));
        assertEquals("Blutdruck-Daten [2]", activity.getTitle().toString());
    }

    @Test
    public void emptyFieldShowsItsHintAndCancelEmptiesThePanel() {
        Ui.start();
        b4xmainpage mp = Ui.mainPage();
        mp._keybiv.getObject().performClick();
        // An empty diastolic field shows its hint, keeps the panel open and stores nothing.
        type(mp, "120", "", "65");
        assertEquals("Bitte den diastolischen Wert angeben", Ui.dialogMessage());
        assertTrue(mp._respnl.getVisible());
        assertEquals(0, main._gt_values.getSize());
        mp._cancelcmd.getObject().performClick();
        assertEquals("", mp._systxt.getText());
        assertFalse(mp._respnl.getVisible());
    }

    @Test
    public void dateSettingReachesTheIniAndASecondStartReadsFilesBack() throws Exception {
        ActivityController<main> c = Ui.start();
        Ui.mainPage()._datechk.getObject().performClick();
        // After opening About, the ini holds WithDate empty, the unticked date setting.
        Ui.clickMenu(c.get(), "Über die App...");
        assertTrue(Files.readString(new File(main._gv_app_dir, "blutdruck.ini").toPath()).contains("WithDate=\n"));
        // Two records written behind the app's back; the second holds #ue#, which the next start
        // reads back as ü.
        Files.writeString(new File(main._gv_app_dir, "Werte000.csv").toPath(), ";;120;80;65;\n;;M#ue#de;80;65;\n");
        // Tearing the activity down fully makes the second start load the ini and archive from
        // disk.
        c.pause().stop().destroy();

        main second = Ui.start().get();
        assertEquals("Blutdruck-Daten [2]", second.getTitle().toString());
        assertFalse(Ui.mainPage()._datechk.getChecked());
        assertEquals(";;Müde;80;65;", main._gt_values.Get(1));
    }

    @Test
    public void messageShowsUntilTheTimerHidesIt() throws Exception {
        Ui.start();
        b4xmainpage mp = Ui.mainPage();
        // A 3000 ms message is still shown after 2900 ms and gone once 3100 ms have passed.
        mp._showmessage("Gespeichert", 3000);
        assertTrue(mp._msgpnl.getVisible());
        assertEquals("Gespeichert", mp._msglbl.getText());
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertTrue(mp._msgpnl.getVisible());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(mp._msgpnl.getVisible());
    }

    @Test
    public void testDataIsDatedOneDayApart() throws Exception {
        Ui.start();
        // Three dated records: the first is dated today and each next one a day later, with times
        // from 09:00:00 to 18:59:59, systolic 120 to 149, diastolic 70 to 99 and pulse 60 to 79,
        // as the pattern requires.
        Ui.mainPage()._generate_testdata(3, true);
        assertEquals(3, main._gt_values.getSize());
        String[] lines = values().split("\n");
        Calendar day = Calendar.getInstance();
        for (String line : lines) {
            assertTrue(line, line.matches(new SimpleDateFormat("yyyyMMdd").format(day.getTime())
                    + ";(09|1[0-8])[0-5]\\d[0-5]\\d;1[234]\\d;[789]\\d;[67]\\d;"));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Without dates the file holds exactly two undated lines, so the earlier three are
        // replaced rather than appended to.
        Ui.mainPage()._generate_testdata(2, false);
        assertTrue(values().matches("(;;\\d+;\\d+;\\d+;\n){2}"));
    }

    @Test
    public void helpOpensTheBrowserAndAboutShowsItsPage() {
        main activity = Ui.start().get();
        Ui.clickMenu(activity, "Hilfe");
        // Help opens a browser through an ACTION_VIEW intent on the help page address.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.help-site.example/Blutdruck/Hilfe/", browser.getDataString());

        Ui.clickMenu(activity, "Über die App...");
        assertEquals("Über die App", activity.getTitle().toString());
        assertTrue(Ui.texts(activity.getWindow().getDecorView()).contains("Version 1.0"));
        // Back from About returns to the main page with its title and record count, without
        // finishing the activity.
        activity.onBackPressed();
        Ui.idle();
        assertEquals("Blutdruck-Daten [0]", activity.getTitle().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitAsksWhenConfEndIsSet() {
        main activity = Ui.start().get();
        Ui.clickMenu(activity, "App beenden");
        assertEquals("Die App wirklich beenden ?", Ui.dialogMessage());
        // With ConfEnd set, exit asks first; the negative button keeps the app running, the
        // positive one finishes it.
        Ui.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        Ui.clickMenu(activity, "App beenden");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        main second = Ui.start().get();
        // Clearing the static flag on the new start makes exit finish at once, with no dialog.
        main._gv_conf_end = false;
        Ui.clickMenu(second, "App beenden");
        assertTrue(second.isFinishing());
    }

    @Test
    public void doNotDisturbAccessIsAskedForAndCheckedOnResume() throws Exception {
        ActivityController<main> c = Ui.start();
        // Asking for access first shows an explanation dialog; its positive button leads, within
        // the 500 ms idled below, to the notification policy settings screen.
        Ui.mainPage()._permission_donotdisturb();
        Ui.idle();
        assertEquals("Access Required", shadowOf(Ui.dialog()).getTitle().toString());
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS",
                shadowOf(c.get()).getNextStartedActivity().getAction());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Once access is granted, a pause and resume log after resume and no missing-permission
        // message.
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        c.pause().resume();
        Ui.idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("after resume")));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("no permission")));
    }
}
