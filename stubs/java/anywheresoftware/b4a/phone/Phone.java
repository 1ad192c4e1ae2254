// Stand-in for B4A's Phone library (no registry serves it): device facts, the browser intent and e-mail.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;

public class Phone {
    public String getModel() {
        return Build.MODEL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static class PhoneIntents {
        public Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    public static class Email {
        public List To = new List();
        public List Attachments = new List();
        public String Subject = "";
        public String Body = "";

        public Email() {
            To.Initialize();
            Attachments.Initialize();
        }

        /** A send intent with the receivers, subject, text and the attachments' URIs. */
        public Intent GetIntent() {
            Intent i = new Intent(Attachments.getSize() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            i.setType("message/rfc822");
            String[] to = new String[To.getSize()];
            for (int n = 0; n < to.length; n++) {
                to[n] = String.valueOf(To.Get(n));
            }
            i.putExtra(Intent.EXTRA_EMAIL, to);
            i.putExtra(Intent.EXTRA_SUBJECT, Subject);
            i.putExtra(Intent.EXTRA_TEXT, Body);
            ArrayList<Parcelable> uris = new ArrayList<>();
            for (int n = 0; n < Attachments.getSize(); n++) {
                Object a = Attachments.Get(n);
                uris.add(a instanceof Uri ? (Uri) a : Uri.parse(String.valueOf(a)));
            }
            if (uris.size() == 1) {
                i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else if (uris.size() > 1) {
                i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return i;
        }
    }
}
