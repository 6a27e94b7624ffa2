package com.dramerex.data.message.response;

import java.io.Serializable;

/**
 * One special (subject) of the subject channel.
 */
public class SpecialResponse implements Serializable {
}
