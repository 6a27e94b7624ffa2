package com.dramerex.data.windlist.response;

import java.io.Serializable;

/**
 * One entry of a wind list.
 */
public class WindListResponse implements Serializable {
}
