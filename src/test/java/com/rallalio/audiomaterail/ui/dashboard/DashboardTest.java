/*
 * Drives the downloads tab of MainActivity under Robolectric. openDownloads switches the bottom
 * navigation to the tab and caches the fragment's list and path label. store writes rows straight
 * into AudioDao before the tab opens. The tests tap row icons and check adapter data, player
 * state, started intents and the confirm dialog; taps go through click, which idles the main
 * looper so that posted UI work has run before each assertion.
 */
package com.rallalio.audiomaterail.ui.dashboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.audiomaterail.AppTestBase;
import com.rallalio.audiomaterail.MainActivity;
import com.rallalio.audiomaterail.R;
import com.rallalio.audiomaterail.bean.HomeListResponse;
import com.rallalio.audiomaterail.dao.AudioDao;
import com.rallalio.audiomaterail.dao.AudioDatabase;
import com.rallalio.audiomaterail.dialog.TipsDialog;
import com.rallalio.audiomaterail.util.AudioPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class DashboardTest extends AppTestBase {

    private MainActivity activity;
    private FragmentManager tabs;
    private RecyclerView list;
    private View pathTips;

    private void openDownloads() {
        activity = startMain();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        // Idling lets the navigation's fragment transaction commit; before that, the primary
        // navigation fragment and its views do not exist yet.
        shadowOf(getMainLooper()).idle();
        // The tab fragments live in the nav host's child fragment manager, which is also where the
        // delete dialog is looked up.
        tabs = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager();
        list = tabs.getPrimaryNavigationFragment().getView().findViewById(R.id.recycleView);
        pathTips = tabs.getPrimaryNavigationFragment().getView().findViewById(R.id.pathTipsTv);
    }

    private DownloadAdapter adapter() {
        return (DownloadAdapter) list.getAdapter();
    }

    private void click(RecyclerView rows, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // positions used must be on screen.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static AudioDao store(int... ids) {
        AudioDao dao = AudioDatabase.getInstance(RuntimeEnvironment.getApplication()).getAudioDao();
        for (int id : ids) {
            HomeListResponse.DataBean row = new HomeListResponse.DataBean();
            row.setId(id);
            row.setTitle("audio" + id);
            // 'a' + id picks the file letter, so id 1 gives tone-b.wav and id 2 gives tone-c.wav.
            // The download path lies in the external cache, for example audio1.mp3 for id 1, which
            // the share test reads back.
            row.setUrl(server.url() + "/audio/tone-" + (char) ('a' + id) + ".wav");
            row.setDownloadPath(RuntimeEnvironment.getApplication().getExternalCacheDir() + "/audio" + id + ".mp3");
            // collectVideo stores the row with its downloadPath set; store itself creates no file
            // at that path.
            dao.collectVideo(row);
        }
        return dao;
    }

    @Test
    public void withNothingDownloadedTheEmptyViewShowsWithoutThePath() {
        openDownloads();
        // With no rows, the path label stays hidden and the adapter shows its empty view, whose
        // first child holds the empty text.
        assertEquals(View.GONE, pathTips.getVisibility());
        assertTrue(adapter().hasEmptyView());
        assertEquals("暂无下载", ((TextView) adapter().getEmptyLayout().getChildAt(0)).getText());
    }

    @Test
    public void rowsDownloadedOnHomeAppearWithoutARestart() {
        openDownloads();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        shadowOf(getMainLooper()).idle();
        // Home's first page fragment is found by the tag "f0", and its root view is the list
        // itself, hence the cast.
        RecyclerView home = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("f0").getView();
        click(home, 0, R.id.downloadIcon);
        click(home, 1, R.id.downloadIcon);
        // The downloads list was opened before these downloads ran, so reaching two rows shows
        // that the tab refreshes itself; waitFor covers the asynchronous download.
        waitFor(() -> adapter().getData().size() == 2);
        assertEquals(View.VISIBLE, pathTips.getVisibility());
        // Once rows exist, the label shows the external cache directory that the files were
        // written to.
        assertEquals(String.valueOf(activity.getExternalCacheDir()), ((TextView) pathTips).getText().toString());
        assertTrue(new File(adapter().getItem(1).getDownloadPath()).exists());
    }

    @Test
    public void playMarksOneRowAtATimeAndShareSendsTheStoredFile() {
        store(1, 2);
        openDownloads();
        click(list, 0, R.id.playIcon);
        // Playback starts asynchronously, so the test waits on the shared player before tapping
        // the next row.
        waitFor(() -> AudioPlayer.getPlayer().isPlaying());
        click(list, 1, R.id.playIcon);
        waitFor(() -> AudioPlayer.getPlayer().isPlaying());
        // Starting row 1 clears row 0's playing flag, and the selected state of row 1's icon
        // follows its flag.
        assertFalse(adapter().getItem(0).isPlaying());
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.playIcon).isSelected());
        // A second tap on the playing row pauses the player and clears that row's flag.
        click(list, 1, R.id.playIcon);
        assertFalse(AudioPlayer.getPlayer().isPlaying());
        assertFalse(adapter().getItem(1).isPlaying());

        click(list, 0, R.id.shareImg);
        // The started activity is a chooser; its EXTRA_INTENT holds the send intent, whose stream
        // names audio1.mp3, the file stored for row 0 (id 1).
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio1.mp3", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void deleteAsksAndRemovesTheRowOnlyOnConfirm() {
        AudioDao dao = store(1, 2);
        openDownloads();
        click(list, 0, R.id.deleteIcon);
        ((TipsDialog) tabs.findFragmentByTag("aa")).getView().findViewById(R.id.cancelButton).performClick();
        assertEquals(2, adapter().getData().size());
        click(list, 0, R.id.deleteIcon);
        ((TipsDialog) tabs.findFragmentByTag("aa")).getView().findViewById(R.id.sureButton).performClick();
        // Confirming removes row 0 (id 1) from both the adapter and the DAO, so id 2 moves up to
        // position 0.
        assertEquals(1, adapter().getData().size());
        assertNull(dao.getCollectAudioById(1));
        assertEquals(2, adapter().getItem(0).getId());
    }
}
