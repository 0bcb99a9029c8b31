// Stand-in for Google Mobile Ads (see README).
package com.google.android.gms.ads;

/**
 * Empty here, while the library's LoadAdError carries an error code and message.
 */
public class LoadAdError {
}
