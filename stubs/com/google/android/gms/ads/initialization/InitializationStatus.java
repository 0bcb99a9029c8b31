// Stand-in for Google Mobile Ads (see README).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
