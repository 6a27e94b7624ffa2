package beans;

import java.io.Serializable;

/**
 * The configuration a web page sends to the app.
 */
public class ShareConfigBean implements Serializable {
    private AllShareBean share;

    public AllShareBean getShare() {
        return share;
    }

    public void setShare(AllShareBean share) {
        this.share = share;
    }
}
