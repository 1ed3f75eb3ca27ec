/*
 * Shows one category's audio list in a paged RecyclerView and lets the user play, share, download
 * or set any item as a ringtone. init builds the adapter first, then requests page 1, then wires
 * the click and load-more listeners, because every later step reads homeListAdapter. Pages come
 * from HttpEngine with mClassId, and mPageIndex carries the next page number from the network
 * callback to load-more. Share, ringtone and download clicks pass through a storage-permission
 * request. Share and ringtone reuse a file already at getAudioPath, download checks the database,
 * and otherwise downloadVideo fetches the file and finishes the action when it completes. Playback
 * goes through the AudioPlayer from AudioPlayer.getPlayer(), and the adapter redraws each item's
 * playing flag.
 */
package com.rallalio.audiomaterail.ui.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.rallalio.audiomaterail.R;
import com.rallalio.audiomaterail.VipCenterActivity;
import com.rallalio.audiomaterail.base.MyBaseFragment;
import com.rallalio.audiomaterail.bean.DownloadEvent;
import com.rallalio.audiomaterail.bean.HomeListResponse;
import com.rallalio.audiomaterail.dao.AudioDatabase;
import com.rallalio.audiomaterail.databinding.FragmentHomeListBinding;
import com.rallalio.audiomaterail.dialog.TipsDialog;
import com.rallalio.audiomaterail.net.HttpEngine;
import com.rallalio.audiomaterail.util.AudioPlayer;
import com.rallalio.audiomaterail.util.SetRingUtil;
import com.rallalio.audiomaterail.util.ShareIntentUtil;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeListFragment extends MyBaseFragment<FragmentHomeListBinding> {
    /**
     * Bundle key under which newInstance stores the category id.
     */
    private static final String ARG_CLASS_ID = "param1";
    /**
     * Category id sent with every page request; it is set once in onCreate.
     */
    private int mClassId;
    private HomeListAdapter homeListAdapter;
    /**
     * Next page to fetch on load-more. It starts at 1 and only moves forward after a successful
     * response that is not the last page.
     */
    private int mPageIndex = 1;
    private AudioPlayer audioPlayer;

    public HomeListFragment() {
    }

    /**
     * The id goes into the arguments so it survives recreation. onCreate reads it back into
     * mClassId, which stays 0 when no arguments are set.
     */
    public static HomeListFragment newInstance(int classId) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CLASS_ID, classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regToWx();
        // The player's current path is later compared with item URLs to choose between pausing and
        // playing.
        audioPlayer = AudioPlayer.getPlayer();
        if (getArguments() != null) {
            mClassId = getArguments().getInt(ARG_CLASS_ID);
        }
    }

    @Override
    protected void init() {
        // Must run first, because the adapter created here is used by the request callback and by
        // both listener setups.
        initRecycleView();
        // Asks for page 1 directly rather than mPageIndex, so the response replaces the list
        // instead of appending to it.
        getAudioList(1);
        initListener();
        initLoadMore();
    }

    private void initLoadMore() {
        homeListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Load-more fires when the user scrolls to the end. Allowing it when the page is not full
        // lets a short first page still trigger a fetch of page 2.
        homeListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        homeListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // Uses the page number saved by the last successful response: after page 2 of 5 it
        // requests 3. A failed request leaves mPageIndex unchanged, so a retry asks for the same
        // page.
        getAudioList(mPageIndex);
    }

    private void initListener() {
        homeListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // The first two items are free; the rest need a logged-in VIP user
                if (position > 1) {
                    // From position 2 on, a guest is sent to login and a logged-in non-VIP to the
                    // VIP center; only a VIP reaches viewClick.
                    if (!SPUtils.isLogin(requireActivity())) {
                        login();
                    } else if (SPUtils.isVip(requireActivity())) {
                        viewClick(view, position);
                    } else {
                        startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                    }
                } else {
                    viewClick(view, position);
                }
            }
        });
    }

    private String getAudioPath(HomeListResponse.DataBean dataBean) {
        // Slashes are replaced so a title cannot add directory levels, so "Rain/Night" becomes
        // Rain_Night.mp3. A null title becomes "null" through String.valueOf. A given title keeps
        // mapping to the same path, which is how share and ringtone find an earlier download.
        String fileName = String.valueOf(dataBean.getTitle()).replace('/', '_').replace('\\', '_');
        return getContext().getExternalCacheDir() + File.separator + fileName + ".mp3";
    }

    private void viewClick(@NonNull View view, int position) {
        // Dispatches on the id of the clicked child view; ids other than these four are ignored.
        switch (view.getId()) {
            case R.id.playIcon:
                // Flags are cleared before the check, so after a pause no item shows as playing,
                // and after a play only the new item does.
                resetAllState();
                // Pauses only when the player is playing this exact URL. A different item, or a
                // paused player, starts playback of the clicked item.
                if (audioPlayer.isPlaying() && audioPlayer.getPath().equals(homeListAdapter.getItem(position).getUrl())) {
                    pauseMusic(homeListAdapter.getItem(position));
                } else {
                    playMusic(homeListAdapter.getItem(position));
                }
                break;
            case R.id.shareImg:
                // Without the storage permission an explanatory dialog comes first, and the
                // request is made only if the user confirms; with the permission, the request is
                // made directly. Both paths end the same way: an existing file is shared, or it is
                // downloaded first with isShare set, so completion opens the share sheet.
                if (!XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    showPermissionDialog(new PermissionBack() {
                        @Override
                        public void excute() {
                            XXPermissions.with(requireActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // Acts only when every requested permission was granted.
                                    if (all) {
                                        if (new File(getAudioPath(homeListAdapter.getItem(position))).exists()) {
                                            ShareIntentUtil.shareOneFile(getContext(), getAudioPath(homeListAdapter.getItem(position)), "分享");
                                        } else {
                                            // The image view is animated only for plain downloads,
                                            // so it is not used on this share path.
                                            downloadVideo(view.findViewById(R.id.downloadIcon), homeListAdapter.getItem(position), getAudioPath(homeListAdapter.getItem(position)), true, false);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    XXPermissions.with(requireActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                if (new File(getAudioPath(homeListAdapter.getItem(position))).exists()) {
                                    ShareIntentUtil.shareOneFile(getContext(), getAudioPath(homeListAdapter.getItem(position)), "分享");
                                } else {
                                    downloadVideo(view.findViewById(R.id.downloadIcon), homeListAdapter.getItem(position), getAudioPath(homeListAdapter.getItem(position)), true, false);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.setRingImg:
                // Same permission flow as sharing, plus the system write-settings grant that
                // setting a ringtone needs on API 23 and up. If that grant is missing, the user is
                // taken to this app's page in system settings and must tap again after allowing
                // it.
                if (!XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    showPermissionDialog(new PermissionBack() {
                        @Override
                        public void excute() {
                            XXPermissions.with(requireActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if (Settings.System.canWrite(getContext())) {
                                                if (new File(getAudioPath(homeListAdapter.getItem(position))).exists()) {
                                                    SetRingUtil.setMyRingtone(getContext(), getAudioPath(homeListAdapter.getItem(position)));
                                                } else {
                                                    downloadVideo(view.findViewById(R.id.downloadIcon), homeListAdapter.getItem(position), getAudioPath(homeListAdapter.getItem(position)), false, true);
                                                }
                                            } else {
                                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                getContext().startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    XXPermissions.with(requireActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (Settings.System.canWrite(getContext())) {
                                        if (new File(getAudioPath(homeListAdapter.getItem(position))).exists()) {
                                            SetRingUtil.setMyRingtone(getContext(), getAudioPath(homeListAdapter.getItem(position)));
                                        } else {
                                            downloadVideo(view.findViewById(R.id.downloadIcon), homeListAdapter.getItem(position), getAudioPath(homeListAdapter.getItem(position)), false, true);
                                        }
                                    } else {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getContext().startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.downloadIcon:
                // Download state comes from the database, not from the file. An item with a stored
                // record gets a toast instead of a second download, even if its file has been
                // removed.
                if (!XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    showPermissionDialog(new PermissionBack() {
                        @Override
                        public void excute() {
                            XXPermissions.with(requireActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all) {
                                        if (AudioDatabase.getInstance(getContext()).getAudioDao().getCollectAudioById(homeListAdapter.getItem(position).getId()) == null) {
                                            downloadVideo(view.findViewById(R.id.downloadIcon), homeListAdapter.getItem(position), getAudioPath(homeListAdapter.getItem(position)), false, false);
                                        } else {
                                            ToastUtils.show("已经下载,请在文件中查看");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    XXPermissions.with(requireActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                if (AudioDatabase.getInstance(getContext()).getAudioDao().getCollectAudioById(homeListAdapter.getItem(position).getId()) == null) {
                                    downloadVideo(view.findViewById(R.id.downloadIcon), homeListAdapter.getItem(position), getAudioPath(homeListAdapter.getItem(position)), false, false);
                                } else {
                                    ToastUtils.show("已经下载,请在文件中查看");
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    private void showPermissionDialog(PermissionBack permissionBack) {
        // Cancel does nothing, so no permission request is made and the click is dropped.
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                if (permissionBack != null) {
                    permissionBack.excute();
                }
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setTipsContent("此功能需要手机存储权限，用于存储下载或分享的内容");
        tipsDialog.setCancelButton("取消");
        tipsDialog.setSureText("确认");
        tipsDialog.show(getChildFragmentManager(), "aa");
    }


    /**
     * Deferred action that showPermissionDialog runs after the user confirms; each caller passes
     * in the permission request to make.
     */
    interface PermissionBack {
        void excute();
    }


    private void downloadVideo(ImageView imageView, HomeListResponse.DataBean dataBean, String path, boolean isShare, boolean isSetRing) {
        // Only a plain download animates its icon, and each download ends its own animation.
        ObjectAnimator animator1 = !isShare && !isSetRing ? animationStart(imageView) : null;
        // Forced re-download means a file already at path is fetched again rather than reported as
        // done. isShare and isSetRing decide what happens on completion.
        FileDownloader.getImpl().create(dataBean.getUrl())
                .setPath(path)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (isShare) {
                            // Share and ringtone use the downloaded file directly and write
                            // nothing to the database, so only plain downloads pass the "already
                            // downloaded" check later.
                            ShareIntentUtil.shareOneFile(getContext(), task.getTargetFilePath(), "分享");
                        } else if (isSetRing) {
                            SetRingUtil.setMyRingtone(getContext(), task.getTargetFilePath());
                        } else {
                            stopAnimation(animator1);
                            ToastUtils.show("下载成功,请在文件中查看");
                            // The bean gets the local file path before it is stored, so the
                            // database record points at the file. The DownloadEvent tells EventBus
                            // subscribers that a new entry exists.
                            dataBean.setDownloadPath(task.getTargetFilePath());
                            AudioDatabase.getInstance(getContext()).getAudioDao().collectVideo(dataBean);
                            Log.e("download", task.getTargetFilePath());
                            EventBus.getDefault().post(new DownloadEvent());
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("download", String.valueOf(e.getMessage()));
                        ToastUtils.show("服务器异常,请稍后再试");
                        // Stopping on error as well keeps the icon from bouncing until its repeat
                        // count runs out.
                        stopAnimation(animator1);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    private ObjectAnimator animationStart(ImageView downloadIcon) {
        // Moves the icon from 100 px up to 100 px down every second. With 100 repeats the run
        // lasts at most 101 s unless stopAnimation ends it first.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(downloadIcon, "translationY", -100f, 100f);
        // Holds translationY at 0. It starts when the bounce ends, so the icon settles at its
        // resting position.
        ObjectAnimator animatorFinish = ObjectAnimator.ofFloat(downloadIcon, "translationY", 0f, 0f);
        animator1.setDuration(1000L);
        animator1.setRepeatCount(100);
        animator1.setRepeatMode(ObjectAnimator.RESTART);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                animatorFinish.start();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animator1.start();
        return animator1;
    }

    private void stopAnimation(ObjectAnimator animator1) {
        // end() jumps to the final value and fires onAnimationEnd, which resets the icon position.
        // Share and ringtone downloads have no animation to end.
        if (animator1 != null) {
            animator1.end();
        }
    }

    private void pauseMusic(HomeListResponse.DataBean dataBean) {
        // Clears only this item's flag, since resetAllState in viewClick has already cleared the
        // others.
        dataBean.setPlaying(false);
        audioPlayer.pause();
        homeListAdapter.notifyDataSetChanged();
    }

    private void resetAllState() {
        List<HomeListResponse.DataBean> data = homeListAdapter.getData();
        // Walks every item loaded so far across all pages, not only the visible rows.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setPlaying(false);
        }
        homeListAdapter.notifyDataSetChanged();
    }

    private void playMusic(HomeListResponse.DataBean dataBean) {
        // Release runs before play, so the earlier item's playback is dropped before the new URL
        // starts.
        audioPlayer.release();
        audioPlayer.play(dataBean.getUrl());
        dataBean.setPlaying(true);
        homeListAdapter.notifyDataSetChanged();
        // The callback is set after play() and captures this bean. Errors and completion clear its
        // flag, and playDuration sets the flag again when a duration is reported.
        audioPlayer.setAudioCallback(new AudioPlayer.AudioCallback() {
            @Override
            public void playTrial() {

            }

            @Override
            public void playError(String msg) {
                dataBean.setPlaying(false);
                homeListAdapter.notifyDataSetChanged();
            }

            @Override

            public void playDuration(int duration) {
                dataBean.setPlaying(true);
                homeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void playProgress(int progress, int duration) {

            }

            @Override
            public void playComplete() {
                dataBean.setPlaying(false);
                homeListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecycleView() {
        homeListAdapter = new HomeListAdapter();
        // Vertical list; the adapter must exist before initListener and initLoadMore read it.
        binding.recycleView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recycleView.setAdapter(homeListAdapter);

    }


    private void getAudioList(int pageIndex) {
        HttpEngine.getAudioList(pageIndex, mClassId, new BaseObserver<HomeListResponse>() {
            @Override
            public void onSuccess(HomeListResponse response) {
                List<HomeListResponse.DataBean> data = response.getData();
                // The page number in the response, not the argument, chooses between replacing and
                // appending: page 1 resets the list, and later pages are appended.
                if (response.getCurrent_page() == 1) {
                    homeListAdapter.setList(data);
                } else {
                    homeListAdapter.addData(data);
                }
                // Example: current_page 2 with last_page 4 completes loading and sets mPageIndex
                // to 3, while current_page 4 ends load-more and leaves mPageIndex unchanged.
                if (response.getCurrent_page() == response.getLast_page()) {
                    homeListAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    homeListAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex = response.getCurrent_page() + 1;
                }
                homeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorMsg) {
                // Shows the load-more failure view, whose tap asks for the same page again.
                homeListAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }
}
