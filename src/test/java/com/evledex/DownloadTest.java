/*
 * Robolectric tests take a game download from the detail page's button to a stored file, an
 * install intent and the installed state, and check that the download manager lists and deletes
 * it. Both tests start with downloadFromDetail. It fakes Wi-Fi and free storage, opens the detail
 * through GameDetailTest.openDetail and taps the button. It then runs the download service that
 * the tap queued and polls until the button reads DOWNLOADED. The tests share state through
 * DownloadManager.get() and the task list that DownloadTaskStore keeps.
 */
package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import app.dialog.DownloadDeleteDialog;
import app.util.DownloadTaskStore;

import com.dorrevik.syg.R;
import com.evledex.download.DownloadManager;
import com.evledex.download.DownloadService;
import com.evledex.download.DownloadStatus;
import com.evledex.install.InstalledReceiver;
import com.evledex.uis.activities.DownloadManagerActivity;
import com.evledex.uis.activities.GameDetailActivity;
import com.evledex.uis.widget.DownloadButton;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Job G2: download a game from its button, install it, see it in the download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Runs once for the class, before any test opens an activity.
     */
    @BeforeClass
    public static void server() {
        StandIns.server();
    }


    /** Taps the button on Wi-Fi, runs the download service the app starts, and waits for the end. */
    static DownloadButton downloadFromDetail(int appId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The active network is a connected Wi-Fi network before the tap, and the tap needs it to
        // start a service.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The device has room for the download (Robolectric's file system reports no free blocks), also in the
        // download folder that the manager kept from an earlier test.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 90_000, 90_000);
        GameDetailActivity detail = GameDetailTest.openDetail(appId);
        DownloadButton button = detail.downloadButton;
        // This is registered again once the detail is open, for the folder the manager reports,
        // which can differ from the external files folder.
        ShadowStatFs.registerStats(DownloadManager.get().getDownloadDir(), 100_000, 90_000, 90_000);
        // Precondition: the game must not be downloaded yet, so the tap starts a new download.
        assertEquals(DownloadStatus.DOWNLOAD, button.getDownloadStatus());
        button.performClick();
        // Robolectric only records the started service, so the test builds it from that intent and
        // starts it itself (flags 0, start id 1).
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("no download service started; toast: " + ShadowToast.getTextOfLatestToast(), service);
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // This allows at most 100 rounds, each of 100 ms sleep plus 100 ms of looper time, which
        // is about 10 seconds. The helper returns even if the download never finishes, and the
        // caller checks the status.
        for (int i = 0; i < 100 && button.getDownloadStatus() != DownloadStatus.DOWNLOADED; i++) {
            GameDetailTest.settle(1);
        }
        return button;
    }

    @Test
    public void downloadInstallAndOpen() throws Exception {
        DownloadButton button = downloadFromDetail(1);
        assertEquals(DownloadStatus.DOWNLOADED, button.getDownloadStatus());
        // The stored file's path comes from the app name, and an empty file counts as a failure.
        File apk = new File(DownloadManager.get().getDownloadAllName(button.getInfo().getAppName()));
        assertTrue("no file at " + apk, apk.exists() && apk.length() > 0);
        // The app restored without a network (MainActivity resumes the list) keeps the finished download.
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so resuming cannot fetch anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        DownloadManager.get().resumeDownload(GameDetailTest.openDetail(1));
        GameDetailTest.settle();
        // Reads the first stored task, the only download this test made.
        assertEquals(DownloadStatus.DOWNLOADED, DownloadTaskStore.loadDownloadList().get(0).getStatus());
        // The game's detail opened again reads downloaded, and a tap fires the install intent for the file.
        DownloadButton reopened = GameDetailTest.openDetail(1).downloadButton;
        assertEquals(DownloadStatus.DOWNLOADED, reopened.getDownloadStatus());
        reopened.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("no install intent", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent must carry the APK MIME type so the system installer handles it.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The system installs the package and sends PACKAGE_ADDED: the button turns to "open".
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = button.getInfo().getPackageName();
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // The receiver is called directly with a package URI, as the system broadcast would be.
        new InstalledReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:" + pkg.packageName)));
        // The first button, not the reopened one, must turn INSTALLED, so the receiver updates
        // buttons that are already shown.
        assertEquals(DownloadStatus.INSTALLED, button.getDownloadStatus());
    }

    @Test
    public void managerListsAndDeletes() throws Exception {
        // Uses game 2, a different game from the other test.
        DownloadButton button = downloadFromDetail(2);
        File apk = new File(DownloadManager.get().getDownloadAllName(button.getInfo().getAppName()));
        assertTrue(apk.exists());
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        GameDetailTest.settle();
        // Exactly one row is expected, the game just downloaded.
        assertEquals(1, manager.downloadList.size());
        // The finished row's status button installs the file.
        GameDetailTest.clickRow(manager.recyclerView, 0, R.id.btn_download_status);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no install intent", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        GameDetailTest.clickRow(manager.recyclerView, 0, R.id.img_delete_download);
        // The delete tap stores its confirmation dialog in the activity's taskHelper field.
        DownloadDeleteDialog dialog = manager.taskHelper;
        assertNotNull("no delete dialog", dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ensure).performClick();
        GameDetailTest.settle();
        assertEquals(0, manager.downloadList.size());
        // Confirming the delete empties the list and also removes the file from disk.
        assertFalse("file left at " + apk, apk.exists());
    }
}
