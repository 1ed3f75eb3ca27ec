/*
 * Shows the locally stored collected audio as a list and lets the user play or pause, delete or
 * share each item, or set it as a ringtone. init fills the list from AudioDatabase, and
 * getCollectList reloads it after a delete is confirmed and whenever a DownloadEvent arrives on
 * the EventBus. Playback goes through the shared AudioPlayer. Each row's isPlaying flag is what
 * the adapter draws, so every player change updates the flags and calls notifyDataSetChanged.
 */
package com.rallalio.audiomaterail.ui.dashboard;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallalio.audiomaterail.R;
import com.rallalio.audiomaterail.bean.DownloadEvent;
import com.rallalio.audiomaterail.bean.HomeListResponse;
import com.rallalio.audiomaterail.dao.AudioDatabase;
import com.rallalio.audiomaterail.databinding.FragmentDashboardBinding;
import com.rallalio.audiomaterail.dialog.TipsDialog;
import com.rallalio.audiomaterail.util.AudioPlayer;
import com.rallalio.audiomaterail.util.SetRingUtil;
import com.rallalio.audiomaterail.util.ShareIntentUtil;
import com.rallalio.mylibrary.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardFragment extends BaseFragment<FragmentDashboardBinding> {


    private AudioPlayer audioPlayer;

    private DownloadAdapter downloadAdapter;


    @Override
    protected void init() {
        // String concatenation turns a missing external cache directory into the text "null"
        // instead of throwing.
        binding.pathTipsTv.setText("" + getContext().getExternalCacheDir());

        audioPlayer = AudioPlayer.getPlayer();

        // Registered before the first load so that later download events trigger a reload;
        // onDestroy unregisters, which keeps EventBus from holding on to a destroyed fragment.
        EventBus.getDefault().register(DashboardFragment.this);

        // Must run before getCollectList and initListener, because both use downloadAdapter and
        // would hit a null field otherwise.
        initRecycleView();

        getCollectList();

        initListener();
    }

    private void initListener() {
        downloadAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks arrive only for the view ids registered in DownloadAdapter's
                // constructor.
                switch (view.getId()) {
                    case R.id.deleteIcon:
                        showDeleteDialog(downloadAdapter.getItem(position));
                        break;
                    case R.id.playIcon:
                        // Clears every row's flag first, so at most one row can show as playing
                        // after this branch.
                        resetAllState();
                        // Tapping the row whose URL is currently playing pauses it; any other tap,
                        // including one on that same row while paused, goes to playMusic and
                        // restarts playback from the beginning.
                        if (audioPlayer.isPlaying() && audioPlayer.getPath().equals(downloadAdapter.getItem(position).getUrl())) {
                            pauseMusic(downloadAdapter.getItem(position));
                        } else {
                            playMusic(downloadAdapter.getItem(position));
                        }
                        break;
                    case R.id.shareImg:
                        // Sharing and the ringtone both use the local downloadPath, not the remote
                        // url used for playback.
                        ShareIntentUtil.shareOneFile(requireActivity(), downloadAdapter.getItem(position).getDownloadPath(), "分享");
                        break;
                    case R.id.setRingImg:
                        SetRingUtil.setMyRingtone(requireActivity(), downloadAdapter.getItem(position).getDownloadPath());
                        break;
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the database read and the adapter update in getCollectList
     * also run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(DownloadEvent downloadEvent) {
        getCollectList();
    }

    private void pauseMusic(HomeListResponse.DataBean dataBean) {
        dataBean.setPlaying(false);
        audioPlayer.pause();
        downloadAdapter.notifyDataSetChanged();
    }

    private void initRecycleView() {
        downloadAdapter = new DownloadAdapter();
        binding.recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recycleView.setAdapter(downloadAdapter);
    }

    private void resetAllState() {
        List<HomeListResponse.DataBean> data = downloadAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setPlaying(false);
        }
        downloadAdapter.notifyDataSetChanged();
    }

    private void playMusic(HomeListResponse.DataBean dataBean) {
        // Releases the previous track before starting the new one; the callback set below replaces
        // the previous one and is bound to this dataBean.
        audioPlayer.release();
        audioPlayer.play(dataBean.getUrl());
        dataBean.setPlaying(true);
        downloadAdapter.notifyDataSetChanged();
        audioPlayer.setAudioCallback(new AudioPlayer.AudioCallback() {
            @Override
            public void playDuration(int duration) {
                // Sets the flag again when the player reports a duration, keeping the row marked
                // as playing.
                dataBean.setPlaying(true);
                downloadAdapter.notifyDataSetChanged();
            }

            @Override
            public void playComplete() {
                dataBean.setPlaying(false);
                downloadAdapter.notifyDataSetChanged();
            }

            @Override
            public void playError(String msg) {
                dataBean.setPlaying(false);
                downloadAdapter.notifyDataSetChanged();
            }

            @Override
            public void playTrial() {

            }

            @Override
            public void playProgress(int current, int total) {

            }
        });
    }


    /**
     * Reads the whole collection synchronously on the calling thread each time the list is
     * refreshed.
     */
    private void getCollectList() {
        List<HomeListResponse.DataBean> collectAudioListByAll = AudioDatabase.getInstance(requireActivity()).getAudioDao().getCollectAudioListByAll();
        // Null and empty results are handled alike: the list is cleared, the path hint hidden and
        // the empty view shown.
        if (collectAudioListByAll == null || collectAudioListByAll.size() == 0) {
            downloadAdapter.setList(null);
            binding.pathTipsTv.setVisibility(View.GONE);
            downloadAdapter.setEmptyView(getEmptyView());
        } else {
            binding.pathTipsTv.setVisibility(View.VISIBLE);
            downloadAdapter.setList(collectAudioListByAll);
        }


    }

    private View getEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, binding.recycleView, false);
    }

    /**
     * Only confirming has an effect: it removes the item by id from the database and reloads, so
     * the shown list matches the stored one.
     */
    private void showDeleteDialog(final HomeListResponse.DataBean dataBean) {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                AudioDatabase.getInstance(requireActivity()).getAudioDao().unCollectAudioById(dataBean.getId());
                getCollectList();
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setCancelButton("取消");
        tipsDialog.setSureText("确认");
        tipsDialog.show(getParentFragmentManager(), "aa");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(DashboardFragment.this);
        // The shared player outlives this fragment, so it must not keep the rows' callback.
        audioPlayer.setAudioCallback(null);
    }
}
