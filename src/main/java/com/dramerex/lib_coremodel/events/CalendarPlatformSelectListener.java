/*
 * Callback contract for the calendar's platform filter: the code reacting to a choice builds a
 * PlatformSelection from the platform's name, key and id and passes it to checkPlatform. All three
 * values are fixed at construction and only read afterwards.
 */
package com.dramerex.lib_coremodel.events;

/** Called when a platform is chosen in the calendar's platform filter. */
public interface CalendarPlatformSelectListener {

    void checkPlatform(PlatformSelection selection);

    class PlatformSelection {
        private final String name;
        private final String key;
        private final int id;

        public PlatformSelection(String name, String key, int id) {
            this.name = name;
            this.key = key;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        public int getId() {
            return id;
        }
    }
}
