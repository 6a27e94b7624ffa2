package com.dramerex.lib_coremodel.events;

/** RxBus listener: the user's name or head image changed. */
public interface UpDateNameHeadImgeListener {

    void onNameHeadImgeUpdate(UpdateNameHeadImgEvent event);

    class UpdateNameHeadImgEvent {
    }
}
