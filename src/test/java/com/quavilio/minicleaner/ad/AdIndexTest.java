package com.quavilio.minicleaner.ad;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * J19, J20: the ad type indexes tell a banner from a full-screen ad.
 */
public class AdIndexTest {
    @Test
    public void fullScreenIndexDiffersFromBannerIndex() {
        assertNotEquals(AdIndex.BANNER, AdIndex.FULL_SCREEN);
    }
}
