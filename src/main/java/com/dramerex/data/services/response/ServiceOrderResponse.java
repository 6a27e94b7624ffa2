/*
 * Describes a service order as an object tree. ServiceOrderResponse holds the service number, a
 * ProductInfoBean (id, title, logo, its skus and an AdviserUser) and a list of ServicesBean. Each
 * ServicesBean may carry a LabelBean and a ButtonSetting. Services point at skus only by string:
 * ServicesBean's skuCode list and defaultSku hold codes that match SkusBean.code. Nothing in these
 * classes resolves that link; the caller must look the code up in productInfo's skus. Every list
 * getter returns the stored list itself, so changes made through it alter the bean.
 */
package com.dramerex.data.services.response;

import java.io.Serializable;
import java.util.List;

/**
 * A service order: its number, the product and the services it holds.
 */
public class ServiceOrderResponse implements Serializable {
    private String serviceNo;
    private ProductInfoBean productInfo;
    /**
     * Null when absent, which is different from an empty list, so callers need both checks before
     * iterating.
     */
    private List<ServicesBean> services;

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfoBean productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Returns the same list instance that the setter stored; no copy is made.
     */
    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    /**
     * The product the order is for. Its skus are the list that the services' sku codes refer to.
     */
    public static class ProductInfoBean implements Serializable {
        private int id;
        private String title;
        private String logo;
        /**
         * May be null. A sku is found by matching its code against a service's skuCode or
         * defaultSku strings.
         */
        private List<SkusBean> skus;
        /**
         * Null when the product has no adviser data, so reading its gid needs a null check first.
         */
        private AdviserUser adviserUser;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public AdviserUser getAdviserUser() {
            return adviserUser;
        }

        public void setAdviserUser(AdviserUser adviserUser) {
            this.adviserUser = adviserUser;
        }

        /**
         * One sku; code identifies it, properties are its title and value pairs.
         */
        public static class SkusBean implements Serializable {
            private String code;
            /**
             * A primitive int, so a missing count reads as 0, the same as sold out.
             */
            private int stockCount;
            /**
             * Both prices are binary doubles, so a value such as 0.1 is stored only approximately.
             * Sums and differences should be rounded before they are shown, not printed raw.
             */
            private double sellPrice;
            private double marketPrice;
            private List<PropertiesBean> properties;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getStockCount() {
                return stockCount;
            }

            public void setStockCount(int stockCount) {
                this.stockCount = stockCount;
            }

            public double getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(double sellPrice) {
                this.sellPrice = sellPrice;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public List<PropertiesBean> getProperties() {
                return properties;
            }

            public void setProperties(List<PropertiesBean> properties) {
                this.properties = properties;
            }

            /**
             * One title and value pair, for example a title naming an option and a value naming
             * the choice. Both are plain strings.
             */
            public static class PropertiesBean implements Serializable {
                private String title;
                private String value;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }

    public static class AdviserUser implements Serializable {
        /**
         * An int here, while RightsDetialResponse keeps customerGid as a String, so passing one to
         * the other needs a conversion.
         */
        private int gid;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }
    }

    /**
     * type WINDOWLINK opens url, WECHAT shows image.
     */
    public static class ButtonSetting implements Serializable {
        /**
         * A free string with no enum check. url and image are stored whatever the type is, and the
         * reader must pick the field that matches it.
         */
        private String type;
        private String url;
        private String image;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * One service of the order; type FORM, TRADING, CUSTOM, PRODUCT_ADVISER or SITE_LINK.
     */
    public static class ServicesBean implements Serializable {
        /**
         * id and productId are primitive ints that default to 0 when absent. productId can be
         * matched against ProductInfoBean's id.
         */
        private int id;
        private int productId;
        /**
         * Kept as a String, so a value outside the listed kinds is stored unchanged. Readers must
         * allow for an unknown type.
         */
        private String type;
        private String title;
        private String logo;
        private String buttonText;
        private LabelBean label;
        /**
         * Defaults to false when the server omits it, so a missing flag reads as not finished.
         */
        private boolean finish;
        private String guideMethod;
        /**
         * Null unless the server sends a button setting, so the button's action needs a null
         * check.
         */
        private ButtonSetting buttonSetting;
        private String successDesc;
        /**
         * A list of sku codes, each compared by text with SkusBean.code. defaultSku is a single
         * code of the same kind.
         */
        private List<String> skuCode;
        private String defaultSku;
        private String content;
        private String linkUrl;
        private String formId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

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

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public LabelBean getLabel() {
            return label;
        }

        public void setLabel(LabelBean label) {
            this.label = label;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getGuideMethod() {
            return guideMethod;
        }

        public void setGuideMethod(String guideMethod) {
            this.guideMethod = guideMethod;
        }

        public ButtonSetting getButtonSetting() {
            return buttonSetting;
        }

        public void setButtonSetting(ButtonSetting buttonSetting) {
            this.buttonSetting = buttonSetting;
        }

        public String getSuccessDesc() {
            return successDesc;
        }

        public void setSuccessDesc(String successDesc) {
            this.successDesc = successDesc;
        }

        public List<String> getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(List<String> skuCode) {
            this.skuCode = skuCode;
        }

        public String getDefaultSku() {
            return defaultSku;
        }

        public void setDefaultSku(String defaultSku) {
            this.defaultSku = defaultSku;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getFormId() {
            return formId;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        /**
         * A key and a display title. The key is for comparing, and the title is for showing.
         */
        public static class LabelBean implements Serializable {
            private String key;
            private String title;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
