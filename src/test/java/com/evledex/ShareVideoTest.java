package com.evledex;

import static com.evledex.GameDetailTest.openDetail;
import static com.evledex.GameDetailTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppHelper;
import app.dialog.ShareDialog;
import app.net.ApiClient;
import app.net.RequestHelper;
import app.util.SettingObserver;
import app.video.VideoPlayHelper;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.GameDetailActivity;
import com.evledex.uis.fragment.GameDescFragment;
import com.evledex.video.VideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share (X3) and video (X4) on the game detail page, opened as Navigator.openGameDetail opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoTest {

    @BeforeClass
    public static void server() {
        StandIns.server();
    }

    /** X3: the share icon opens the share dialog; the share image is saved; copy link puts the game's link on the clipboard; WeChat and QQ answer as without their apps. */
    @Test
    public void shareGame() throws Exception {
        // Registered before the detail opens so the save button's insert, openFile and query calls
        // on MediaStore.AUTHORITY are answered by MediaStoreProvider below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        GameDetailActivity activity = openDetail(1);
        // The share link comes from the setting info, as MainActivity loads it at start.
        RequestHelper.bind(ApiClient.getServiceB().getSettingInfo(), new SettingObserver(activity));
        settle();
        ViewGroup title = activity.findViewById(R.id.ab_fl_title_content);
        // The share icon is taken to be the last child of the title container; if that container's
        // children change order, the click lands on another view.
        title.getChildAt(title.getChildCount() - 1).performClick();
        // A longer settle than the other steps, so the dialog and its share bitmap exist before
        // getLatestDialog is read.
        settle(30);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertNotNull("share dialog not shown", dialog);
        assertNotNull("share image not made", dialog.getShareBitmap());

        // The two messaging share buttons each answer with an install-first toast when their app
        // is missing from the device.
        dialog.findViewById(app.boot.ViewIds.ds_iv_qq).performClick();
        settle();
        assertEquals("请先安装qq", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(app.boot.ViewIds.ds_iv_wechat).performClick();
        settle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(app.boot.ViewIds.ds_iv_store).performClick();
        settle();
        // Only the toast's prefix is checked, since the saved path after it depends on the
        // external storage directory MediaStoreProvider writes under.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));

        dialog.findViewById(app.boot.ViewIds.ds_iv_link).performClick();
        // The clipboard is read with no settle after the link click, so the copy must happen
        // within the click itself.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppHelper.sharePageUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppHelper.sharePageUrl.endsWith("/page/home.html"));
    }

    /** The device's media store, as far as saving a picture uses it: rows with a file each. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Files in insertion order; a row's id is its index, so the first insert gives id 0 and
         * Pictures/0.jpg.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Example: with one file already listed, size is 1, so this insert names
            // Pictures/1.jpg and returns the uri with id 1 appended.
            File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + files.size() + ".jpg");
            // The Pictures folder is made here because insert only names the file; the file itself
            // is created when openFile opens it.
            file.getParentFile().mkdirs();
            files.add(file);
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // MODE_CREATE lets the first open create the file insert only named; an id outside the
            // list throws IndexOutOfBoundsException, not FileNotFoundException.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)),
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row with a single _data column holding the file's absolute path, for callers
            // that read the saved picture's path back from the row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri)).getAbsolutePath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed without storing any of the values.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is removed; the list only grows during a test.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is typed as a JPEG, whatever its id.
            return "image/jpeg";
        }
    }

    /** X4: the detail's video starts as VideoPlayHelper starts it and reports playing through VideoPlayer. */
    @Test
    public void detailVideoPlays() throws Exception {
        GameDetailActivity activity = openDetail(1);
        GameDescFragment desc = null;
        // If more than one GameDescFragment is attached, the last one in the list wins.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDescFragment) {
                desc = (GameDescFragment) f;
            }
        }
        assertNotNull("description tab not shown", desc);
        RecyclerView list = desc.recyclerView;
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its first rows, so the
        // holder at position 0 is non-null below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        VideoPlayer player = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_player_layout);
        // The player is checked idle first, so the later playing state can only come from the run
        // below.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
        // Started as the list's scroll listener starts it.
        new VideoPlayHelper.DelayedPlay(player, null).run();
        settle();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
    }
}
