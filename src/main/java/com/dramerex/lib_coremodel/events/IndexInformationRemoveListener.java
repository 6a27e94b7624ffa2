package com.dramerex.lib_coremodel.events;

/** RxBus listener: an index advert block was closed. */
public interface IndexInformationRemoveListener {

    void removeIndex(RemoveEvent event);

    /** One value: read as the type by the activity index and as the position by the recommend page. */
    class RemoveEvent {
        private final int type;

        public RemoveEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return type;
        }
    }
}
