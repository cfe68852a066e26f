/*
 * Adapter for a single-choice list of products. The checked state is stored on each ProductVO. A
 * tap clears every flag, checks the tapped product, records it as selectedProduct, notifies the
 * listener and redraws all rows so the colors and check mark match. Each row shows the price
 * without trailing zeros and a text built from the product's feature limits.
 */
package com.velmevio.aw3dsjhddt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.R;
import com.yndu.net.Linq;
import com.yndu.net.common.vo.ProductFeatureVO;
import com.yndu.net.common.vo.ProductVO;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProductVO> products;
    private ProductVO selectedProduct;
    private ProductSelectListener listener;

    public ProductAdapter(Context context) {this.context=context;}

    public ProductVO getSelectedProduct() {return selectedProduct;}

    /**
     * Only stores the reference; the checked flags on the products are left unchanged.
     */
    public ProductAdapter setSelectedProduct(ProductVO rawProduct) {
        selectedProduct = rawProduct;
        return this;
    }

    public ProductAdapter setProducts(List<ProductVO> data) {
        this.products = data;
        notifyDataSetChanged();
        return this;
    }

    public ProductAdapter setListener(ProductSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemCount() {return products==null?0:products.size();}

    private void clearChecked() {
        if (products != null) {
            for (ProductVO c : products) {
                c.setChecked(false);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    private String buildFeatureText(ProductVO productVO) {
        // One description per feature, joined with newlines.
        return Linq.of(productVO.getProductFeatures()).map(ProductAdapter::describeFeature).join("\n");
    }

    /**
     * Appends the amount text, then the expiry length and unit text, with no separator: an expiry
     * of 30 with unit text "days" gives "30days". A feature that limits neither returns an empty
     * string.
     */
    private static String describeFeature(ProductFeatureVO feature) {
        StringBuilder result = new StringBuilder();
        if (feature.isLimitAmount()) {
            result.append(feature.getAmountDesc());
        }
        if (feature.isLimitExpireTime()) {
            result.append(feature.getExpireLength() + feature.getExpireUnit().getDesc());
        }
        if (feature.isLimitAmount() || feature.isLimitExpireTime()) {
            return result.toString();
        }
        return "";
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder r = (ViewHolder) holder;
        ProductVO data = products.get(position);
        // stripTrailingZeros drops redundant decimals; for example, 19.90 is shown as 19.9.
        r.priceText.setText(String.valueOf(data.getPrice().stripTrailingZeros()));
        // Checked rows use the highlight color for both price and name; other rows use gray tones.
        r.priceText.setTextColor(Color.parseColor(data.isChecked()?"#FF8F00":"#333333"));
        r.nameText.setTextColor(Color.parseColor(!data.isChecked()?"#888888":"#FF8F00"));
        r.featureText.setText(buildFeatureText(data));
        r.checkMark.setSelected(data.isChecked());
    }

    public interface ProductSelectListener { void onProductSelected(ProductVO selectedProduct);}

    public  class ViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private View checkMark;
        private TextView featureText;
        private TextView priceText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(2131362386);
            checkMark = view.findViewById(R.id.check_mark);
            featureText = view.findViewById(R.id.feature);
            priceText = view.findViewById(R.id.price);
            // The holder sets itself as the row's click handler only if the inflated view has none
            // yet.
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) occurs while the row is being removed or laid out; taps then are
            // ignored.
            if (getAdapterPosition()<0){
                return;
            }
            // Clearing first means that after the tap only the tapped product is checked.
            clearChecked();
            selectedProduct = products.get(getAdapterPosition());
            selectedProduct.setChecked(true);
            if (listener!=null){
                listener.onProductSelected(selectedProduct);
            }
            // A full redraw so the previously checked row loses its highlight too.
            notifyDataSetChanged();
        }
    }
}
