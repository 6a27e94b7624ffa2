package com.dramerex.data.activity.response;

import java.io.Serializable;

/**
 * One hot city of the activity configuration.
 */
public class HotCityResponse implements Serializable {
}
