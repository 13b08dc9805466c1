package com.welvelio.adsplugin.ads.entity;

/**
 * One entry of the "data" list of the stored ad unit metrics. A lower order is a better unit.
 */
public class AppAdUnitMetrics {
    public String ad_id;
    /**
     * An unset order is 0, which ranks ahead of any positive order.
     */
    public int order;
}
