// Stand-in for the B4A runtime's Common keywords (no registry serves it): the members this app calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.lang.reflect.Method;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final DateTime DateTime = new DateTime();
    public static final Regex Regex = new Regex();
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static final DialogResponse DialogResponse = null;
    private static final Random random = new Random();

    public static class Gravity {
        public static final int RIGHT = android.view.Gravity.RIGHT;
        public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
        public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
    }

    public static class Typeface {
        public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
    }

    public static class Bit {
        public static int Or(int a, int b) {
            return a | b;
        }
    }

    public static class Application {
        public static String getPackageName() {
            return BA.applicationContext.getPackageName();
        }
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    /** A random number from min up to, not including, max. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance();
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        // Grouping is turned off, so in an English locale 12345.6789 with 0 and 2 gives
        // "12345.68". B4A's NumberFormat groups thousands and gives "12,345.68".
        f.setGroupingUsed(false);
        return f.format(number);
    }

    public static void LogImpl(String id, String message, int color) {
        android.util.Log.i("B4A", message);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return (ba.processBA == null ? ba : ba.processBA).getLastException();
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts an intent, or the activity of a module class. */
    public static void StartActivity(BA ba, Object target) {
        Context context = BA.activity != null ? BA.activity : BA.applicationContext;
        Intent intent = target instanceof Intent ? (Intent) target : new Intent(context, (Class<?>) target);
        if (BA.activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Ends the app: its activity is finished. */
    public static void ExitApplication() {
        // Only the activity is finished and the process keeps running. B4A's ExitApplication ends
        // the application and stops its process at once.
        if (BA.activity != null) {
            BA.activity.finish();
        }
    }

    /** Calls a sub of an activity module, given as its class. */
    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return ((Class<?>) component).getMethod("_" + sub.toLowerCase()).invoke(null);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs, sender);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, ms);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        rs.completed = true;
        rs.returnValue = value;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** A modal message box: returns the DialogResponse of the button pressed. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        final int[] result = {Integer.MIN_VALUE};
        return showModal(dialog(message, title, positive, cancel, negative, icon, (di, which) -> result[0] = which),
                result);
    }

    /** A modal list: returns the index picked, or DialogResponse.CANCEL. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        final int[] result = {Integer.MIN_VALUE};
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.Get(i));
        }
        return showModal(new AlertDialog.Builder(BA.activity).setTitle(title)
                .setSingleChoiceItems(texts, checkedItem, (di, which) -> {
                    result[0] = which;
                    di.dismiss();
                }), result);
    }

    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        showAsync(ba, message, title, positive, cancel, negative, icon == null ? null : icon.getObject(), cancelable);
    }

    /** Shows a message box; a button raises msgbox_result on ba, the returned object being the sender. */
    public static Object showAsync(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, boolean cancelable) {
        Object sender = new Object();
        AlertDialog d = dialog(message, title, positive, cancel, negative, icon,
                (di, which) -> ba.raiseEvent(sender, "msgbox_result", which)).setCancelable(cancelable).create();
        d.setOnCancelListener(di -> ba.raiseEvent(sender, "msgbox_result", DialogResponse.CANCEL));
        d.show();
        return sender;
    }

    private static AlertDialog.Builder dialog(CharSequence message, CharSequence title, String positive,
            String cancel, String negative, Bitmap icon, DialogInterface.OnClickListener click) {
        AlertDialog.Builder b = new AlertDialog.Builder(BA.activity).setTitle(title).setMessage(message);
        if (icon != null) {
            b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon));
        }
        if (!positive.isEmpty()) {
            b.setPositiveButton(positive, click);
        }
        if (!cancel.isEmpty()) {
            b.setNeutralButton(cancel, click);
        }
        if (!negative.isEmpty()) {
            b.setNegativeButton(negative, click);
        }
        return b;
    }

    /**
     * Shows the dialog and runs the main looper's messages until it is answered, as a modal dialog
     * does on a device.
     */
    private static int showModal(AlertDialog.Builder b, int[] result) {
        AlertDialog d = b.create();
        d.setOnCancelListener(di -> result[0] = DialogResponse.CANCEL);
        d.show();
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (result[0] == Integer.MIN_VALUE) {
                Message m = (Message) next.invoke(queue);
                if (m == null) {
                    break;
                }
                m.getTarget().dispatchMessage(m);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result[0];
    }
}
