/*
 * Holds one ad tag: AdDataList.retAdTag uses distributionRate as its weight in a random pick and
 * returns jsTag when this tag is picked.
 */
package com.obdanex.cgatead;

/**
 * 広告タグ一件分のデータ
 */
public class AdData {
    int distributionRate;
    String jsTag;
    String name;

    public AdData(int distributionRate, String jsTag, String name) {
        this.distributionRate = distributionRate;
        this.jsTag = jsTag;
        this.name = name;
    }

    public void setJsTag(String jsTag) {
        this.jsTag = jsTag;
    }

    public void setDistributionRate(int distributionRate) {
        this.distributionRate = distributionRate;
    }
}
