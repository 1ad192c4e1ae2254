// Stand-in for B4A's File (no registry serves it): folders, files and text streams; "AssetsDir" reads the app's assets.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;
import android.os.Environment;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class File {
    private static final String ASSETS = "AssetsDir";

    private static AssetManager assets() {
        return BA.applicationContext.getAssets();
    }

    private static java.io.File file(String dir, String name) {
        return name.isEmpty() ? new java.io.File(dir) : new java.io.File(dir, name);
    }

    private static String[] assetList(String name) {
        try {
            String[] names = assets().list(name);
            return names == null ? new String[0] : names;
        } catch (IOException e) {
            return new String[0];
        }
    }

    public String getDirAssets() {
        return ASSETS;
    }

    public String getDirInternal() {
        return BA.applicationContext.getFilesDir().getAbsolutePath();
    }

    public String getDirDefaultExternal() {
        java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean Exists(String dir, String name) {
        if (ASSETS.equals(dir)) {
            if (name.isEmpty() || assetList(name).length > 0) {
                return true;
            }
            try (InputStream in = assets().open(name)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return file(dir, name).exists();
    }

    public boolean IsDirectory(String dir, String name) {
        if (ASSETS.equals(dir)) {
            return name.isEmpty() || assetList(name).length > 0;
        }
        return file(dir, name).isDirectory();
    }

    public void MakeDir(String dir, String name) throws IOException {
        java.io.File f = file(dir, name);
        if (!f.mkdirs() && !f.isDirectory()) {
            throw new IOException("Cannot create folder: " + f);
        }
    }

    /** Throws when the file is not deleted, also when it does not exist. */
    public void Delete(String dir, String name) throws IOException {
        java.io.File f = file(dir, name);
        // B4A's File.Delete returns a Boolean, which is False when the file could not be deleted.
        // This stub returns nothing and throws an IOException in that case instead.
        if (!f.delete()) {
            throw new IOException("Cannot delete: " + f);
        }
    }

    /** The names in the folder; an empty list for a missing folder. */
    public List ListFiles(String dir) {
        List l = new List();
        l.Initialize();
        String[] names = ASSETS.equals(dir) ? assetList("") : new java.io.File(dir).list();
        // A missing or unreadable folder leaves names null, so this stub gives an empty list that
        // is initialized and can be changed. B4A's ListFiles returns a read-only list, and an
        // uninitialized one when the folder is not accessible.
        if (names != null) {
            for (String n : names) {
                l.Add(n);
            }
        }
        return l;
    }

    public String Combine(String dir, String name) {
        return new java.io.File(dir, name).toString();
    }

    public void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
        try (InputStream in = OpenInput(dir1, name1).getObject();
                OutputStream out = OpenOutput(dir2, name2, false).getObject()) {
            in.transferTo(out);
        }
    }

    public InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.in = ASSETS.equals(dir) ? assets().open(name) : new FileInputStream(file(dir, name));
        return w;
    }

    public OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.out = new FileOutputStream(file(dir, name), append);
        return w;
    }

    public static class InputStreamWrapper {
        private InputStream in;

        public InputStream getObject() {
            return in;
        }
    }

    public static class OutputStreamWrapper {
        private OutputStream out;

        public OutputStream getObject() {
            return out;
        }
    }

    public static class TextReaderWrapper {
        private BufferedReader reader;

        public void Initialize(InputStream in) {
            Initialize2(in, "UTF-8");
        }

        public void Initialize2(InputStream in, String charset) {
            reader = new BufferedReader(new InputStreamReader(in, java.nio.charset.Charset.forName(charset)));
        }

        /** All lines, without their line ends; closes the reader. */
        public List ReadList() throws IOException {
            List l = new List();
            l.Initialize();
            try (BufferedReader r = reader) {
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                    l.Add(line);
                }
            }
            return l;
        }

        /** The whole text; closes the reader. */
        public String ReadAll() throws IOException {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            try (BufferedReader r = reader) {
                for (int n = r.read(buf); n != -1; n = r.read(buf)) {
                    sb.append(buf, 0, n);
                }
            }
            return sb.toString();
        }
    }

    public static class TextWriterWrapper {
        private BufferedWriter writer;

        public void Initialize(OutputStream out) {
            Initialize2(out, "UTF-8");
        }

        public void Initialize2(OutputStream out, String charset) {
            writer = new BufferedWriter(new OutputStreamWriter(out, java.nio.charset.Charset.forName(charset)));
        }

        /** Each item's string form, then "\n". */
        public void WriteList(List list) throws IOException {
            for (int i = 0; i < list.getSize(); i++) {
                writer.write(String.valueOf(list.Get(i)));
                writer.write("\n");
            }
        }

        public void Close() throws IOException {
            writer.close();
        }
    }
}
