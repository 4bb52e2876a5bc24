package com.renlara.pay.bean;

import java.util.List;

/**
 * One pay channel of the server's pay window, built by Gson from the "payments" array, so the
 * field names are the JSON keys. nodes holds the channels of a group ("4").
 */
public class PayChannelBean {

    private String channel;
    private String code;
    private String name;
    private String showMethod;
    private int showProductList;
    private String hotImg;
    private String codeImg;
    private String discountImg;
    private List<PayChannelBean> nodes;
    private List<Product> products;
    private Product selectedProduct;

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getShowMethod() {
        return showMethod;
    }

    public int getShowProductList() {
        return showProductList;
    }

    public void setShowProductList(int showProductList) {
        this.showProductList = showProductList;
    }

    public String getHotImg() {
        return hotImg;
    }

    public String getCodeImg() {
        return codeImg;
    }

    public String getDiscountImg() {
        return discountImg;
    }

    public List<PayChannelBean> getNodes() {
        return nodes;
    }

    public List<Product> getProducts() {
        return products;
    }

    public Product getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(Product selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    /**
     * A product of the channel; productName is the game's product id.
     */
    public static class Product {
        private String productName;
        private String productDesc;
        private String amount;
        private String currency;

        public String getProductName() {
            return productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
