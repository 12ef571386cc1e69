/*
 * Holder for one subscription plan row, with its id, name, short description, amount and status.
 * All of them are strings, so any sum, comparison or status test must parse them first.
 */
package com.bralario.tribaldating.model;

/**
 * One subscription plan as listed by subscriptionPlans.
 */
public class upgrade_subscription {

    String subscriptionid;
    String plan_name;
    String sort_description;
    /**
     * Text, not a number, so a price must be parsed before it can be compared or added.
     */
    String amount;
    /**
     * Stored as the raw string of the row; this class gives it no meaning.
     */
    String status;

    public String getSubscriptionid() {
        return subscriptionid;
    }

    public void setSubscriptionid(String subscriptionid) {
        this.subscriptionid = subscriptionid;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getSort_description() {
        return sort_description;
    }

    public void setSort_description(String sort_description) {
        this.sort_description = sort_description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
