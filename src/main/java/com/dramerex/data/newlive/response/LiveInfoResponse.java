package com.dramerex.data.newlive.response;

import java.io.Serializable;

/**
 * One live of a list.
 */
public class LiveInfoResponse implements Serializable {
}
