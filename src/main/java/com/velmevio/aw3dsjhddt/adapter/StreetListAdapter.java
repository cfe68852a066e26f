/*
 * Adapter for a list of street-view spots. Each row shows a title, one remote image, a VIP badge
 * and a bottom bar whose background depends on whether the spot is locked. It reads the image URL
 * prefix and the VIP lock from CacheUtils at construction, reads the lock again in refreshVipState
 * and forwards taps with the bound spot.
 */
package com.velmevio.aw3dsjhddt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yndu.net.CacheUtils;
import com.yndu.net.R;
import com.yndu.net.common.vo.ScenicSpot;
import com.yndu.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

import app.map.util.RoundedCornersTransformation;

public class StreetListAdapter extends RecyclerView.Adapter<StreetListAdapter.StreetViewHolder> {

    private List<ScenicSpot> spots;
    private boolean vipLocked;
    private String imageUrlPrefix;

    public interface ItemClickListener { void onSpotClick(ScenicSpot spot);}

    private ItemClickListener listener;

    public StreetListAdapter(ItemClickListener listener) {
        this.listener = listener;
        imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "");
        vipLocked = CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    /**
     * Returns a new empty list instead of null when there is no data.
     */
    public List<ScenicSpot> getSpots() {
        if (spots == null || spots.isEmpty()) {
            return new ArrayList<>();
        }
        return spots;
    }

    public void setSpots(List<ScenicSpot> spots) {
        this.spots = spots;
        notifyDataSetChanged();
    }

    private void dispatchClick(ScenicSpot spot, View v) {
        if (listener != null) {
            listener.onSpotClick(spot);
        }
    }

    @NonNull
    @Override
    public StreetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.velmevio.aw3dsjhddt.R.layout.item_street, parent, false);
        return new StreetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreetViewHolder holder, int position) {
        ScenicSpot s = spots.get(position);
        holder.titleView.setText(s.getTitle());

        // The poster path is added to the end of the configured prefix; Glide's into replaces any
        // earlier request on the recycled view.
        Glide.with(holder.imageView).load(imageUrlPrefix + s.getPoster())
                .transform(new RoundedCornersTransformation(holder.imageView.getContext(),8))
                .into(holder.imageView);
        // A spot is locked only when payment is required, MAP_VR is not usable and the spot is
        // VIP; this flag sets both the badge and the bar's background selector.
        boolean locked = vipLocked && s.isVip();
        holder.vipBadge.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.bottomBar.setBackgroundResource(locked ? com.velmevio.aw3dsjhddt.R.drawable.selector_vip : com.velmevio.aw3dsjhddt.R.drawable.selector_novip);
        holder.clickArea.setOnClickListener(v -> dispatchClick(s, v));
    }

    @Override
    public int getItemCount() {
        return spots == null ? 0 : spots.size();
    }

    /**
     * Reads the payment state again and redraws all rows.
     */
    public void refreshVipState() {
        vipLocked = CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
        notifyDataSetChanged();
    }

     static class StreetViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private ImageView vipBadge;
        private View bottomBar;
        private View clickArea;

        public StreetViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(2131362404);
            imageView = view.findViewById(com.velmevio.aw3dsjhddt.R.id.image);
            vipBadge = view.findViewById(com.velmevio.aw3dsjhddt.R.id.vip);
            // This id comes from the imported library R; the other ids use the app's R, written
            // out in full.
            bottomBar = view.findViewById(R.id.bottom);
            clickArea = view.findViewById(com.velmevio.aw3dsjhddt.R.id.content);
        }
    }
}
