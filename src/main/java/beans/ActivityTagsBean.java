package beans;

import java.io.Serializable;

/**
 * One activity tag the user picked.
 */
public class ActivityTagsBean implements Serializable {
}
