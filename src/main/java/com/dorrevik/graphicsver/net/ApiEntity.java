package com.dorrevik.graphicsver.net;

import java.util.Map;

/**
 * 接口实体: the request URL and its form parameters.
 */
public class ApiEntity {
    public final String url;
    public final Map<String, String> params;

    public ApiEntity(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
