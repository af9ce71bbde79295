/*
 * Fetches URL bodies and picks parameters out of query strings. getQueryParam chains getQuery and
 * parseQuery, and values come back without URL decoding.
 */
package com.melnetro.myenel.common.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class UrlUtils {
    /**
     * Builds a new client on each call and runs the GET synchronously on the caller's thread,
     * returning the body text whatever the status code.
     */
    public static String fetchBody(String url) throws IOException {
        OkHttpClient httpClient = HttpClientFactory.createHttpClient();
        return httpClient.newCall(new Request.Builder().url(url).get().build()).execute().body().string();
    }

    public static String getQuery(String url) {
        String[] split = url.split("[?]");
        // Returns the text between the first ? and any later one; a URL without ? gives an empty
        // query, which parseQuery turns into an empty map.
        return split.length > 1 ? split[1] : "";
    }

    public static Map parseQuery(String query) {
        String[] params = query.split("&");
        Map map = new HashMap();
        for (String param : params
        ) {
            // Pairs lacking '=' followed by a value are skipped. With repeated keys the last one
            // wins.
            String[] pair = param.split("=");
            if (pair.length > 1) {
                map.put(pair[0], pair[1]);
            }
        }
        return map;
    }

    /**
     * Example: for a?x=1&y=&x=2, x gives 2 and y gives null, because y= splits to a single piece
     * and is skipped.
     */
    public static String getQueryParam(String url, String param) {
        return (String) parseQuery(getQuery(url)).get(param);
    }
}
