/*
 * Drives the home tab of MainActivity against the test server. It covers the category tabs, paged
 * loading with failure and retry, playback, download behind a storage request, share, ringtone,
 * and the login and VIP gates on paid rows. row scrolls a position into view and idles the main
 * looper before looking up a child view, and click taps that view and idles again, so each
 * assertion sees the UI after posted work. onDownload counts downloads through EventBus once a
 * test registers this instance.
 */
package com.rallalio.audiomaterail.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.rallalio.audiomaterail.AppTestBase;
import com.rallalio.audiomaterail.MainActivity;
import com.rallalio.audiomaterail.R;
import com.rallalio.audiomaterail.VipCenterActivity;
import com.rallalio.audiomaterail.bean.DownloadEvent;
import com.rallalio.audiomaterail.dao.AudioDao;
import com.rallalio.audiomaterail.dao.AudioDatabase;
import com.rallalio.audiomaterail.dialog.TipsDialog;
import com.rallalio.audiomaterail.util.AudioPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

public class HomeTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView list;
    /**
     * Counts the DownloadEvent posts received while this instance is registered; only the download
     * test registers it, so the count stays 0 elsewhere.
     */
    private int downloadEvents;

    private void start() {
        activity = startMain();
        list = activity.findViewById(R.id.recycleView);
    }

    private HomeListAdapter adapter() {
        return (HomeListAdapter) list.getAdapter();
    }

    private View row(int position, int viewId) {
        // Scrolling first gets the row laid out, because findViewHolderForAdapterPosition gives
        // null for rows that are off screen.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private void click(int position, int viewId) {
        row(position, viewId).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private TipsDialog tips() {
        // The tips dialog is shown from the home fragment tagged "f0", so it sits in that
        // fragment's child fragment manager under the tag "aa".
        return (TipsDialog) activity.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager().findFragmentByTag("aa");
    }

    private AudioDao dao() {
        return AudioDatabase.getInstance(activity).getAudioDao();
    }

    @Subscribe
    public void onDownload(DownloadEvent event) {
        downloadEvents++;
    }

    @Test
    public void tabsShowTheCategoriesAndTheListPagesToItsEnd() {
        start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("游戏", tabs.getTabAt(1).getText());
        // The first page holds 5 rows: row 1 is free and row 2 carries the VIP mark.
        assertEquals(5, adapter().getData().size());
        assertEquals(View.GONE, row(1, R.id.vipMarkImg).getVisibility());
        assertEquals(View.VISIBLE, row(2, R.id.vipMarkImg).getVisibility());
        // Scrolling to the last item triggers load-more, which appends the second page: 5 + 2 = 7
        // rows, the last titled 鼓点.
        list.scrollToPosition(adapter().getItemCount() - 1);
        waitFor(() -> adapter().getData().size() == 7);
        assertEquals("鼓点", adapter().getItem(6).getTitle());
        // A further scroll finds no more pages, so the status becomes End and the count stays at
        // 7.
        list.scrollToPosition(adapter().getItemCount() - 1);
        waitFor(() -> adapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(7, adapter().getData().size());
    }

    @Test
    public void aNextPageThatFailsShowsTheFailureAndATapLoadsItAgain() throws IOException {
        start();
        // The load-more request goes out while the server is down, so the module switches to Fail
        // instead of adding rows.
        whileServerDown(() -> {
            list.scrollToPosition(adapter().getItemCount() - 1);
            waitFor(() -> adapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        });
        // The last item is the load-more footer in its failed state; tapping it retries, and with
        // the server back up the second page arrives.
        list.findViewHolderForAdapterPosition(adapter().getItemCount() - 1).itemView.performClick();
        waitFor(() -> adapter().getData().size() == 7);
    }

    @Test
    public void playMarksTheRowAndASecondTapPausesIt() {
        start();
        click(0, R.id.playIcon);
        waitFor(() -> AudioPlayer.getPlayer().isPlaying());
        // The row's playing flag and its icon's selected state both turn on; the second tap pauses
        // the player and clears both.
        assertTrue(adapter().getItem(0).isPlaying());
        assertTrue(row(0, R.id.playIcon).isSelected());
        click(0, R.id.playIcon);
        assertFalse(AudioPlayer.getPlayer().isPlaying());
        assertFalse(row(0, R.id.playIcon).isSelected());
    }

    @Test
    public void downloadAsksForStorageThenStoresTheFileOnce() {
        // Registered so that onDownload counts the download events this test expects.
        EventBus.getDefault().register(this);
        // With all-files access off, a download tap first shows the tips dialog, and confirming
        // starts the settings screen for a result.
        setAllFilesAccess(false);
        start();
        click(0, R.id.downloadIcon);
        tips().getView().findViewById(R.id.sureButton).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is granted before the result is delivered because XXPermissions.answer rechecks
        // the permission instead of reading the result code.
        setAllFilesAccess(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        waitFor(() -> downloadEvents == 1);
        // The file is named after the row's title in the external cache, and the DAO row for id
        // 101 records that path.
        File file = new File(activity.getExternalCacheDir(), "哈哈大笑.mp3");
        assertTrue(file.length() > 0);
        assertEquals(file.getPath(), dao().getCollectAudioById(101).getDownloadPath());
        // A second tap on a row already downloaded only shows a toast, and the event count stays
        // at 1.
        click(0, R.id.downloadIcon);
        assertEquals("已经下载,请在文件中查看", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloadEvents);
    }

    @Test
    public void storageRefusedOrDialogCancelledDownloadsNothing() {
        setAllFilesAccess(false);
        start();
        click(0, R.id.downloadIcon);
        // Cancelling the dialog must not launch the settings screen.
        tips().getView().findViewById(R.id.cancelButton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        click(0, R.id.downloadIcon);
        tips().getView().findViewById(R.id.sureButton).performClick();
        // Access is still off, so after RESULT_CANCELED the recheck reports it as denied, and
        // nothing is downloaded or stored.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertNull(dao().getCollectAudioById(101));
        assertFalse(new File(activity.getExternalCacheDir(), "哈哈大笑.mp3").exists());
    }

    @Test
    public void shareDownloadsTheFileThenOpensASendChooser() {
        start();
        click(1, R.id.shareImg);
        // Sharing downloads the file first, so the chooser starts only after some delay, which the
        // test waits out.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("掌声.mp3", stream.getLastPathSegment());
        assertTrue(new File(activity.getExternalCacheDir(), "掌声.mp3").exists());
        // The shared file exists in the cache, yet no DAO row is written for id 102, so sharing
        // does not record a download.
        assertNull(dao().getCollectAudioById(102));
    }

    @Test
    public void ringtoneOnAndroid10SetsTheFileOrAsksForWriteSettings() {
        // SDK_INT is overwritten through reflection to take the Android 10 path. At 29,
        // XXPermissions.isGranted treats all-files access as the read and write storage
        // permissions, which are granted next.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            start();
            assertEquals(View.VISIBLE, row(0, R.id.setRingImg).getVisibility());
            // Without the write-settings op, tapping the ringtone icon opens the
            // manage-write-settings screen and sets nothing.
            setAppOp(AppOpsManager.OPSTR_WRITE_SETTINGS, false);
            click(0, R.id.setRingImg);
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            setAppOp(AppOpsManager.OPSTR_WRITE_SETTINGS, true);
            click(0, R.id.setRingImg);
            // With the op allowed, a non-null system RINGTONE value shows that the ringtone was
            // written.
            waitFor(() -> Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE) != null);
            assertEquals("设置铃声成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Set in finally so that even a failing assertion leaves SDK_INT at 35 for later
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void paidRowsNeedALoginThenVip() {
        start();
        // In this setup the ringtone icon is hidden, unlike the Android 10 test, where it shows.
        assertEquals(View.GONE, row(0, R.id.setRingImg).getVisibility());
        click(2, R.id.playIcon);
        // Logged out, tapping paid row 2 does not play it; the toast about the missing WeChat
        // client shows instead.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        login(false);
        // Logged in without VIP, the tap opens VipCenterActivity; once logged in as VIP, the same
        // tap plays the row.
        click(2, R.id.playIcon);
        assertEquals(VipCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login(true);
        click(2, R.id.playIcon);
        waitFor(() -> AudioPlayer.getPlayer().isPlaying());
        assertTrue(adapter().getItem(2).isPlaying());
    }
}
