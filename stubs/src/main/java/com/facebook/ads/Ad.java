// Stand-in for the Facebook Audience Network SDK (not served by any registry here): the ad a NativeAdListener call is about.
package com.facebook.ads;

/**
 * The real interface declares methods such as destroy; this one declares none.
 */
public interface Ad {
}
