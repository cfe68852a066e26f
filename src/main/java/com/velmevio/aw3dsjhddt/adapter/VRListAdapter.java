/*
 * Shows scenic spots as a RecyclerView list of poster cards, each with a title, a rounded cover
 * loaded by Glide from the configured prefix plus the spot's poster path, and a VIP badge. A lock
 * flag, computed from CacheUtils when the adapter is built and again in refreshLockState, decides
 * whether VIP spots get the badge and the alternate bottom-bar background. Data comes in through
 * setSpots, which replaces the list, or appendSpots, which adds to its end. A tap on a card's
 * click area is passed to the supplied OnSpotClickListener.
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

public class VRListAdapter extends RecyclerView.Adapter<VRListAdapter.SpotViewHolder> {
    private List<ScenicSpot> spots;        // 当前列表数据
    private OnSpotClickListener listener;  // 点击回调
    // 后端返回相对路径，拼接得到完整图片地址
    private String imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.example/static/mapvr/");
    private boolean vrLocked; // VR 是否上锁

    /**
     * The lock flag is read only here and in refreshLockState, so later changes to pay or feature
     * state reach the rows only after refreshLockState is called.
     */
    public VRListAdapter(OnSpotClickListener listener) {
        this.listener = listener;
        // 付费型号 + VR 权限未拥有 = 上锁状态
        this.vrLocked = CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    // 列表点击事件
    public interface OnSpotClickListener {
        void onSpotClick(ScenicSpot spot);
    }

    // 统一触发点击，空安全
    private void notifySpotClicked(ScenicSpot spot, View view) {
        if (listener != null) {
            listener.onSpotClick(spot);
        }
    }

    @NonNull
    @Override
    public SpotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scenic_spot, parent, false);
        return new SpotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpotViewHolder holder, int position) {
        // Positions come from getItemCount, so spots is non-null whenever a row is bound.
        ScenicSpot spot = spots.get(position);
        holder.title.setText(spot.getTitle());
        // 加载全景地图封面图（圆角处理）
        Glide.with(holder.poster)
                .load(imagePrefix + spot.getPoster())
                .transform(new RoundedCornersTransformation(holder.poster.getContext(), 8))
                .into(holder.poster);
        // 是否显示 VIP 标识：列表被锁 且 该景点为 VIP
        boolean showVipFlag = vrLocked && spot.isVip();
        // Both branches set the badge and the bar, so a recycled row never keeps the look of its
        // previous spot; for example, locked plus VIP gives a visible badge and the f0d4ac bar,
        // and every other case hides the badge and uses the 343438 bar.
        holder.vipBadge.setVisibility(showVipFlag ? View.VISIBLE : View.GONE);
        holder.bottomBar.setBackgroundResource(showVipFlag ? R.drawable.shape_f0d4ac_bottom_flag : R.drawable.shape_343438_bottom_flag);

        // The listener is set again on every bind so a recycled row reports the spot it shows now,
        // not the one it was created for.
        holder.clickArea.setOnClickListener(v -> notifySpotClicked(spot, v));
    }
    @Override
    public int getItemCount() {
        return spots == null ? 0 : spots.size();
    }

    // view holder
    static class SpotViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;       // 封面图
        private ImageView vipBadge;     // VIP标签
        private TextView title;         // 标题
        private View clickArea;         // 点击区域
        private View bottomBar;         // 底部栏

        public SpotViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            poster = itemView.findViewById(R.id.iv_poster);
            vipBadge = itemView.findViewById(R.id.iv_vip);
            bottomBar = itemView.findViewById(R.id.bottom);
            clickArea = itemView.findViewById(R.id.cv_item);
        }
    }

    /**
     * 初始化/覆盖整个列表数据
     */
    public void setSpots(List<ScenicSpot> spots) {
        this.spots = spots;
        // The caller's list is stored as is, so appendSpots later adds into that same list object.
        notifyDataSetChanged();
    }

    // 追加数据
    public void appendSpots(List<ScenicSpot> newSpots) {
        if (newSpots == null || newSpots.isEmpty()) {
            return;
        }
        // The old size is taken before addAll so the inserted range starts at the first new row;
        // for example, 10 existing plus 5 new notifies positions 10 to 14.
        int oldSize = this.spots.size();
        this.spots.addAll(newSpots);
        notifyItemRangeInserted(oldSize, newSpots.size());
    }

    // 安全获得 spots 数据
    public List<ScenicSpot> getSpots() {
        // An empty or null list gives a fresh ArrayList, so adding to that result does not change
        // the adapter's data.
        return spots == null || spots.isEmpty() ? new ArrayList<>() : this.spots;
    }

    public void refreshLockState() {
        // Uses the same rule as the constructor and rebinds every row, because each VIP row's
        // badge and bar depend on it.
        this.vrLocked = CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
        notifyDataSetChanged();
    }
}
