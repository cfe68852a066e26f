/*
 * Adapter for a list of scenic spots; each row shows a cycling local icon, a name, a title, up to
 * two remote posters and a VIP badge. The image URL prefix and the VIP lock are read from
 * CacheUtils when the adapter is built, and refreshVipState reads the lock again later. A spot
 * without a name gets a generated one written back into the spot, so the name stays the same when
 * the row is bound again. Taps go to the SpotClickListener with the bound spot.
 */
package com.velmevio.aw3dsjhddt.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmevio.aw3dsjhddt.R;
import com.yndu.net.CacheUtils;
import com.yndu.net.common.vo.ScenicSpot;
import com.yndu.net.common.vo.ScenicSpotPoster;
import com.yndu.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.map.util.ChineseNameGenerator;
import app.map.util.RoundedCornersTransformation;

public class HomeTownAdapter extends RecyclerView.Adapter<HomeTownAdapter.SpotViewHolder>  {

    private List<ScenicSpot> spots;
    /**
     * Eight row icons, reused in order by position.
     */
    private List<Integer> imageResIds = new ArrayList<>(Arrays.asList(
            R.drawable.ic_hometown1,
            R.drawable.ic_hometown2,
            R.drawable.ic_hometown3,
            R.drawable.ic_hometown4,
            R.drawable.ic_hometown5,
            R.drawable.ic_hometown6,
            R.drawable.ic_hometown7,
            R.drawable.ic_hometown8
    ));

    private ChineseNameGenerator nameGenerator = new ChineseNameGenerator();

    /**
     * Added in front of each poster URL; read once, at construction.
     */
    private String imageUrlPrefix;;
    /**
     * True when payment is required and the MAP_VR feature is not usable; VIP spots then show the
     * badge.
     */
    private boolean vipLocked;

    public interface SpotClickListener { void onSpotClick(ScenicSpot spot);}
    private SpotClickListener listener;

    public HomeTownAdapter(SpotClickListener listener) {
        this.listener = listener;
        imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "");
        vipLocked = CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    /**
     * Returns a new empty list when there is no data, so callers never get null but also cannot
     * add items to the adapter through it.
     */
    public List<ScenicSpot> getSpots() {
        if (spots == null || spots.isEmpty()) {
            return new ArrayList<>();
        }
        return spots;
    }

    /**
     * With isShuffle, a new name generator serves spots that have no name yet; names already
     * written into spots are kept.
     */
    public void setSpots(List<ScenicSpot> spots, boolean isShuffle) {
        this.spots = spots;
        if (isShuffle) {
            nameGenerator = new ChineseNameGenerator();
        }
        notifyDataSetChanged();
    }


    private void dispatchClick(ScenicSpot spot, View v) {
        if (listener != null) {
            listener.onSpotClick(spot);
        }
    }

    private void loadPosters(ImageView poster1, ImageView poster2, List<ScenicSpotPoster> posters) {
        try {
            // A recycled row drops the posters of the spot it showed before.
            Glide.with(poster1).clear(poster1);
            Glide.with(poster2).clear(poster2);
            // Posters are optional; with none, both views stay cleared.
            if (posters == null || posters.size() == 0) {
                return;
            }
            String url0 = posters.get(0).getUrl();
            if (!TextUtils.isEmpty(url0)) {
                Glide.with(poster1).load(imageUrlPrefix + url0)
                        .transform(new RoundedCornersTransformation(poster1.getContext(),8))
                        .into(poster1);
            }
            // Only the first two posters are used; a missing or empty URL leaves its view cleared.
            if (posters.size() > 1) {
                String url1 = posters.get(1).getUrl();
                if (!TextUtils.isEmpty(url1)) {
                    Glide.with(poster2).load(imageUrlPrefix + url1)
                            .transform(new RoundedCornersTransformation(poster2.getContext(),8))
                            .into(poster2);
                }
            }
        } catch (Exception e){
            // A poster error is printed and does not stop the rest of the row from binding.
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public SpotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hometown, parent, false);
        return new SpotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpotViewHolder holder, int position) {
        ScenicSpot s = spots.get(position);
        // 图标按顺序循环使用
        int iconPosition = position;
        // Same as position % 8: position 10 gives extra 1 and index 2, which is ic_hometown3.
        if (iconPosition >= imageResIds.size()) {
            int extra = position / imageResIds.size();
            iconPosition = position - extra * imageResIds.size();
        }
        holder.iconView.setImageResource(imageResIds.get(iconPosition));
        // The generated name is stored on the spot itself, so binding the row again shows the same
        // name.
        if (TextUtils.isEmpty(s.getName())) {
            s.setName(nameGenerator.randomFullName());
        }
        holder.nameView.setText(s.getName());
        holder.titleView.setText(s.getTitle());
        loadPosters(holder.posterView, holder.posterView2, s.getPosters());
        // The badge shows only when the lock is active and the spot is VIP.
        holder.vipBadge.setVisibility((vipLocked && s.isVip()) ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind so a recycled row reports the spot it now shows.
        holder.clickArea.setOnClickListener(v -> dispatchClick(s, v));
    }

    @Override
    public int getItemCount() {
        return spots == null ? 0 : spots.size();
    }

    /**
     * Reads the payment state again and redraws every row so the badges match it.
     */
    public void refreshVipState() {
        vipLocked =CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    static class SpotViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView titleView;
        private ImageView iconView;
        private ImageView posterView;
        private ImageView posterView2;
        private ImageView vipBadge;
        private View clickArea;
        public SpotViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(2131362375);
            titleView = view.findViewById(2131362351);
            iconView = view.findViewById(2131362069);
            posterView = view.findViewById(R.id.poster1);
            posterView2 = view.findViewById(R.id.poster2);
            vipBadge = view.findViewById(R.id.iv_vip_badge);
            clickArea = view.findViewById(R.id.content);
        }
    }
}
