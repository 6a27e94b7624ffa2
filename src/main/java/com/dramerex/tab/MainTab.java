package com.dramerex.tab;

/**
 * The main screen's bottom tabs, in their order: home, activities, community, service, mine.
 */
public enum MainTab {
    TAB_HOME(0),
    TAB_YUKE(1),
    TAB_COMMUNITY(2),
    TAB_SERVICE(3),
    TAB_MINE(4);

    private final int index;

    MainTab(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** the value tab events carry: the tab's position */
    public int getValue() {
        return index;
    }

    /** the id tab click events carry: the tab's position */
    public int getId() {
        return index;
    }
}
