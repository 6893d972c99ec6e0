/*
 * Stand-in for the Xiaomi Mimo ad SDK's ad types (not the real SDK).
 */
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_REWARDED_VIDEO
}
