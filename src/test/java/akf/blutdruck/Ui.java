package akf.blutdruck;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: start the app, use its menu and answer its dialogs as a user would. */
final class Ui {
    private Ui() {
    }

    static ActivityController<main> start() {
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        idle();
        return c;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static b4xmainpage mainPage() {
        return (b4xmainpage) b4xpages._getpage(null, "MainPage");
    }

    /** The options menu as the activity builds it now. */
    static Menu menu(main activity) {
        Menu m = new RoboMenu(activity);
        activity.onCreateOptionsMenu(m);
        return m;
    }

    static ArrayList<String> menuTitles(main activity) {
        ArrayList<String> titles = new ArrayList<>();
        Menu m = menu(activity);
        for (int i = 0; i < m.size(); i++) {
            titles.add(m.getItem(i).getTitle().toString());
        }
        return titles;
    }

    static void clickMenu(main activity, String title) {
        Menu m = menu(activity);
        for (int i = 0; i < m.size(); i++) {
            if (m.getItem(i).getTitle().toString().equals(title)) {
                activity.onOptionsItemSelected(m.getItem(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title + " in " + menuTitles(activity));
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE and so on) of the shown dialog. */
    static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Posts the answer to the modal dialog that the next call opens: a button, or an item of a list. */
    static void answerModal(int which, int item) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (item >= 0) {
                shadowOf(dialog()).clickOnItem(item);
            } else {
                dialog().getButton(which).performClick();
            }
        });
    }

    /** The texts of the visible text views under v. */
    static ArrayList<String> texts(View v) {
        ArrayList<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
