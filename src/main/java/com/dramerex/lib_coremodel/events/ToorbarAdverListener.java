/*
 * Delivers the adverts for the home toolbar's right slot: a sender wraps the ad list in a
 * ToolbarAdverEvent and passes it to setToorbarAdvert.
 */
package com.dramerex.lib_coremodel.events;

import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.util.List;

/** RxBus listener: the adverts for the home toolbar's right slot arrived. */
public interface ToorbarAdverListener {

    void setToorbarAdvert(ToolbarAdverEvent event);

    class ToolbarAdverEvent {
        private final List<AdvertisSystemResponse.AdvertisData.ContentsBean> adverts;

        /**
         * The list reference is stored as given, so later changes by the sender show through
         * getAdverts, and a null list stays null.
         */
        public ToolbarAdverEvent(List<AdvertisSystemResponse.AdvertisData.ContentsBean> adverts) {
            this.adverts = adverts;
        }

        public List<AdvertisSystemResponse.AdvertisData.ContentsBean> getAdverts() {
            return adverts;
        }
    }
}
