// Stand-in for B4A's SFTP library (SFtpWrapper, type "SFTP"), handing on to JSch (com.github.mwiede:jsch).
package anywheresoftware.b4a.objects;

import android.os.Looper;
import anywheresoftware.b4a.BA;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each transfer connects, works and disconnects on a background thread, then raises
 * "&lt;event&gt;_listcompleted", "_uploadcompleted", "_downloadcompleted" or "_deletecompleted" on
 * the BA (which posts it to the main looper). The host and port come from the system properties
 * sftp.host and sftp.port where they are set, else from Initialize.
 */
public class SFtpWrapper {
    /** How long an unknown-host question waits for the main thread to run the promptyesno sub. */
    private static final long PROMPT_WAIT_MS = 3000;
    private static final int CONNECT_TIMEOUT_MS = 20000;

    private BA ba;
    private String eventName;
    private String user;
    private String password;
    private String host;
    private int port;
    private String knownHosts;
    private volatile boolean promptResult;
    private volatile Session session;

    public void Initialize(BA ba, String eventName, String user, String password, String host, int port) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase();
        this.user = user;
        this.password = password;
        String h = System.getProperty("sftp.host");
        this.host = h == null || h.isEmpty() ? host : h;
        String p = System.getProperty("sftp.port");
        this.port = p == null || p.isEmpty() ? port : Integer.parseInt(p.trim());
    }

    /** Keeps the known host keys in dir/file, created empty if missing. */
    public void SetKnownHostsStore(String dir, String file) throws IOException {
        File f = new File(dir, file);
        if (!f.exists()) {
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            f.createNewFile();
        }
        knownHosts = f.getAbsolutePath();
    }

    /** The answer to the unknown-host question. */
    public void SetPromptResult(boolean result) {
        promptResult = result;
    }

    /** Raises "listcompleted"(serverPath, success, folders, files); ".." is among the folders, "." is not. */
    public void List(BA ba, String serverPath) {
        start(ba, "_listcompleted", serverPath, c -> {
            ArrayList<SFTPFileWrapper> folders = new ArrayList<>();
            ArrayList<SFTPFileWrapper> files = new ArrayList<>();
            for (ChannelSftp.LsEntry e : c.ls(serverPath)) {
                if (e.getFilename().equals(".")) {
                    continue;
                }
                (e.getAttrs().isDir() ? folders : files).add(new SFTPFileWrapper(e.getFilename()));
            }
            return new Object[] {folders.toArray(new SFTPFileWrapper[0]), files.toArray(new SFTPFileWrapper[0])};
        }, new Object[] {new SFTPFileWrapper[0], new SFTPFileWrapper[0]});
    }

    public void UploadFile(BA ba, String dir, String file, String serverPath) {
        String local = new File(dir, file).getPath();
        start(ba, "_uploadcompleted", serverPath, c -> {
            c.put(local, serverPath);
            return new Object[0];
        }, new Object[0]);
    }

    public void DownloadFile(BA ba, String serverPath, String dir, String file) {
        String local = new File(dir, file).getPath();
        start(ba, "_downloadcompleted", serverPath, c -> {
            c.get(serverPath, local);
            return new Object[0];
        }, new Object[0]);
    }

    public void DeleteFile(String serverPath) {
        start(ba, "_deletecompleted", serverPath, c -> {
            c.rm(serverPath);
            return new Object[0];
        }, new Object[0]);
    }

    /** Ends a connection still open; each transfer closes its own when it is done. */
    public void Close() {
        Session s = session;
        if (s != null) {
            s.disconnect();
        }
    }

    private interface Work {
        Object[] run(ChannelSftp channel) throws Exception;
    }

    /** Runs work on a background thread, then raises event(serverPath, success, extra...). */
    private void start(BA target, String event, String serverPath, Work work, Object[] onFailure) {
        final String name = eventName + event;
        final String knownHostsFile = knownHosts;
        Thread t = new Thread(() -> {
            Object[] extra = onFailure;
            boolean success = false;
            Session s = null;
            try {
                JSch jsch = new JSch();
                if (knownHostsFile != null) {
                    jsch.setKnownHosts(knownHostsFile);
                }
                s = jsch.getSession(user, host, port);
                session = s;
                s.setPassword(password.getBytes(StandardCharsets.UTF_8));
                s.setUserInfo(new Prompt(target));
                s.setConfig("StrictHostKeyChecking", "ask");
                s.setConfig("PreferredAuthentications", "password,keyboard-interactive");
                s.connect(CONNECT_TIMEOUT_MS);
                ChannelSftp c = (ChannelSftp) s.openChannel("sftp");
                c.connect(CONNECT_TIMEOUT_MS);
                try {
                    extra = work.run(c);
                    success = true;
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                target.setLastException(e);
            } finally {
                if (s != null) {
                    s.disconnect();
                }
            }
            Object[] params = new Object[2 + extra.length];
            params[0] = serverPath;
            params[1] = Boolean.valueOf(success);
            System.arraycopy(extra, 0, params, 2, extra.length);
            target.raiseEvent(SFtpWrapper.this, name, params);
        }, "SFTP " + name);
        t.setDaemon(true);
        t.start();
    }

    /** Answers JSch's questions: yes/no raises "promptyesno"(message) and gives PromptResult. */
    private class Prompt implements UserInfo {
        private final BA target;

        Prompt(BA target) {
            this.target = target;
        }

        @Override
        public boolean promptYesNo(String message) {
            target.raiseEvent(SFtpWrapper.this, eventName + "_promptyesno", message);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Posted after the event, so it runs once the event sub has answered; should the
                // main thread be busy, the answer already set stands.
                CountDownLatch answered = new CountDownLatch(1);
                BA.handler.post(answered::countDown);
                try {
                    answered.await(PROMPT_WAIT_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return promptResult;
        }

        @Override
        public String getPassphrase() {
            return null;
        }

        @Override
        public String getPassword() {
            return password;
        }

        @Override
        public boolean promptPassword(String message) {
            return false;
        }

        @Override
        public boolean promptPassphrase(String message) {
            return false;
        }

        @Override
        public void showMessage(String message) {
        }
    }

    /** A folder or file of a listing. */
    public static class SFTPFileWrapper {
        private final String name;

        public SFTPFileWrapper(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
