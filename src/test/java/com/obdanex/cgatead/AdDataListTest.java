/*
 * Checks how retAdTag weights its pick on a list of tags.
 */
package com.obdanex.cgatead;

import static org.junit.Assert.*;

import org.junit.Test;

public class AdDataListTest {
    @Test
    public void retAdTagChoosesEachTagByItsShareOfTheRates() {
        AdDataList tags = new AdDataList();
        // An empty list gives an empty string, and so does a list whose only rate is zero.
        assertEquals("", tags.retAdTag());
        tags.add(new AdData(0, "never", "zero"));
        assertEquals("", tags.retAdTag());
        tags.add(new AdData(3, "often", "three"));
        tags.add(new AdData(1, "seldom", "one"));
        int often = 0;
        for (int i = 0; i < 4000; i++) {
            String tag = tags.retAdTag();
            assertNotEquals("never", tag);
            often += tag.equals("often") ? 1 : 0;
        }
        // With rates 0, 3 and 1 the sum is 4, so about 3000 of the 4000 picks are expected to be
        // "often", within 200.
        assertEquals(3000, often, 200);
    }
}
