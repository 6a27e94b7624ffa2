package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * One answer of a vote ad.
 */
public class VoteAnswerInfo implements Serializable {
}
