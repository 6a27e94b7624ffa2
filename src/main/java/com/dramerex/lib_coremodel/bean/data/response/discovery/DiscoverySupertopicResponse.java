/*
 * One serialisable page of topics, held as a list of DiscoverySupretopicBean in a field named
 * data.
 */
package com.dramerex.lib_coremodel.bean.data.response.discovery;

import com.dramerex.lib_coremodel.bean.discovery.DiscoverySupretopicBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the topic list.
 */
public class DiscoverySupertopicResponse implements Serializable {

    /**
     * Null until set. The element type is spelled DiscoverySupretopicBean, which differs from this
     * class's own name.
     */
    private List<DiscoverySupretopicBean> data;

    public List<DiscoverySupretopicBean> getData() {
        return data;
    }

    public void setData(List<DiscoverySupretopicBean> data) {
        this.data = data;
    }
}
