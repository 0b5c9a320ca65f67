/*
 * Write-only record of an id, a plan_name and plan_days, all strings set through setters, with no
 * getters.
 */
package com.evsano.happily.Model;

public class Update_Payment {
    private String id;
    private String plan_name;
    private String plan_days;

    public void setId(String id) {
        this.id = id;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setPlan_days(String plan_days) {
        this.plan_days = plan_days;
    }
}
