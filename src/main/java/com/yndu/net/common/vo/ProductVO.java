/*
 * Product on sale with its price and granted features, plus a selection flag for the screen.
 */
package com.yndu.net.common.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * A membership product on sale.
 */
public class ProductVO {

    private long id;
    private String name;
    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures;
    /**
     * With default settings Gson skips transient fields, so this stays false until setChecked
     * marks the product as picked.
     */
    private transient boolean checked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
