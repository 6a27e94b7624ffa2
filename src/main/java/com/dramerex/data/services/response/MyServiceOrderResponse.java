/*
 * Models a list entry of the user's service orders as nested beans. The outer class has no fields,
 * and all the data sits in DataBeanX. DataBeanX joins the service number and status text to three
 * parts: MerchantBean (with StoreSettingBean, whose DataBean holds a key), ProductBean (title and
 * logo) and OrderTradeBean (price, amount, pay time and SkuBean, which lists property values).
 * Prices are kept as strings here, so they are shown as they come and are never computed on.
 * ServiceOrderResponse, by contrast, stores its sku prices as doubles.
 */
package com.dramerex.data.services.response;

import java.io.Serializable;
import java.util.List;

/**
 * The user's service orders.
 */
public class MyServiceOrderResponse implements Serializable {

    /**
     * One order entry. The three nested parts are separate objects, and each may be null when
     * absent, so callers must check merchant, product and orderTrade before reading them.
     */
    public static class DataBeanX implements Serializable {
        private String serviceNo;
        private String statusText;
        /**
         * The merchant type that decides where a tap leads lives in this nested bean, not in
         * DataBeanX.
         */
        private MerchantBean merchant;
        private ProductBean product;
        private OrderTradeBean orderTrade;

        public String getServiceNo() {
            return serviceNo;
        }

        public void setServiceNo(String serviceNo) {
            this.serviceNo = serviceNo;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public void setMerchant(MerchantBean merchant) {
            this.merchant = merchant;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public OrderTradeBean getOrderTrade() {
            return orderTrade;
        }

        public void setOrderTrade(OrderTradeBean orderTrade) {
            this.orderTrade = orderTrade;
        }

        /**
         * type SERVICE opens the service shop, others the observer home.
         */
        public static class MerchantBean implements Serializable {
            private String title;
            /**
             * With the accessor pair isIsSelfSupport and setIsSelfSupport, JavaBeans introspection
             * sees a boolean property named isSelfSupport. It defaults to false when absent.
             */
            private boolean isSelfSupport;
            private String type;
            private StoreSettingBean storeSetting;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isIsSelfSupport() {
                return isSelfSupport;
            }

            public void setIsSelfSupport(boolean isSelfSupport) {
                this.isSelfSupport = isSelfSupport;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public StoreSettingBean getStoreSetting() {
                return storeSetting;
            }

            public void setStoreSetting(StoreSettingBean storeSetting) {
                this.storeSetting = storeSetting;
            }

            /**
             * Two levels of wrapping (storeSetting, then data) lead to a single key, and either
             * level may be null.
             */
            public static class StoreSettingBean implements Serializable {
                private DataBean data;

                public DataBean getData() {
                    return data;
                }

                public void setData(DataBean data) {
                    this.data = data;
                }

                public static class DataBean implements Serializable {
                    private String key;

                    public String getKey() {
                        return key;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }
                }
            }
        }

        public static class ProductBean implements Serializable {
            private String title;
            private String logo;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * Price is text while amount is a primitive int, so a missing amount reads as 0.
         */
        public static class OrderTradeBean implements Serializable {
            private String price;
            private int amount;
            /**
             * Kept as an unparsed string. No date handling happens in this class.
             */
            private String payTime;
            private SkuBean sku;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public SkuBean getSku() {
                return sku;
            }

            public void setSku(SkuBean sku) {
                this.sku = sku;
            }

            /**
             * sellPrice is a String, the same as the outer price field, so comparing the two needs
             * parsing by the caller.
             */
            public static class SkuBean implements Serializable {
                private String sellPrice;
                private List<PropertiesBean> properties;

                public String getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(String sellPrice) {
                    this.sellPrice = sellPrice;
                }

                /**
                 * Returns the stored list itself, not a copy, so changes made through it alter
                 * this bean.
                 */
                public List<PropertiesBean> getProperties() {
                    return properties;
                }

                public void setProperties(List<PropertiesBean> properties) {
                    this.properties = properties;
                }

                /**
                 * Each property carries only a value, without the title that
                 * ServiceOrderResponse's properties also have.
                 */
                public static class PropertiesBean implements Serializable {
                    private String value;

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }
        }
    }
}
