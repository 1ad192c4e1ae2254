/*
 * Exercises akfftp's upload, download, delete and listing calls against an embedded SFTP server.
 * The server is started for each test on a free loopback port, with a virtual file system rooted
 * in a temporary folder. setUp hands the host and port over as system properties and puts the
 * credentials into main's globals. tearDown stops the server and clears the properties, so no test
 * sees another's settings. Each call returns a resumable sub whose events come from a transfer
 * thread, so await pumps the Robolectric main looper until the sub completes. Results are checked
 * through the latest toast, the return value and the files in the server root and the app folder.
 */
package akf.blutdruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** akfftp's calls against a local SFTP server (Apache MINA SSHD) that takes the remote server's place. */
@RunWith(RobolectricTestRunner.class)
public class AkfFtpTest {
    /**
     * A new server folder and app folder are made for each test and deleted after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SshServer sshd;
    private File root;
    private File appDir;
    private akfftp ftp;

    /** A server on a free port with a new host key, serving root. */
    private SshServer server() throws Exception {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port; getPort after start gives the real one, which
        // setUp passes on.
        sshd.setPort(0);
        // Each server gets a freshly generated host key, so two servers in one test present
        // different keys; changedHostKeyIsRefused relies on this.
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // the user and password of the assets' blutdruck.ini
        sshd.setPasswordAuthenticator((u, p, s) -> u.equals("www.site.example") && p.equals("<PASSWORD>"));
        sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        // Remote absolute paths such as "/Blutdruck/Werte001.csv" resolve under root.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
        sshd.start();
        return sshd;
    }

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("server");
        appDir = tmp.newFolder("app");
        sshd = server();
        System.setProperty("sftp.host", "127.0.0.1");
        // The tests change sftp.port mid-test to point the next call at another server or at a
        // closed port.
        System.setProperty("sftp.port", String.valueOf(sshd.getPort()));
        BA.applicationContext = RuntimeEnvironment.getApplication();
        main._gv_ftp_user = "www.site.example";
        main._gv_ftp_pass = "<PASSWORD>";
        ftp = new akfftp();
        // appDir is the local folder for the transfers, and also where the accepted host entry,
        // hosts.txt, is kept.
        ftp._initialize(new BA(null, null, null, "test"), appDir.getPath());
    }

    @After
    public void tearDown() throws Exception {
        sshd.stop(true);
        System.clearProperty("sftp.host");
        System.clearProperty("sftp.port");
    }

    /** Runs the main looper until the sub is done (events come from the transfer's thread). */
    private static Object await(Common.ResumableSubWrapper w) throws Exception {
        BA.ResumableSub rs = w.getObject();
        waitUntil(() -> rs.completed);
        return rs.returnValue;
    }

    private static void waitUntil(BooleanSupplier done) throws Exception {
        // The 10-second deadline fails with "timed out" before the JUnit timeouts of 30 or 60
        // seconds would. The 10 ms sleep gives the transfer thread time between looper runs.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private File serverFile(String path, String text) throws Exception {
        File f = new File(root, path);
        // Parent folders are created so nested paths such as "Blutdruck/old.csv" can be written.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
        return f;
    }

    private List<Object> listed() {
        // The list is copied and sorted by text, so checks do not depend on the server's listing
        // order and the list held by akfftp is left unchanged.
        List<Object> l = new ArrayList<>(ftp._lt_files.getObject());
        Collections.sort(l, (a, b) -> a.toString().compareTo(b.toString()));
        return l;
    }

    @Test(timeout = 30000)
    public void uploadFile() throws Exception {
        new File(root, "Blutdruck").mkdir();
        Files.writeString(new File(appDir, "Werte001.csv").toPath(), "01.02.2024;08:00;120;80;60;\n");
        await(ftp._uploadfile(appDir.getPath(), "Werte001.csv", "/Blutdruck/Werte001.csv", true));
        assertEquals("Upload erfolgreich", ShadowToast.getTextOfLatestToast());
        assertEquals("01.02.2024;08:00;120;80;60;\n",
                Files.readString(new File(root, "Blutdruck/Werte001.csv").toPath()));
        // the unknown host was accepted and kept
        assertTrue(Files.readString(new File(appDir, "hosts.txt").toPath()).contains("127.0.0.1"));
    }

    @Test(timeout = 30000)
    public void changedHostKeyIsRefused() throws Exception {
        Files.writeString(new File(appDir, "a.csv").toPath(), "1");
        await(ftp._uploadfile(appDir.getPath(), "a.csv", "/a.csv", true));
        assertEquals("Upload erfolgreich", ShadowToast.getTextOfLatestToast());
        // another server, with another key, where the kept one is
        SshServer other = server();
        File hosts = new File(appDir, "hosts.txt");
        Files.writeString(hosts.toPath(), Files.readString(hosts.toPath())
                .replace("]:" + sshd.getPort() + " ", "]:" + other.getPort() + " "));
        System.setProperty("sftp.port", String.valueOf(other.getPort()));
        // The uploaded copy is removed first, so the check below shows the second upload wrote
        // nothing.
        new File(root, "a.csv").delete();
        try {
            await(ftp._uploadfile(appDir.getPath(), "a.csv", "/a.csv", true));
        } finally {
            // The second server is stopped even when await times out.
            other.stop(true);
        }
        assertEquals("Upload fehlgeschlagen", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "a.csv").exists());
    }

    @Test(timeout = 30000)
    public void downloadFile() throws Exception {
        serverFile("Blutdruck/Werte002.csv", "x;y;\n");
        await(ftp._downloadfile("/Blutdruck/Werte002.csv", appDir.getPath(), "copy.csv", true));
        assertEquals("Download erfolgreich", ShadowToast.getTextOfLatestToast());
        assertEquals("x;y;\n", Files.readString(new File(appDir, "copy.csv").toPath()));
    }

    @Test(timeout = 30000)
    public void deleteFile() throws Exception {
        File f = serverFile("Blutdruck/old.csv", "z");
        await(ftp._deletefile("/Blutdruck/old.csv", true));
        assertEquals("Löschen erfolgreich", ShadowToast.getTextOfLatestToast());
        assertFalse(f.exists());
        // Deleting the same path again fails, because the file is already gone.
        await(ftp._deletefile("/Blutdruck/old.csv", true));
        assertEquals("Löschen fehlgeschlagen", ShadowToast.getTextOfLatestToast());
    }

    @Test(timeout = 30000)
    public void listFiles() throws Exception {
        serverFile("d/a.csv", "1");
        serverFile("d/b.txt", "2");
        serverFile("d/readme", "3");
        new File(root, "d/sub").mkdir();
        new File(root, "empty").mkdir();
        // With an empty filter, every file in the folder is listed but the subfolder is not. With
        // "csv", "readme" still appears, so names without an extension pass the filter. A folder
        // with no files returns false and shows a toast.
        assertEquals(true, await(ftp._listfiles("/d", "", true)));
        assertEquals(List.of("a.csv", "b.txt", "readme"), listed());
        assertEquals(true, await(ftp._listfiles("/d", "csv", true)));
        assertEquals(List.of("a.csv", "readme"), listed());
        assertEquals(false, await(ftp._listfiles("/empty", "", true)));
        assertEquals("Keine Dateien gefunden", ShadowToast.getTextOfLatestToast());
    }

    @Test(timeout = 30000)
    public void listFolder() throws Exception {
        new File(root, "f/s1").mkdirs();
        new File(root, "f/s2").mkdirs();
        serverFile("f/file.csv", "1");
        // Only subfolders are listed, and file.csv is left out. Passing true adds a ".." entry in
        // front.
        assertEquals(true, await(ftp._listfolder("/f", false, true)));
        assertEquals(List.of("s1", "s2"), listed());
        await(ftp._listfolder("/f", true, true));
        assertEquals(List.of("..", "s1", "s2"), listed());
    }

    @Test(timeout = 30000)
    public void uploadWithNoServerFails() throws Exception {
        int port;
        // The socket is closed again at once, so nothing listens on that port and the connection
        // fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("sftp.port", String.valueOf(port));
        Files.writeString(new File(appDir, "a.csv").toPath(), "1");
        await(ftp._uploadfile(appDir.getPath(), "a.csv", "/a.csv", true));
        assertEquals("Upload fehlgeschlagen", ShadowToast.getTextOfLatestToast());
    }

    @Test(timeout = 60000)
    public void exportToServerFromTheListPage() throws Exception {
        // The device model and product are set before the app starts, so the app's device lookup
        // sees them; the same pair is recognized in the device test.
        ShadowBuild.setModel("MI 9T");
        ShadowBuild.setProduct("davinci_eea");
        ActivityController<main> c = Ui.start();
        // The files can only be written after the first start, because _gv_app_dir is set then.
        // The restart below makes the app read them.
        Files.writeString(new File(main._gv_app_dir, "Werte000.csv").toPath(), "20240101;080000;120;80;60;\n");
        Files.writeString(new File(main._gv_app_dir, "Werte001.csv").toPath(), "20231201;080000;130;85;65;\n");
        c.pause().stop().destroy();
        main activity = Ui.start().get();
        Ui.clickMenu(activity, "Liste");
        new File(root, "Blutdruck").mkdir();
        // The answers are queued before the export click that asks for them.
        Ui.answerModal(0, 0); // the list: Werte001, first of the descending names
        Ui.answerModal(0, 0); // the target: "Strato-Server"
        Ui.clickMenu(activity, "Archivdatei exportieren");
        // The export's resumable sub cannot be reached from the test, so the test waits for its
        // success toast instead.
        waitUntil(() -> "Upload erfolgreich".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20231201;080000;130;85;65;\n",
                Files.readString(new File(root, "Blutdruck/Werte001.csv").toPath()));
    }
}
