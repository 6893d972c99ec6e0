/*
 * Tests TPFSdkInfo's typed reads: strings read back as numbers and booleans, defaults for missing
 * or unreadable values, and JSON round trips through text and JSONObject, including a nested info.
 */
package com.telvonix.sdk.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TPFSdkInfoTest {
    @Test
    public void numbersAndBooleansStoredAsStringsAreReadBack() {
        TPFSdkInfo info = new TPFSdkInfo();
        // Values are put as strings, yet getInt and getBoolean parse them.
        info.put("ErrorCode", "5");
        info.put("NewAccount", "true");

        assertEquals(5, info.getInt("ErrorCode"));
        assertEquals(5, info.getInt("ErrorCode", -1));
        assertTrue(info.getBoolean("NewAccount"));
    }

    @Test
    public void missingOrUnreadableValuesGiveDefaults() {
        TPFSdkInfo info = new TPFSdkInfo("not json");
        // "not json" yields an empty info instead of throwing, and "abc" cannot be parsed as an
        // int.
        info.put("retcode", "abc");

        assertNull(info.getString("OrderId"));
        assertEquals("", info.getString("OrderId", ""));
        assertEquals(0, info.getInt("ErrorCode"));
        // The two-argument getInt returns the caller's default (-1), while the one-argument form
        // falls back to 0.
        assertEquals(-1, info.getInt("retcode", -1));
        assertFalse(info.getBoolean("NewAccount"));
        assertNull(info.getJson("order"));
    }

    @Test
    public void jsonTextAndObjectRoundTrip() {
        TPFSdkInfo order = new TPFSdkInfo();
        order.put("OrderId", "O1");
        TPFSdkInfo info = new TPFSdkInfo("{\"retcode\":0,\"order\":{\"status\":1}}");
        // A nested TPFSdkInfo must survive serializing, so that getJson can later read it as a
        // JSONObject.
        info.put("Extra", order);

        // The info goes text to info to JSONObject to info, and both constructors must give back
        // the same text.
        TPFSdkInfo copy = new TPFSdkInfo(new TPFSdkInfo(info.toString()).toJson());
        assertEquals(info.toString(), copy.toString());
        assertEquals(1, copy.getJson("order").optInt("status"));
        assertEquals("O1", copy.getJson("Extra").optString("OrderId"));
        copy.remove("Extra");
        assertFalse(copy.contains("Extra"));
    }
}
