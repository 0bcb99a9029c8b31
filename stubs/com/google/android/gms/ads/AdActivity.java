// Stand-in for Google Mobile Ads (see README).
// The blank ad screen: the user closes it with back.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
