/*
 * Tests RemoveAdActivity's subscription screen under Robolectric: its title, the plan button, the
 * up arrow, and the billing callbacks, which are called directly instead of through a store.
 * assertSubscribed ties three things together: the static getIsPurchased answer, the purchased
 * panel, and the billing layout, and the two views must always have opposite visibilities. owning
 * swaps in a BillingProcessor whose isPurchased answers from a fixed list, so a history restore
 * can be tested with chosen purchases.
 */
package com.mivoza.bibleKJV.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.mivoza.bibleKJV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdActivityTest {

    private static RemoveAdActivity open() {
        return Robolectric.buildActivity(RemoveAdActivity.class).setup().get();
    }

    // billing as the library would answer once its history is restored; set to owned by the tests alone
    private static BillingProcessor owning(RemoveAdActivity activity, final String... owned) {
        // Built with a null licence key and the activity as its handler; only isPurchased is
        // overridden. With no ids given, isPurchased is false for every product.
        return new BillingProcessor(activity, null, activity) {
            @Override
            public boolean isPurchased(String productId) {
                return Arrays.asList(owned).contains(productId);
            }
        };
    }

    private static void assertSubscribed(RemoveAdActivity activity, boolean subscribed) {
        assertEquals(subscribed, RemoveAdActivity.getIsPurchased(activity));
        assertEquals(subscribed ? View.VISIBLE : View.GONE, activity.findViewById(R.id.purchased).getVisibility());
        assertEquals(subscribed ? View.GONE : View.VISIBLE, activity.findViewById(R.id.layoutBilling).getVisibility());
    }

    @Test
    public void showsThePlansAndStartsNoBillingWithoutLicenceKey() {
        RemoveAdActivity activity = open();
        assertEquals("Subscription - Bible📖", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertSubscribed(activity, false);

        // Without a licence key the activity leaves bp null, so a plan click starts no purchase
        // and opens no screen.
        activity.findViewById(R.id.month).performClick();
        assertNull(activity.bp);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void subscribedSeesThePurchasedPanel() {
        // The preference is written before open, so the activity is subscribed from the moment it
        // is created.
        SplashActivityTest.subscribe();
        assertSubscribed(open(), true);
    }

    @Test
    public void upArrowGoesBack() {
        RemoveAdActivity activity = open();
        // android.R.id.home is the action bar's up arrow; handling it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseOfAPlanSubscribesAndOtherProductsDoNot() {
        RemoveAdActivity activity = open();
        // An unknown product id must change nothing and show no toast; product_id6 then subscribes
        // and the toast text is checked exactly.
        activity.onProductPurchased("another_product", null);
        assertSubscribed(activity, false);
        assertNull(ShadowToast.getLatestToast());

        activity.onProductPurchased(activity.getString(R.string.product_id6), null);
        assertSubscribed(activity, true);
        assertEquals("Successfully subscribed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoredHistorySubscribesOnlyWhenAPlanIsOwned() {
        RemoveAdActivity activity = open();
        // Restoring with nothing owned leaves the screen unsubscribed; owning product_id12 then
        // flips the same activity to subscribed in place.
        activity.bp = owning(activity);
        activity.onPurchaseHistoryRestored();
        assertSubscribed(activity, false);

        activity.bp = owning(activity, activity.getString(R.string.product_id12));
        activity.onPurchaseHistoryRestored();
        assertSubscribed(activity, true);
    }

    @Test
    public void billingErrorShowsItsCode() {
        RemoveAdActivity activity = open();
        // The error code is passed through into the toast, so 6 gives "Subscription failed 6".
        activity.onBillingError(6, null);
        assertEquals("Subscription failed 6", ShadowToast.getTextOfLatestToast());
    }
}
