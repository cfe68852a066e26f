/*
 * Shows video entries in a RecyclerView, one row per VideoSourceVO, with its title, a thumbnail
 * loaded through Glide and a VIP tag. The tag shows only when the item is marked VIP and the
 * cached payment state says the user must pay and cannot use MAP_VR. That state is read when the
 * adapter is built and read again in refreshVipHint. setVideos replaces the rows and addVideos
 * appends to them, and a row click goes to the one optional listener with its item and position.
 */
package com.velmevio.aw3dsjhddt.ui.zhibo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmevio.aw3dsjhddt.databinding.ItemZbvideoBinding;
import com.yndu.net.CacheUtils;
import com.yndu.net.common.vo.VideoSourceVO;
import com.yndu.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

public class ShipinAdapter extends RecyclerView.Adapter<ShipinAdapter.BindingViewHolder> {


    private OnItemClickListener itemClickListener;

    private List<VideoSourceVO> videos = new ArrayList<>();

    /**
     * Read once when the adapter is built and kept until refreshVipHint reads it again. It is the
     * same test as ShipinListActivity.shouldShowVipHint, so the tag and the click handling agree.
     */
    private boolean showVipHint = CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemZbvideoBinding binding = ItemZbvideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemZbvideoBinding binding = holder.getBinding();
        VideoSourceVO vo = videos.get(position);
        binding.tvTitle.setText(vo.getTitle());
        Glide.with(binding.ivThumb).load(vo.getThumbUrl()).into(binding.ivThumb);
        // Example: payment needed, MAP_VR not usable and a VIP item gives VISIBLE; a non-VIP item,
        // or a user who can use MAP_VR, gives GONE.
        binding.vipTag.setVisibility(showVipHint && vo.isVip() ? View.VISIBLE : View.GONE);
        binding.getRoot().setOnClickListener(v -> dispatchItemClick(vo, position, v));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * 分发item点击事件
     */
    private void dispatchItemClick(VideoSourceVO vo, int position, View view){
        // With no listener set, the click is dropped.
        if(itemClickListener != null){
            itemClickListener.onItemClick(vo, position);
        }
    }

    public ShipinAdapter setVideos(List<VideoSourceVO> list){
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not reach the rows. Returns this so calls can be chained.
        videos.clear();
        videos.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public ShipinAdapter addVideos(List<VideoSourceVO> list){
        int oldItemCount = videos.size();
        videos.addAll(list);
        // Reports only the new range. With 20 rows and 20 added, rows 20 to 39 are inserted and
        // the existing rows stay bound.
        notifyItemRangeInserted(oldItemCount, list.size());
        return this;
    }

    public void refreshVipHint() {
        showVipHint = CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
        // Rebinds every row, since any row's VIP tag may now change.
        notifyDataSetChanged();
    }

    public ShipinAdapter setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
        return this;
    }


    public interface OnItemClickListener{
        void onItemClick(VideoSourceVO item, int position);
    }


    static class BindingViewHolder extends RecyclerView.ViewHolder{

        private ItemZbvideoBinding binding;

        public BindingViewHolder(ItemZbvideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemZbvideoBinding getBinding() {
            return binding;
        }
    }

}
