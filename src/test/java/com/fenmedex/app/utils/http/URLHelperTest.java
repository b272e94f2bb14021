/*
 * Checks how URLHelper.buildQueryString merges a parameter map into a URL that already has a query
 * string.
 */
package com.fenmedex.app.utils.http;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class URLHelperTest {

    @Test
    public void encodesNestedParamsBeforeTheUrlsOwn() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "a b&c");
        params.put("ids", Arrays.asList(1, 2));
        params.put("filter", Collections.singletonMap("type", "F1"));

        String url = URLHelper.buildQueryString("http://host/list?page=2", params);

        // The map's entries come first, in insertion order. The space becomes + and & becomes %26,
        // list items are indexed as ids[0] and ids[1], and the nested map becomes filter[type].
        // The URL's own page=2 comes last.
        assertEquals("http://host/list?name=a+b%26c&ids[0]=1&ids[1]=2&filter[type]=F1&page=2", url);
    }
}
