/*
 * Wraps a list of FeederPlan entries under the JSON key "data" for Gson round-trips. fromJson on
 * JSON without that key leaves data null, and the list passed in is stored as is, not copied.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class FeederPlanList implements Serializable {

    private List<FeederPlan> data;

    public FeederPlanList() {
    }

    public FeederPlanList(List<FeederPlan> data) {
        this.data = data;
    }

    public List<FeederPlan> getData() {
        return data;
    }

    public void setData(List<FeederPlan> data) {
        this.data = data;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static FeederPlanList fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, FeederPlanList.class);
    }
}
