// Stand-in for the B4A runtime's BA (no registry serves it): one per module instance; it maps the
// module's "_x" subs, raises events on them and resumes subs that wait for an event.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
    /** The application's context and the activity that shows the app, set by main.onCreate. */
    public static Context applicationContext;
    public static android.app.Activity activity;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public HashMap<String, Method> htSubs;
    public BA processBA;
    public final Object eventsTarget;
    public final String className;
    private Exception lastException;
    /** Subs that wait for an event: {event name, sender filter or null, ResumableSub}. */
    private final ArrayList<Object[]> waiting = new ArrayList<>();

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.processBA = null;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    /** Maps each "_x" method of the class to "x", lower case. */
    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getMethods()) {
            if (m.getName().startsWith("_")) {
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
            }
        }
    }

    public Object raiseEvent2(Object sender, boolean throwErrorIfMissingSub, String event, boolean throwErrorIfMissing,
            Object... params) {
        return raiseEvent(sender, event, params);
    }

    /**
     * Resumes a sub waiting for the event on this BA (and sender, where it gave one) with the
     * parameters as its result; else calls the event sub if the module has it. From another thread
     * the event is posted to the main looper.
     */
    public Object raiseEvent(Object sender, String event, Object... params) {
        final String name = event.toLowerCase();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> raiseEvent(sender, name, params));
            return null;
        }
        senderHolder.set(sender);
        try {
            for (int i = 0; i < waiting.size(); i++) {
                Object[] w = waiting.get(i);
                if (w[0].equals(name) && (w[1] == null || w[1] == sender)) {
                    waiting.remove(i);
                    ((ResumableSub) w[2]).resume(this, params);
                    return null;
                }
            }
            Method m = htSubs == null ? null : htSubs.get(name);
            if (m == null) {
                return null;
            }
            return m.invoke(eventsTarget, params == null ? new Object[0] : params);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers rs to be resumed by the next "event" raised on this BA (from sender, when given). */
    public void waitFor(String event, ResumableSub rs, Object sender) {
        waiting.add(new Object[] {event.toLowerCase(), sender, rs});
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase());
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String sub, String name) {
        return sub.equalsIgnoreCase(name);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static String NumberToString(int n) {
        return Integer.toString(n);
    }

    /** The index of the first value equal to o, or -1. */
    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(o)) {
                return i;
            }
        }
        return -1;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A sub that can wait: the generated code resumes it from its state. */
    public abstract static class ResumableSub {
        public int state;
        public boolean completed;
        public Object returnValue;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
