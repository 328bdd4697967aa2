/*
 * Maps the numeric request types used by AdService's report methods to full URLs on the configured
 * base URL.
 */
package com.dallero.sdk.core.init.api;

import android.content.Context;

class ApiEndpoints {

    static String getEndpoint(Context context, int requestType) {
        // Types 1 to 6 each have a path. Any other value matches no case, and null is returned.
        String url = null;

        switch (requestType) {
            case 1:
                url = ApiUrls.buildUrl(context, "api/v1/setdeviceid");
                break;
            case 2:
                url = ApiUrls.buildUrl(context, "api/v1/setstat");
                break;
            case 3:
                url = ApiUrls.buildUrl(context, "api/v1/setinstallstat");
                break;
            case 4:
                url = ApiUrls.buildUrl(context, "api/v1/setsdklog");
                break;
            case 5:
                url = ApiUrls.buildUrl(context, "api/token-valid");
                break;
            case 6:
                url = ApiUrls.buildUrl(context, "api/v1/setremovestat");
                break;
        }

        return url;
    }
}
