// Stand-in for B4A's XUI B4XView, XUI and B4XBitmap (no registry serves them); LoadLayout inflates
// res/layout/<name>.xml, binds each view with id "x" to the loader's field "_x" and wires its events.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CompoundButton;
import android.widget.EditText;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View view() {
        return (View) getObject();
    }

    public int getWidth() {
        return ViewWrapper.width(view());
    }

    public void SetLayoutAnimated(int ms, int left, int top, int width, int height) {
        // The ms argument is ignored and the view jumps to its new place and size at once.
        // B4XView.SetLayoutAnimated animates the change over that many milliseconds.
        view().setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(borderWidth, borderColor);
        d.setCornerRadius(cornerRadius);
        view().setBackground(d);
    }

    public void AddView(View child, int left, int top, int width, int height) {
        addView((ViewGroup) view(), child, left, top, width, height);
    }

    public static void addView(ViewGroup parent, View child, int left, int top, int width, int height) {
        parent.addView(child, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    /** Inflates the layout into this panel and binds its views to the module that loads it. */
    public void LoadLayout(String name, BA ba) throws Exception {
        ViewGroup panel = (ViewGroup) view();
        int first = panel.getChildCount();
        // The layout is looked up as an Android XML resource. B4A's LoadLayout reads a designer
        // .bal file from the assets.
        int id = BA.applicationContext.getResources().getIdentifier(name.toLowerCase(), "layout",
                BA.applicationContext.getPackageName());
        LayoutInflater.from(BA.activity).inflate(id, panel, true);
        for (int i = first; i < panel.getChildCount(); i++) {
            bind(panel.getChildAt(i), ba);
        }
    }

    @SuppressWarnings("unchecked")
    private static void bind(View v, BA ba) throws Exception {
        if (v.getId() != View.NO_ID) {
            String id = v.getResources().getResourceEntryName(v.getId()).toLowerCase();
            String event = v.getTag() instanceof String ? ((String) v.getTag()).toLowerCase() : id;
            Field f = fieldOf(ba.eventsTarget, "_" + id);
            if (f != null && f.getType() == b4a.example3.customlistview.class) {
                ((b4a.example3.customlistview) f.get(ba.eventsTarget)).setBase(ba, event, (ViewGroup) v);
                return;
            }
            if (f != null && AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance();
                w.setObject(v);
                f.set(ba.eventsTarget, w);
            }
            wire(v, ba, event);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                bind(g.getChildAt(i), ba);
            }
        }
    }

    private static Field fieldOf(Object target, String name) {
        try {
            return target.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static void wire(View v, BA ba, String event) {
        if (ba.subExists(event + "_click")) {
            v.setOnClickListener(x -> ba.raiseEvent(x, event + "_click"));
        }
        if (v instanceof CompoundButton && ba.subExists(event + "_checkedchange")) {
            ((CompoundButton) v).setOnCheckedChangeListener((x, checked) -> ba.raiseEvent(x, event + "_checkedchange", checked));
        }
        if (v instanceof EditText && ba.subExists(event + "_enterpressed")) {
            ((EditText) v).setOnEditorActionListener((x, action, key) -> {
                ba.raiseEvent(x, event + "_enterpressed");
                return true;
            });
        }
        if (ba.subExists(event + "_focuschanged")) {
            v.setOnFocusChangeListener((x, focus) -> ba.raiseEvent(x, event + "_focuschanged", focus));
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public static class XUI {
        public static final int Color_Red = Color.RED;
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Negative = -2;

        public int Color_RGB(int r, int g, int b) {
            return Color.rgb(r, g, b);
        }

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            // eventName is ignored, so the panel raises no events to subs under that prefix.
            // XUI.CreatePanel wires the panel's events to them.
            B4XViewWrapper p = new B4XViewWrapper();
            p.setObject(new AbsoluteLayout(BA.activity));
            return p;
        }

        /** Loads the image scaled to fit width x height (keeping its ratio where asked). */
        public B4XBitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepRatio)
                throws Exception {
            Bitmap b;
            try (InputStream in = (InputStream) Common.File.OpenInput(dir, file).getObject()) {
                b = BitmapFactory.decodeStream(in);
            }
            if (keepRatio) {
                float scale = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
                width = Math.max(1, Math.round(b.getWidth() * scale));
                height = Math.max(1, Math.round(b.getHeight() * scale));
            }
            B4XBitmapWrapper w = new B4XBitmapWrapper();
            w.setObject(Bitmap.createScaledBitmap(b, width, height, true));
            return w;
        }

        public Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            return Common.showAsync(ba, message, title, "OK", "", "", null, true);
        }

        public Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                String negative, CanvasWrapper.BitmapWrapper icon) {
            return Common.showAsync(ba, message, title, positive, cancel, negative, icon == null ? null : icon.getObject(),
                    true);
        }
    }
}
