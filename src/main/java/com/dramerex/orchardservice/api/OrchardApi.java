/*
 * Sends the two GET requests of the brand service page through HttpRequestHelper. Each call builds
 * a ServiceRequest with its own path and fills in the brand code; provider services also get the
 * provider title, and the callback receives the parsed response. The single shared instance holds
 * no state, so calls may come in any order.
 */
package com.dramerex.orchardservice.api;

import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse;
import com.dramerex.data.orchard.response.ProviderServiceBean;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * The brand service page: its details and the services of one of its providers.
 */
public class OrchardApi {

    private static final OrchardApi INSTANCE = new OrchardApi();

    public static OrchardApi getInstance() {
        return INSTANCE;
    }

    public void getServiceDetails(String code, HttpCallBack<OrchardServiceDetailsResponse> callBack) {
        ServiceRequest request = new ServiceRequest("api/orchard/service");
        request.code = code;
        HttpRequestHelper.get(request, callBack);
    }

    /** the services that one provider (by its title) offers for a brand */
    public void getProviderServices(String code, String provider, HttpCallBack<List<ProviderServiceBean>> callBack) {
        ServiceRequest request = new ServiceRequest("api/orchard/service/provider");
        request.code = code;
        request.provider = provider;
        HttpRequestHelper.get(request, callBack);
    }

    private static class ServiceRequest extends BasicRequest {
        /**
         * Marked transient so a serializer that honors the modifier leaves the path out of the
         * sent fields; the path reaches the request only through $getHttpRequestPath.
         */
        private final transient String path;
        /**
         * Both fields stay null unless set, and getServiceDetails never sets provider.
         */
        String code;
        String provider;

        ServiceRequest(String path) {
            this.path = path;
        }

        @Override
        public String $getHttpRequestPath() {
            return path;
        }
    }
}
