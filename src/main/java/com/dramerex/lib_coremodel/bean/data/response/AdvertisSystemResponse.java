/*
 * Holds a block-based content response: a count and a filterPath beside a list of AdvertisData
 * blocks, each with its own keys, sort and block indexes, tag lists, rule data, content items and
 * handles. Every type here is a Serializable bean of fields with getters and setters and no other
 * logic, so nothing validates, sorts, filters or links the values. Data nests from AdvertisData to
 * ContentsBean, which holds ImgUrlsBean and ButtonBean lists, from AdvertisData to HandlesBean and
 * its DataBean, and from AdvertisData to BlockRuleData and its RuleContent lists. Unset objects
 * and lists read as null, numbers as zero and booleans as false.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import com.dramerex.lib_coremodel.bean.FormBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or on the nested classes, so Java derives one from each
 * class's shape. Adding, removing or retyping a field changes it, and instances serialized before
 * the change then fail to deserialize with InvalidClassException. Each nested type implements
 * Serializable because serializing the outer object walks every non-null field it reaches.
 */
public class AdvertisSystemResponse implements Serializable {

    /**
     * count is stored on its own: nothing here keeps it equal to data.size(), so a count of 20
     * beside a data list of 3 blocks is representable. Loops over data should use data.size().
     */
    private int count;
    /**
     * filterPath is only stored and returned; no code in this class reads or applies it.
     */
    private String filterPath;
    private List<AdvertisData> data;

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add, remove or reorder blocks
     * change this response; it is null, not empty, when never set.
     */
    public List<AdvertisData> getData() {
        return data;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<AdvertisData> data) {
        this.data = data;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    /**
     * One block of the response. Neither blockIndex nor sortIndex is used to order anything here,
     * so the data list keeps whatever order it was given, and sorting by either is left to
     * callers.
     */
    public static class AdvertisData implements Serializable {


        /**
         * blockKey, buttonKey and templateKey are independent strings; nothing here checks them
         * against each other or against the keys held by content items.
         */
        private String blockKey;
        private String buttonKey;
        private String templateKey;
        /**
         * blackTags and whiteTags are plain string lists kept apart from the structured whiteList
         * and blackList inside blockRuleData; this class never merges the two pairs or gives
         * either one precedence.
         */
        private List<String> blackTags;
        private int blockIndex;
        /**
         * Null until set, so reaching a rule list takes two null checks: one on getBlockRuleData()
         * and one on the list it returns.
         */
        private BlockRuleData blockRuleData;
        /**
         * sortIndex is a double on a block but an int on ContentsBean and HandlesBean. A block can
         * therefore hold 2.5 while an item or handle holds only whole numbers, and comparing a
         * block's index with an item's mixes double and int arithmetic.
         */
        private double sortIndex;
        /**
         * contents and handles are returned and replaced as whole references by their getters and
         * setters, with no copying, and each is null until set.
         */
        private List<ContentsBean> contents;
        /**
         * The element type is the outer-level AdvertisSystemResponse.HandlesBean, not a class
         * nested inside AdvertisData, while contents uses the nested AdvertisData.ContentsBean.
         */
        private List<HandlesBean> handles;
        private List<String> whiteTags;

        public List<String> getBlackTags() {
            return blackTags;
        }

        public int getBlockIndex() {
            return blockIndex;
        }

        public String getBlockKey() {
            return blockKey;
        }

        public BlockRuleData getBlockRuleData() {
            return blockRuleData;
        }

        public String getButtonKey() {
            return buttonKey;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        public List<HandlesBean> getHandles() {
            return handles;
        }

        public double getSortIndex() {
            return sortIndex;
        }

        public String getTemplateKey() {
            return templateKey;
        }

        public List<String> getWhiteTags() {
            return whiteTags;
        }

        public void setBlackTags(List<String> blackTags) {
            this.blackTags = blackTags;
        }

        public void setBlockIndex(int blockIndex) {
            this.blockIndex = blockIndex;
        }

        public void setBlockKey(String blockKey) {
            this.blockKey = blockKey;
        }

        public void setBlockRuleData(BlockRuleData blockRuleData) {
            this.blockRuleData = blockRuleData;
        }

        public void setButtonKey(String buttonKey) {
            this.buttonKey = buttonKey;
        }

        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        public void setHandles(List<HandlesBean> handles) {
            this.handles = handles;
        }

        public void setSortIndex(double sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setTemplateKey(String templateKey) {
            this.templateKey = templateKey;
        }

        public void setWhiteTags(List<String> whiteTags) {
            this.whiteTags = whiteTags;
        }

        /**
         * One content item of a block. Identifiers are typed unevenly: campaignId, ruleId,
         * scheduleId and creativeId are ints that read 0 when never set, while resourceId, fromId,
         * pointId and formId are Strings that read null. Checks for a missing id therefore differ
         * by field.
         */
        public static class ContentsBean implements Serializable {
            /**
             * This blockKey is separate from the enclosing AdvertisData.blockKey; nothing here
             * copies one into the other, so the two can differ.
             */
            private String blockKey;
            private String imgUrl;
            private String subImgUrl;
            private String action;

            private String cornerMark;
            private String title;
            private String subTitle;
            private String description;
            private String subDescription;

            /**
             * priceText, sellPrice and marketPrice are all Strings, and nothing here parses them.
             * Any comparison or arithmetic needs the caller to parse first and to handle null or
             * non-numeric text.
             */
            private String priceText;
            private String linkUrl;
            private String badge;
            private String titleBadge;
            private String pointId;

            private String actionPrecondition;
            private String resourceType;
            private String resourceId;
            private String fromId;
            private String fromTag;
            private String fromType;
            private int campaignId;
            private String campaignTitle;
            /**
             * itemIndex and sortIndex are separate ints set per item and never recomputed here;
             * removing the item at position 0 of contents leaves the remaining items' itemIndex
             * values as they were.
             */
            private int itemIndex;
            private String html;
            private int ruleId;
            private int scheduleId;
            private int creativeId;
            /**
             * With the getter isHavesignUp and the setter setHavesignUp, the JavaBean property is
             * havesignUp, matching this field; renaming either accessor can break code that binds
             * by property name. It reads false when never set.
             */
            private boolean havesignUp;
            /**
             * Elements are the outer-level AdvertisSystemResponse.ButtonBean, while imgUrls holds
             * the nested ImgUrlsBean; both lists are null until set.
             */
            private List<ButtonBean> buttons;
            /**
             * This list of ImgUrlsBean entries sits beside the single imgUrl and subImgUrl
             * strings; nothing here chooses between them or keeps them consistent.
             */
            private List<ImgUrlsBean> imgUrls;
            private List<String> notices;
            private List<VoteAnswerInfo> voteAnswerInfo;
            private String sellPrice;
            private String marketPrice;
            /**
             * votePostCount and voteFalseCount are independent ints; neither is derived from the
             * other or from the voteAnswerInfo list, so whoever sets them must keep all three in
             * step.
             */
            private int votePostCount;
            private int voteFalseCount;
            private String voteOption;
            private int sortIndex;


            /**
             * formUrl also exists on HandlesBean.DataBean; the two are separate fields, and
             * nothing here copies one into the other.
             */
            private String campaignMerchantDept;
            private String formId;
            private String formUrl;

            public int getSortIndex() {
                return sortIndex;
            }

            public void setSortIndex(int sortIndex) {
                this.sortIndex = sortIndex;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getBlockKey() {
                return blockKey;
            }

            public void setBlockKey(String blockKey) {
                this.blockKey = blockKey;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTitleBadge() {
                return titleBadge;
            }

            public void setTitleBadge(String titleBadge) {
                this.titleBadge = titleBadge;
            }

            public String getSubImgUrl() {
                return subImgUrl;
            }

            public void setSubImgUrl(String subImgUrl) {
                this.subImgUrl = subImgUrl;
            }

            public String getCornerMark() {
                return cornerMark;
            }

            public void setCornerMark(String cornerMark) {
                this.cornerMark = cornerMark;
            }

            public String getPriceText() {
                return priceText;
            }

            public void setPriceText(String priceText) {
                this.priceText = priceText;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getSubDescription() {
                return subDescription;
            }

            public void setSubDescription(String subDescription) {
                this.subDescription = subDescription;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getBadge() {
                return badge;
            }

            public void setBadge(String badge) {
                this.badge = badge;
            }

            public String getActionPrecondition() {
                return actionPrecondition;
            }

            public void setActionPrecondition(String actionPrecondition) {
                this.actionPrecondition = actionPrecondition;
            }


            public String getResourceType() {
                return resourceType;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getFromId() {
                return fromId;
            }

            public void setFromId(String fromId) {
                this.fromId = fromId;
            }

            public String getFromTag() {
                return fromTag;
            }

            public void setFromTag(String fromTag) {
                this.fromTag = fromTag;
            }

            public String getFromType() {
                return fromType;
            }

            public void setFromType(String fromType) {
                this.fromType = fromType;
            }

            public int getCampaignId() {
                return campaignId;
            }

            public void setCampaignId(int campaignId) {
                this.campaignId = campaignId;
            }

            public String getCampaignTitle() {
                return campaignTitle;
            }

            public void setCampaignTitle(String campaignTitle) {
                this.campaignTitle = campaignTitle;
            }

            public int getItemIndex() {
                return itemIndex;
            }

            public void setItemIndex(int itemIndex) {
                this.itemIndex = itemIndex;
            }

            public String getHtml() {
                return html;
            }

            public void setHtml(String html) {
                this.html = html;
            }

            public int getRuleId() {
                return ruleId;
            }

            public void setRuleId(int ruleId) {
                this.ruleId = ruleId;
            }

            public int getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(int scheduleId) {
                this.scheduleId = scheduleId;
            }

            public int getCreativeId() {
                return creativeId;
            }

            public void setCreativeId(int creativeId) {
                this.creativeId = creativeId;
            }

            public boolean isHavesignUp() {
                return havesignUp;
            }

            public void setHavesignUp(boolean havesignUp) {
                this.havesignUp = havesignUp;
            }

            public List<ButtonBean> getButtons() {
                return buttons;
            }

            public void setButtons(List<ButtonBean> buttons) {
                this.buttons = buttons;
            }


            public List<ImgUrlsBean> getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(List<ImgUrlsBean> imgUrls) {
                this.imgUrls = imgUrls;
            }

            public List<String> getNotices() {
                return notices;
            }

            public void setNotices(List<String> notices) {
                this.notices = notices;
            }

            public List<VoteAnswerInfo> getVoteAnswerInfo() {
                return voteAnswerInfo;
            }

            public void setVoteAnswerInfo(List<VoteAnswerInfo> voteAnswerInfo) {
                this.voteAnswerInfo = voteAnswerInfo;
            }

            public String getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(String sellPrice) {
                this.sellPrice = sellPrice;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public int getVotePostCount() {
                return votePostCount;
            }

            public void setVotePostCount(int votePostCount) {
                this.votePostCount = votePostCount;
            }

            public int getVoteFalseCount() {
                return voteFalseCount;
            }

            public void setVoteFalseCount(int voteFalseCount) {
                this.voteFalseCount = voteFalseCount;
            }

            public String getVoteOption() {
                return voteOption;
            }

            public void setVoteOption(String voteOption) {
                this.voteOption = voteOption;
            }

            public String getCampaignMerchantDept() {
                return campaignMerchantDept;
            }

            public void setCampaignMerchantDept(String campaignMerchantDept) {
                this.campaignMerchantDept = campaignMerchantDept;
            }

            public String getFormId() {
                return formId;
            }

            public void setFormId(String formId) {
                this.formId = formId;
            }

            public String getFormUrl() {
                return formUrl;
            }

            public void setFormUrl(String formUrl) {
                this.formUrl = formUrl;
            }

            /**
             * One image entry of ContentsBean.imgUrls, with its own imgUrl and two double
             * dimensions.
             */
            public static class ImgUrlsBean implements Serializable {
                /**
                 * height and weight default to 0.0 when never set. Callers dividing by either must
                 * check for 0.0, because double division returns Infinity or NaN instead of
                 * throwing.
                 */
                private double height;
                private String imgUrl;
                private double weight;

                public double getHeight() {
                    return height;
                }

                public void setHeight(double height) {
                    this.height = height;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public double getWeight() {
                    return weight;
                }

                public void setWeight(double weight) {
                    this.weight = weight;
                }
            }

            public String getPointId() {
                return pointId;
            }

            public void setPointId(String pointId) {
                this.pointId = pointId;
            }

        }
    }

    /**
     * A handle attached to a block through AdvertisData.handles, declared at the outer level so it
     * is named AdvertisSystemResponse.HandlesBean. interrupt, trigger and triggerType are free
     * strings with no allowed values enforced here.
     */
    public static class HandlesBean implements Serializable {

        private String interrupt;
        private String trigger;
        private String triggerType;
        /**
         * data is null until set, so reading any DataBean field through getData() needs a null
         * check first.
         */
        private DataBean data;
        /**
         * scheduleId and sortIndex are ints that read 0 when never set; this scheduleId is
         * separate from ContentsBean.scheduleId, and nothing links them.
         */
        private int scheduleId;
        private int sortIndex;

        public DataBean getData() {
            return data;
        }

        public String getInterrupt() {
            return interrupt;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public String getTrigger() {
            return trigger;
        }

        public String getTriggerType() {
            return triggerType;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setInterrupt(String interrupt) {
            this.interrupt = interrupt;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setTrigger(String trigger) {
            this.trigger = trigger;
        }

        public void setTriggerType(String triggerType) {
            this.triggerType = triggerType;
        }

        /**
         * Payload of a handle. productId and timeout are ints and needLogin is a boolean, so when
         * never set they read 0 and false rather than missing, and a caller cannot tell an
         * explicit 0 or false from an absent value.
         */
        public static class DataBean implements Serializable {
            private String leadRedirectUrl;


            private String buttonText;
            private String content;
            private String formUrl;
            private String title;
            private String buttonLinkUrl;
            private int productId;
            private int timeout;
            private boolean needLogin;
            private String note;
            /**
             * resultTitle and resultContent are stored beside title and content; nothing here
             * switches between the two pairs.
             */
            private String resultTitle;
            private String resultContent;
            private String origin;
            public String getButtonText() {
                return buttonText;
            }

            public String getContent() {
                return content;
            }

            public String getFormUrl() {
                return formUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getButtonLinkUrl() {
                return buttonLinkUrl;
            }

            public int getProductId() {
                return productId;
            }

            public int getTimeout() {
                return timeout;
            }

            public boolean isNeedLogin() {
                return needLogin;
            }

            public String getNote() {
                return note;
            }

            public String getResultTitle() {
                return resultTitle;
            }

            public String getResultContent() {
                return resultContent;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFormUrl(String formUrl) {
                this.formUrl = formUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setButtonLinkUrl(String buttonLinkUrl) {
                this.buttonLinkUrl = buttonLinkUrl;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setTimeout(int timeout) {
                this.timeout = timeout;
            }

            public void setNeedLogin(boolean needLogin) {
                this.needLogin = needLogin;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setResultTitle(String resultTitle) {
                this.resultTitle = resultTitle;
            }

            public void setResultContent(String resultContent) {
                this.resultContent = resultContent;
            }

            public void setLeadRedirectUrl(String leadRedirectUrl) {
                this.leadRedirectUrl = leadRedirectUrl;
            }

            public String getLeadRedirectUrl() {
                return leadRedirectUrl;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getOrigin() {
                return origin;
            }
        }
    }

    /**
     * One rule entry: a field string, an operator string and a list of FormBean.FormTag items.
     * They are only stored here; no code in this class applies operator to field or reads
     * itemList.
     */
    public static class RuleContent implements Serializable {
        private String field;
        private String operator;
        private List<FormBean.FormTag> itemList;

        public String getField() {
            return field;
        }

        public List<FormBean.FormTag> getItemList() {
            return itemList;
        }

        public String getOperator() {
            return operator;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setItemList(List<FormBean.FormTag> itemList) {
            this.itemList = itemList;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }
    }

    /**
     * Holds the whiteList and blackList of RuleContent for a block; either may be null or empty,
     * and this class sets no precedence between them.
     */
    public static class BlockRuleData implements Serializable {

        private List<RuleContent> whiteList;
        private List<RuleContent> blackList;

        public List<RuleContent> getBlackList() {
            return blackList;
        }

        public List<RuleContent> getWhiteList() {
            return whiteList;
        }

        public void setBlackList(List<RuleContent> blackList) {
            this.blackList = blackList;
        }

        public void setWhiteList(List<RuleContent> whiteList) {
            this.whiteList = whiteList;
        }
    }

    /**
     * Button entry with title, type and url strings, used by ContentsBean.buttons; it is declared
     * at the outer level, so it is named AdvertisSystemResponse.ButtonBean.
     */
    public static class ButtonBean implements Serializable {
        private String title;
        private String type;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
