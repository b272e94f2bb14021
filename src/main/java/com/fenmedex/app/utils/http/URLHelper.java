/*
 * Builds URL query strings from parameter maps, flattening nested maps and collections into
 * bracketed key paths. For example, {a: {b: [1, 2]}} becomes a[b][0]=1&a[b][1]=2. encodeParams
 * handles the top level and hands maps and collections to two mutually recursive helpers. Those
 * helpers carry the key path so far, and joinKeyPath renders it. Leaf values are UTF-8 URL-encoded
 * by urlEncode. Keys inside a bracket path are written as given, and only top-level plain keys are
 * encoded.
 */
package com.fenmedex.app.utils.http;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class URLHelper {

    /**
     * Processes the parameter map into a complete URL query string.
     *
     * @param params The request parameters.
     * @return A String representing the properly formatted query to use in the URL request.
     */
    public static String buildQueryString(Map<String, Object> params) {
        // Produces only a query part, e.g. {a: 1, b: "x y"} gives ?a=1&b=x+y.
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedQuery(URLHelper.encodeParams(params));
        return uriBuilder.build().toString();
    }

    /**
     * Parses provided url and sets the encoded params as its query.
     * Any query parameters the url already had are appended after them.
     *
     * @param url    the original url
     * @param params the params to append
     * @return result url
     */
    public static String buildQueryString(String url, Map<String, Object> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        // encodedQuery replaces the url's existing query, so the original parameters are
        // re-appended after the new ones. A url with query x=1 and params {y: 2} ends with
        // ?y=2&x=1, and only the first value of a repeated original name is kept.
        uriBuilder.encodedQuery(URLHelper.encodeParams(params));
        for (String parameterName : uri.getQueryParameterNames()) {
            uriBuilder.appendQueryParameter(parameterName, uri.getQueryParameter(parameterName));
        }
        return uriBuilder.build().toString();
    }

    /**
     * Top-level entries are joined with '&'. Plain values have both key and value encoded, while
     * maps and collections start a key path holding the top-level key.
     */
    private static String encodeParams(Map<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append('&');
            }

            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Map) {
                //noinspection unchecked
                List<String> keys = new ArrayList<>();
                keys.add(key);
                stringBuilder.append(encodeNestedMap(keys, (Map) value, "UTF-8"));
            } else if (value instanceof Collection) {
                List<String> keys = new ArrayList<>();
                keys.add(key);
                stringBuilder.append(encodeNestedCollection(keys, (Collection) value, "UTF-8"));
            } else {
                stringBuilder.append(urlEncode(key))
                        .append("=")
                        .append(urlEncode(value));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Only Map and List values recurse here. Any other value, including a Set, is a leaf written
     * via String.valueOf. With keys [a] and entry b=1, this writes a[b]=1.
     */
    private static String encodeNestedMap(List<String> keys, Map<Object, Object> map, String charset) {
        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append('&');
            }

            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Map) {
                //noinspection unchecked
                List<String> nestedKeys = new ArrayList<>(keys);
                nestedKeys.add(key);
                stringBuilder.append(encodeNestedMap(nestedKeys, (Map) value, charset));
            } else if (value instanceof List) {

                //noinspection unchecked
                List<String> nestedKeys = new ArrayList<>(keys);
                nestedKeys.add(key);
                stringBuilder.append(encodeNestedCollection(nestedKeys, (List) value, charset));
            } else {
                stringBuilder.append(joinKeyPath(keys) + "[" + key + "]" + "=" + urlEncode(value));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Collections that are not lists are copied into a list so that each item gets an index in
     * iteration order. That index becomes the next bracket, so keys [a, b] with [1, 2] give
     * a[b][0]=1&a[b][1]=2.
     */
    private static String encodeNestedCollection(List<String> keys, Collection collection, String charset) {
        StringBuilder stringBuilder = new StringBuilder();

        List list = (collection instanceof List) ? (List) collection : new ArrayList(collection);
        for (int i = 0; i < list.size(); i++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append('&');
            }

            Object value = list.get(i);
            if (value instanceof Map) {
                //noinspection unchecked
                List<String> nestedKeys = new ArrayList<>(keys);
                nestedKeys.add(String.valueOf(i));
                stringBuilder.append(encodeNestedMap(nestedKeys, (Map) value, charset));
            } else if (value instanceof List) {
                //noinspection unchecked
                List<String> nestedKeys = new ArrayList<>(keys);
                nestedKeys.add(String.valueOf(i));
                stringBuilder.append(encodeNestedCollection(nestedKeys, (List) value, charset));
            } else {
                stringBuilder.append(joinKeyPath(keys) + "[" + i + "]" + "=" + urlEncode(value));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * The first key is written bare and later keys are bracketed, so [a, b, 0] gives a[b][0].
     */
    private static String joinKeyPath(List<String> keys) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i == 0) {
                stringBuilder.append(key);
            } else {
                stringBuilder.append("[").append(key).append("]");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * null becomes the text "null", and form encoding turns spaces into '+'. The one-argument
     * fallback uses the platform default charset.
     */
    private static String urlEncode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(String.valueOf(value));
        }
    }
}
