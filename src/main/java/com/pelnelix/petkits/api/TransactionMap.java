/*
 * Maps an endpoint to a transaction code for request signing; map returns an empty string when
 * nothing matches.
 */
package com.pelnelix.petkits.api;

import java.util.HashMap;
import java.util.Map;

public class TransactionMap {

    public static Map<String, String> mMaps = new HashMap<>();

    /**
     * The shared map is filled only when an instance is constructed.
     */
    public TransactionMap() {
        //用户
        mMaps.put("user", "1003");
    }

    public static String map(String transactionType) {
        String transactionCode = mMaps.get(transactionType);
        return transactionCode == null ? "" : transactionCode;
    }
}
