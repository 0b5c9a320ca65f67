/*
 * Mutable plan record of six strings: desc, duration, price, fixedPlanDays, validity and features.
 * Every field has both a getter and a setter, so an instance can be built and edited in code as
 * well as read. All values, price and durations included, are plain strings stored as given, with
 * no parsing, validation or range checks.
 */
package com.evsano.happily.Model;

public class plans {
    private String desc;
    private String duration;
    private String price;
    private String fixedPlanDays;
    private String validity;
    private String features;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFixedPlanDays() {
        return fixedPlanDays;
    }

    public void setFixedPlanDays(String fixedPlanDays) {
        this.fixedPlanDays = fixedPlanDays;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }
}
