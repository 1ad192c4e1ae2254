/*
 * Hosts the whole app in a single activity. onCreate publishes the context and activity to the
 * framework and resets the static process globals only on a fresh start. It then builds a BA for
 * this class, creates the page manager, and registers and shows the main page. The resume, menu,
 * home and back callbacks all use that manager, so they depend on onCreate having run first. The
 * static fields act as process-wide settings shared with the pages. Speech recognition is set up
 * lazily by _startsr and reports back through _sr_result and _sr_error, which fetch the main page
 * and write into its fields.
 */
package akf.blutdruck;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import anywheresoftware.b4a.BA;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity: holds the process globals, starts B4XPages with the main page and hands the menu,
 * the home button, the back key and resume on to the pages; StartSR and StopSR run the speech
 * recognition whose results go to the main page.
 */
public class main extends Activity {
    public static anywheresoftware.b4a.objects.collections.List _gt_values;
    public static String _gv_app_dir = "";
    public static String _gv_ini_file = "";
    public static String _gv_values_file = "";
    public static String _gv_delim = ";";
    public static boolean _gv_use_button = false;
    public static boolean _gv_with_date = false;
    public static boolean _gv_conf_end = false;
    public static boolean _gv_its_me = false;
    public static String _gv_mail_rec = "";
    public static String _gv_mail_subj = "";
    public static String _gv_ftp_user = "";
    public static String _gv_ftp_pass = "";
    public static String _gv_shared_path = "";
    public static boolean _gv_shared_init = false;
    public static String _gv_att_file = "";
    public static com.biswajit.speechrecognitionnoui _sr;
    private static BA processBA;
    private static b4xpagesmanager manager;

    public static Object getObject() {
        return main.class;
    }

    /**
     * Resets every process-wide field to its default. onCreate calls it only when there is no
     * saved state, so a re-created activity keeps values the pages already set. _sr gets a new,
     * uninitialized recognizer, which _startsr initializes on first use.
     */
    public static String _process_globals() {
        _gt_values = new anywheresoftware.b4a.objects.collections.List();
        _gv_app_dir = "";
        _gv_ini_file = "";
        _gv_values_file = "";
        _gv_delim = ";";
        _gv_use_button = false;
        _gv_with_date = false;
        _gv_conf_end = false;
        _gv_its_me = false;
        _gv_mail_rec = "";
        _gv_mail_subj = "";
        _gv_ftp_user = "";
        _gv_ftp_pass = "";
        _gv_shared_path = "";
        _gv_shared_init = false;
        _gv_att_file = "";
        _sr = new com.biswajit.speechrecognitionnoui();
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BA.applicationContext = getApplicationContext();
        BA.activity = this;
        if (savedInstanceState == null) {
            _process_globals();
        }
        // loadHtSubs scans this class's subs; with the prefix "SR" given to the recognizer, its
        // events reach _sr_result and _sr_error through this table.
        processBA = new BA(null, null, null, "akf.blutdruck.main");
        processBA.loadHtSubs(main.class);
        manager = new b4xpagesmanager(this);
        // The pages facade must get the manager before any page is added or shown.
        b4xpages.init(manager);
        try {
            b4xmainpage mp = new b4xmainpage();
            mp._initialize(processBA);
            b4xpages._addpage(processBA, "MainPage", mp);
            b4xpages._showpage(processBA, "MainPage");
        } catch (Exception e) {
            // onCreate cannot throw checked exceptions, so a failure while creating or showing the
            // main page is rethrown unchecked and ends the activity's creation.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the page registered as "MainPage" gets the resume event from here.
        manager.raise(manager.findById("MainPage"), "activity_resume");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        manager.createMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The action bar's home button goes to the pages delegate and every other item goes to
            // the manager. Both paths return true, so the item counts as handled.
            if (item.getItemId() == android.R.id.home) {
                b4xpages._delegate._activity_actionbarhomeclick();
            } else {
                manager.menuClick(item);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // The default back handling runs only when closeTop returns false.
            if (!manager.closeTop()) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The recognizer is initialized on the first call only, and each call starts a new listening
     * session for "de-DE".
     */
    public static String _startsr() {
        if (!_sr.IsInitialized()) {
            _sr.Initialize(processBA, "SR");
        }
        _sr.StartListening("de-DE");
        return "";
    }

    public static String _stopsr() {
        if (_sr.IsInitialized()) {
            _sr.StopListening();
        }
        return "";
    }

    /** The first three numbers heard go into the systolic, diastolic and pulse fields. */
    public static String _sr_result(String text) throws Exception {
        b4xmainpage mp = (b4xmainpage) b4xpages._getpage(processBA, "MainPage");
        // Each find continues after the previous match, so the first three runs of digits fill the
        // fields in order. For example, "120 zu 80 Puls 65" gives 120, 80 and 65. If fewer numbers
        // are heard, the later fields are set to "". "7.5" counts as two numbers, 7 and 5.
        Matcher m = Pattern.compile("\\d+").matcher(text);
        mp._systxt.setText(m.find() ? m.group() : "");
        mp._diatxt.setText(m.find() ? m.group() : "");
        mp._pulstxt.setText(m.find() ? m.group() : "");
        mp._headlbl.setText("Bitte die erkannten Werte prüfen");
        mp._respnl.setVisible(true);
        // The page's status changes only when its mic state is "OFF"; a result passes false here
        // and an error passes true.
        if (mp._gv_mic_state.equals("OFF")) {
            mp._changestatus(false);
        }
        return "";
    }

    public static String _sr_error(String message) throws Exception {
        b4xmainpage mp = (b4xmainpage) b4xpages._getpage(processBA, "MainPage");
        mp._errorsr(message);
        // The page's pending input is cleared after the error has been passed to the page.
        mp._gv_input = "";
        if (mp._gv_mic_state.equals("OFF")) {
            mp._changestatus(true);
        }
        return "";
    }
}
