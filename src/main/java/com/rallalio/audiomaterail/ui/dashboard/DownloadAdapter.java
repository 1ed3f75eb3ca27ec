/*
 * Binds each collected audio item to the audio_collect_item layout, showing its title and drawing
 * the play icon as selected while the item's isPlaying flag is true. The constructor registers
 * four child views as clickable, so DashboardFragment's child-click listener receives their taps.
 */
package com.rallalio.audiomaterail.ui.dashboard;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.audiomaterail.R;
import com.rallalio.audiomaterail.bean.HomeListResponse;

public class DownloadAdapter extends BaseQuickAdapter<HomeListResponse.DataBean, BaseViewHolder> {
    public DownloadAdapter() {

        super(R.layout.audio_collect_item);
        addChildClickViewIds(R.id.deleteIcon);
        addChildClickViewIds(R.id.playIcon);
        addChildClickViewIds(R.id.shareImg);
        addChildClickViewIds(R.id.setRingImg);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeListResponse.DataBean downloadBean) {
        ImageView playView = baseViewHolder.getView(R.id.playIcon);
        ImageView setRingView = baseViewHolder.getView(R.id.setRingImg);
        baseViewHolder.setText(R.id.title, downloadBean.getTitle());
        playView.setSelected(downloadBean.isPlaying());

        // Setting a ringtone is hidden above Android 10
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Both branches set the visibility explicitly because recycled item views keep
            // whatever state the previous item left.
            setRingView.setVisibility(View.GONE);
        } else {
            setRingView.setVisibility(View.VISIBLE);

        }
    }
}
