/*
 * Reports download progress for one document: the downloader builds a DownLoadEvent with the
 * document's id, a progress value and a status, and passes it to downLoad. Each event is immutable
 * once built.
 */
package com.dramerex.lib_coremodel.events;

/** RxBus listener for the progress of a document download. */
public interface DownLoadListener {

    void downLoad(DownLoadEvent event);

    /**
     * Two states; receivers switch on status, and progress is passed through without any range
     * check.
     */
    enum DownLoadStatus {
        DOWN,
        DOWNLOADING
    }

    class DownLoadEvent {
        private final int id;
        private final int progress;
        private final DownLoadStatus status;

        public DownLoadEvent(int id, int progress, DownLoadStatus status) {
            this.id = id;
            this.progress = progress;
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public int getProgress() {
            return progress;
        }

        public DownLoadStatus getStatus() {
            return status;
        }
    }
}
