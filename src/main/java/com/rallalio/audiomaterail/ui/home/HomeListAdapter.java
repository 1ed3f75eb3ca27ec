/*
 * Binds each HomeListResponse.DataBean to an audio_item row in a list that supports loading more
 * pages. It registers the play, ring, share and download icons as child click targets for the
 * adapter's owner to handle. Each bind sets the title, the play icon's selected state from
 * isPlaying, and the visibility of the VIP and ring icons.
 */
package com.rallalio.audiomaterail.ui.home;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.audiomaterail.R;
import com.rallalio.audiomaterail.bean.HomeListResponse;

import org.jetbrains.annotations.NotNull;

public class HomeListAdapter extends BaseQuickAdapter<HomeListResponse.DataBean, BaseViewHolder> implements LoadMoreModule {
    public  HomeListAdapter() {
        super(R.layout.audio_item);
        addChildClickViewIds(R.id.playIcon);
        addChildClickViewIds(R.id.setRingImg);
        addChildClickViewIds(R.id.shareImg);
        addChildClickViewIds(R.id.downloadIcon);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, HomeListResponse.DataBean dataBean) {
       ImageView downloadIcon=baseViewHolder.getView(R.id.downloadIcon);
       ImageView shareImg=baseViewHolder.getView(R.id.shareImg);
       ImageView playIcon=baseViewHolder.getView(R.id.playIcon);
       ImageView setRingImg=baseViewHolder.getView(R.id.setRingImg);
       ImageView vipMarkImg=baseViewHolder.getView(R.id.vipMarkImg);
       // Only rows at adapter position 2 and later show the VIP mark, so the third item shows it
       // and the first two do not. Both branches set visibility because recycled rows keep the
       // previous item's state.
       if (getItemPosition(dataBean)>1){
           vipMarkImg.setVisibility(View.VISIBLE);
       }else {
           vipMarkImg.setVisibility(View.GONE);
       }
       // The set-ring icon appears only on Android 10 (Q) and older; on any newer release it is
       // hidden.
       if (Build.VERSION.SDK_INT>Build.VERSION_CODES.Q){
           setRingImg.setVisibility(View.GONE);
       }else {
           setRingImg.setVisibility(View.VISIBLE);
       }
       baseViewHolder.setText(R.id.title,dataBean.getTitle());
       playIcon.setSelected(dataBean.isPlaying());
    }



}
