/*
 * Holds one activity record as plain mutable state. The outer class carries the activity's text,
 * time, place, status, pricing and sharing fields. Its static nested classes describe the pieces
 * it embeds: category, labels, display modules, observer, adviser, SKUs, buttons and recommended
 * products. Every method is a getter or setter that reads or writes one field directly, with no
 * checks, defaults or derived values. An unset reference reads back as null, an unset int as 0 and
 * an unset boolean as false. The class and each nested class implement Serializable, but
 * serializing the whole tree also needs every referenced object's own class to be serializable.
 */
package com.dramerex.data.activity.response;

import com.dramerex.data.services.response.ServiceDetailsResponse;
import com.dramerex.data.services.response.ServiceOrderResponse;

import java.io.Serializable;
import java.util.List;

public class ActivityInfoBean implements Serializable {

    /**
     * Numeric key of the activity. It stays 0 if never set, so a reader cannot tell a missing id
     * from an id of 0 through the getter alone.
     */
    private int id;
    private String title;
    private String logo;
    private String miniAppImgUrl;
    /**
     * Start and end times are kept as raw strings. Nothing here parses or compares them, so any
     * ordering between startTime and endTime is up to whoever fills and reads them.
     */
    private String startTime;
    private String endTime;
    private String address;
    private String city;
    private String province;
    private String adCode;
    /**
     * Coordinates are strings, not numbers. A map or distance calculation has to parse them first
     * and handle null or malformed text itself.
     */
    private String latitude;
    private String longitude;
    /**
     * status, statusText and statusBgColor are three independent strings. No code ties the label
     * or the colour to the status value, so all three must be set together to stay consistent.
     */
    private String status;
    private String statusText;
    private String statusBgColor;
    private String intro;
    private CategoryBean category;
    private List<LabelsBeanX> labels;
    private List<LabelsBeanX> subjectLabels;
    private String seriesId;
    /**
     * undetermined and undeterminedText are likewise unlinked. Setting the flag does not fill the
     * text, and the text is kept even when the flag is false.
     */
    private boolean undetermined;
    private boolean hideNavigation;
    private String undeterminedText;
    private String path;
    private String templateKey;
    private String place;
    private String type;
    /**
     * Nested activities of the same type, so the structure can be a tree of any depth. Code
     * walking it recursively should expect null or empty lists at the leaves.
     */
    private List<ActivityInfoBean> children;
    /**
     * Holds a SeriesChildBean while children holds full ActivityInfoBean objects. The two are
     * separate fields and nothing keeps them in step.
     */
    private SeriesChildBean extendConfig;
    private String enrollButtonText;
    private String enrollExplain;
    private List<DetailButtonInfo> detailButton;//活动详情一级按钮
    private List<DetailButtonInfo> ticketButton;//活动详情二级按钮
    /**
     * Modules are kept in the order they were set. Nothing here sorts them or drops those whose
     * show flag is false; that is left to the reader.
     */
    private List<ModulesBean> modules;
    private ObserverBean observer;
    private AdviserBean adviser;
    /**
     * The price setting type is shared with RecomeProductInfo, so a change to that class affects
     * both the activity and its recommended products.
     */
    private ServiceDetailsResponse.PriceSettingBean priceSetting;
    /**
     * productId sits beside id as a separate int. Neither is derived from the other, and both read
     * 0 when unset.
     */
    private int productId;
    /**
     * May be null or empty. No getter falls back from skus to priceSetting or the other way round.
     */
    private List<SkusBean> skus;
    private List<RecomeProductInfo> recommend;
    /**
     * The share data reuses a type nested deep inside UserJoinActResponse, so this bean depends on
     * that response class's nesting.
     */
    private UserJoinActResponse.DataBean.ActiveBean.ShareBean share;

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public AdviserBean getAdviser() {
        return adviser;
    }

    public CategoryBean getCategory() {
        return category;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this activity's
     * children.
     */
    public List<ActivityInfoBean> getChildren() {
        return children;
    }

    public String getCity() {
        return city;
    }

    public List<DetailButtonInfo> getDetailButton() {
        return detailButton;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnrollButtonText() {
        return enrollButtonText;
    }

    public String getEnrollExplain() {
        return enrollExplain;
    }

    public SeriesChildBean getExtendConfig() {
        return extendConfig;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public List<LabelsBeanX> getLabels() {
        return labels;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMiniAppImgUrl() {
        return miniAppImgUrl;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public ObserverBean getObserver() {
        return observer;
    }

    public String getPath() {
        return path;
    }

    public String getPlace() {
        return place;
    }

    public ServiceDetailsResponse.PriceSettingBean getPriceSetting() {
        return priceSetting;
    }

    public int getProductId() {
        return productId;
    }

    public String getProvince() {
        return province;
    }

    public List<RecomeProductInfo> getRecommend() {
        return recommend;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public UserJoinActResponse.DataBean.ActiveBean.ShareBean getShare() {
        return share;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusBgColor() {
        return statusBgColor;
    }

    public String getStatusText() {
        return statusText;
    }

    public List<LabelsBeanX> getSubjectLabels() {
        return subjectLabels;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public List<DetailButtonInfo> getTicketButton() {
        return ticketButton;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUndeterminedText() {
        return undeterminedText;
    }

    /**
     * Boolean getters use the is prefix, so JavaBeans introspection reports these properties as
     * hideNavigation and undetermined, matching the field names.
     */
    public boolean isHideNavigation() {
        return hideNavigation;
    }

    public boolean isUndetermined() {
        return undetermined;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdviser(AdviserBean adviser) {
        this.adviser = adviser;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    /**
     * Keeps the caller's list by reference. A later edit to that list by the caller shows up here
     * too, and the list setters below behave the same way.
     */
    public void setChildren(List<ActivityInfoBean> children) {
        this.children = children;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetailButton(List<DetailButtonInfo> detailButton) {
        this.detailButton = detailButton;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEnrollButtonText(String enrollButtonText) {
        this.enrollButtonText = enrollButtonText;
    }

    public void setEnrollExplain(String enrollExplain) {
        this.enrollExplain = enrollExplain;
    }

    public void setExtendConfig(SeriesChildBean extendConfig) {
        this.extendConfig = extendConfig;
    }

    public void setHideNavigation(boolean hideNavigation) {
        this.hideNavigation = hideNavigation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLabels(List<LabelsBeanX> labels) {
        this.labels = labels;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMiniAppImgUrl(String miniAppImgUrl) {
        this.miniAppImgUrl = miniAppImgUrl;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    public void setObserver(ObserverBean observer) {
        this.observer = observer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPriceSetting(ServiceDetailsResponse.PriceSettingBean priceSetting) {
        this.priceSetting = priceSetting;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRecommend(List<RecomeProductInfo> recommend) {
        this.recommend = recommend;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setShare(UserJoinActResponse.DataBean.ActiveBean.ShareBean share) {
        this.share = share;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusBgColor(String statusBgColor) {
        this.statusBgColor = statusBgColor;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setSubjectLabels(List<LabelsBeanX> subjectLabels) {
        this.subjectLabels = subjectLabels;
    }

    public void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }

    public void setTicketButton(List<DetailButtonInfo> ticketButton) {
        this.ticketButton = ticketButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUndetermined(boolean undetermined) {
        this.undetermined = undetermined;
    }

    public void setUndeterminedText(String undeterminedText) {
        this.undeterminedText = undeterminedText;
    }

    /**
     * Category embedded in an activity. Unlike the outer class, its id is a String, so the two ids
     * cannot be compared without conversion.
     */
    public static class CategoryBean implements Serializable {

        private String id;
        private String title;
        private String logo;
        private String key;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Parameter block for a module. contentM is its only field and is passed through as text.
     */
    public static class ModuleParamBean implements Serializable {
        private String contentM;

        public String getContentM() {
            return contentM;
        }

        public void setContentM(String contentM) {
            this.contentM = contentM;
        }
    }

    /**
     * One display module of the activity, identified by type and title, with its parameters in
     * param and a visibility flag.
     */
    public static class ModulesBean implements Serializable {
        private String type;
        private String title;
        private ModuleParamBean param;
        /**
         * The field is named isShow, but the accessors are isShow() and setShow(). JavaBeans
         * introspection therefore reports the property as show, while a tool that maps by field
         * name sees isShow. Both spellings refer to this same value.
         */
        private boolean isShow;

        public ModuleParamBean getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setParam(ModuleParamBean param) {
            this.param = param;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Key and title pair used for both labels and subjectLabels of the outer class, so the two
     * lists share one shape.
     */
    public static class LabelsBeanX implements Serializable {

        private String title;
        private String key;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Observer entry with an image, title and key, held as the single observer field of an
     * activity.
     */
    public static class ObserverBean implements Serializable {
        private String img;
        private String title;
        private String key;

        public String getImg() {
            return img;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Adviser attached to an activity. gid is an int and defaults to 0. url and wxUrl are separate
     * strings, and nothing here picks one of them based on contactType.
     */
    public static class AdviserBean implements Serializable {

        private int gid;
        private String title;
        private String headImage;
        private String key;
        private String contactType;
        private String url;
        private String wxUrl;
        private String description;
        /**
         * An adviser's labels use their own nested LabelsBean. It has the same two fields as
         * LabelsBeanX but is a distinct type, so a list of one cannot be assigned to the other.
         */
        private List<LabelsBean> labels;

        public String getContactType() {
            return contactType;
        }

        public String getDescription() {
            return description;
        }

        public int getGid() {
            return gid;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getKey() {
            return key;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getWxUrl() {
            return wxUrl;
        }

        public void setContactType(String contactType) {
            this.contactType = contactType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWxUrl(String wxUrl) {
            this.wxUrl = wxUrl;
        }

        public static class LabelsBean implements Serializable {
            private String title;
            private String key;

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * SKU prices are strings. Sorting by price or working out a discount from marketPrice and
     * sellPrice needs parsing, and the caller must handle a null or non-numeric value.
     */
    public static class SkusBean implements Serializable {
        private String sellPrice;
        private String marketPrice;
        private String code;

        public String getCode() {
            return code;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }
    }

    /**
     * One button in either the detailButton or the ticketButton list. It carries three link
     * strings side by side and leaves the choice among appLinkUrl, linkUrl and miniLinkUrl to the
     * code that handles the click.
     */
    public static class DetailButtonInfo implements Serializable {
        private String type;
        private String imgUrl;
        private String channel;
        private String title;
        private String appLinkUrl;
        private String linkUrl;
        private String miniLinkUrl;

        public String getAppLinkUrl() {
            return appLinkUrl;
        }

        public String getChannel() {
            return channel;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getMiniLinkUrl() {
            return miniLinkUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setAppLinkUrl(String appLinkUrl) {
            this.appLinkUrl = appLinkUrl;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMiniLinkUrl(String miniLinkUrl) {
            this.miniLinkUrl = miniLinkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Recommended product shown with an activity. Its labels reuse a type nested inside
     * ServiceOrderResponse, and its price reuses the same PriceSettingBean as the outer class.
     */
    public static class RecomeProductInfo implements Serializable {
        private String logo;
        private String title;
        private int id;
        private List<ServiceOrderResponse.ServicesBean.LabelBean> labels;
        /**
         * As with ModulesBean, the field isSelfSupport maps to the bean property selfSupport
         * through isSelfSupport() and setSelfSupport().
         */
        private boolean isSelfSupport;
        private ServiceDetailsResponse.PriceSettingBean priceSetting;
        /**
         * Plain list of strings. getSlogans returns the stored list, which is null when nothing
         * was set.
         */
        private List<String> slogans;

        public int getId() {
            return id;
        }

        public List<ServiceOrderResponse.ServicesBean.LabelBean> getLabels() {
            return labels;
        }

        public String getLogo() {
            return logo;
        }

        public ServiceDetailsResponse.PriceSettingBean getPriceSetting() {
            return priceSetting;
        }

        public List<String> getSlogans() {
            return slogans;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelfSupport() {
            return isSelfSupport;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabels(List<ServiceOrderResponse.ServicesBean.LabelBean> labels) {
            this.labels = labels;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPriceSetting(ServiceDetailsResponse.PriceSettingBean priceSetting) {
            this.priceSetting = priceSetting;
        }

        public void setSelfSupport(boolean selfSupport) {
            isSelfSupport = selfSupport;
        }

        public void setSlogans(List<String> slogans) {
            this.slogans = slogans;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
