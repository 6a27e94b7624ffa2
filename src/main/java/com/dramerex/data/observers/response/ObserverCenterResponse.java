/*
 * Models the observer center as a tree of serializable beans. The top level holds profile text,
 * three counts each paired with its own rise, a level block and content groups. Tasks and rights
 * are not top-level but sit inside LevelInfoDto, so reaching a TaskBean goes through levelInfo,
 * then taskGroupList, then a TaskGroupBean's list. Every setter stores its value unchanged and
 * every getter returns the stored reference, so nested beans and lists are shared rather than
 * copied, and any part never set stays null or 0.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;
import java.util.List;

/**
 * The observer center: profile, counts with their rises, level, rights, tasks and content groups.
 */
public class ObserverCenterResponse implements Serializable {
    /**
     * Opaque text; this class neither reads nor builds it.
     */
    private String key;
    private String name;
    private String avatar;
    private String description;
    private String noticeContent;
    /**
     * Kept as a plain string; nothing here opens or validates the link.
     */
    private String observerInfoUpdateUrl;
    /**
     * Each count sits beside its up counterpart as a separate int. Nothing here computes the rise
     * from the count or compares their sizes, so a rise larger than its count is stored as is.
     */
    private int contentCount;
    private int upContentCount;
    private int readCount;
    private int upReadCount;
    private int fansCount;
    private int upFansCount;
    /**
     * Null until set, in which case no level, rights or tasks can be reached through this object.
     */
    private LevelInfoDto levelInfo;
    /**
     * Holds GroupBean entries; null when none have been set.
     */
    private List<GroupBean> groupList;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getObserverInfoUpdateUrl() {
        return observerInfoUpdateUrl;
    }

    public void setObserverInfoUpdateUrl(String observerInfoUpdateUrl) {
        this.observerInfoUpdateUrl = observerInfoUpdateUrl;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getUpContentCount() {
        return upContentCount;
    }

    public void setUpContentCount(int upContentCount) {
        this.upContentCount = upContentCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getUpReadCount() {
        return upReadCount;
    }

    public void setUpReadCount(int upReadCount) {
        this.upReadCount = upReadCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getUpFansCount() {
        return upFansCount;
    }

    public void setUpFansCount(int upFansCount) {
        this.upFansCount = upFansCount;
    }

    public LevelInfoDto getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(LevelInfoDto levelInfo) {
        this.levelInfo = levelInfo;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    /**
     * Level block: current and next level as strings, progress and today's score as ints, plus the
     * rights and the task groups.
     */
    public static class LevelInfoDto implements Serializable {
        /**
         * Levels are text, so comparing or stepping them is left to callers.
         */
        private String level;
        private String nextLevel;
        private String levelTitle;
        private String levelUrl;
        /**
         * Stored as given; nothing here bounds it to a range.
         */
        private int rate;
        private int todayScore;
        /**
         * Rights of this level, as InspireInfo entries; null until set.
         */
        private List<InspireInfo> inspireList;
        /**
         * Task groups, each with a name and its own list of TaskBean.
         */
        private List<TaskGroupBean> taskGroupList;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNextLevel() {
            return nextLevel;
        }

        public void setNextLevel(String nextLevel) {
            this.nextLevel = nextLevel;
        }

        public String getLevelTitle() {
            return levelTitle;
        }

        public void setLevelTitle(String levelTitle) {
            this.levelTitle = levelTitle;
        }

        public String getLevelUrl() {
            return levelUrl;
        }

        public void setLevelUrl(String levelUrl) {
            this.levelUrl = levelUrl;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getTodayScore() {
            return todayScore;
        }

        public void setTodayScore(int todayScore) {
            this.todayScore = todayScore;
        }

        public List<InspireInfo> getInspireList() {
            return inspireList;
        }

        public void setInspireList(List<InspireInfo> inspireList) {
            this.inspireList = inspireList;
        }

        public List<TaskGroupBean> getTaskGroupList() {
            return taskGroupList;
        }

        public void setTaskGroupList(List<TaskGroupBean> taskGroupList) {
            this.taskGroupList = taskGroupList;
        }
    }

    /**
     * One right of the level; status 0 is not yet unlocked.
     */
    public static class InspireInfo implements Serializable {
        /**
         * Primitive int, so a right whose status was never set reads as 0 and looks not yet
         * unlocked.
         */
        private int status;
        private String name;
        private String icon;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Groups tasks under a name. The name and the list are set separately, so a group may have a
     * name and a null list.
     */
    public static class TaskGroupBean implements Serializable {
        private String groupName;
        private List<TaskBean> list;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<TaskBean> getList() {
            return list;
        }

        public void setList(List<TaskBean> list) {
            this.list = list;
        }
    }

    /**
     * One upgrade task: its title and score; a task with stayTime (seconds) is done by staying that
     * long on the observer center.
     */
    public static class TaskBean implements Serializable {
        private String title;
        /**
         * Primitive int; an unset score reads as 0.
         */
        private int score;
        /**
         * Reads 0 when never set, the same value a task without a stay time carries, since an int
         * cannot be absent.
         */
        private int stayTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStayTime() {
            return stayTime;
        }

        public void setStayTime(int stayTime) {
            this.stayTime = stayTime;
        }
    }

    /**
     * A content group of the observer, known by an int id and a name; an unset id reads as 0.
     */
    public static class GroupBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
