package com.obdanex.cgatead;

import java.util.ArrayList;
import java.util.Random;

/**
 * 取得した広告タグの一覧
 */
public class AdDataList extends ArrayList<AdData> {
    private final Random random = new Random();

    /**
     * Picks one tag at random, each with the chance of its distribution_rate in the sum of all.
     * Returns "" when there is no tag or no rate above zero.
     */
    public String retAdTag() {
        int sum = 0;
        for (AdData adData : this) {
            sum += adData.distributionRate;
        }
        if (sum <= 0) {
            return "";
        }
        int r = random.nextInt(sum);
        for (AdData adData : this) {
            r -= adData.distributionRate;
            if (r < 0) {
                return adData.jsTag;
            }
        }
        return "";
    }
}
