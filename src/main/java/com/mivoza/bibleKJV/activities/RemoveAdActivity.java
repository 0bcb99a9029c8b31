/*
 * Shows a subscription screen with three plans and records any successful subscription as one
 * boolean in the default SharedPreferences. The splash screens read that boolean through the
 * static getIsPurchased to decide whether to show ads. onCreate hides the plan layout if the flag
 * is already set, then builds a BillingProcessor only when a license key is present and wires each
 * plan button to subscribe. The library reports back asynchronously through the IBillingHandler
 * callbacks, which set the flag and swap the plan layout for the purchased view. onActivityResult
 * forwards results to the processor, and onDestroy releases it.
 */
package com.mivoza.bibleKJV.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.mivoza.bibleKJV.R;

public class RemoveAdActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Preference key for the purchase flag, shared by all three plans, so buying any one of them
     * sets the same flag; the shown code only ever writes true to it.
     */
    private static String PRODUCT_ID_BOUGHT1 = "item_1_bought";

    LinearLayout layoutBilling,purchased;
    /**
     * Stays null when the license string is empty, because onCreate returns before creating it.
     */
    BillingProcessor bp;
    private Button startBilling,startBilling6,startBilling12;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remove_ad);

        TextView tv_name = findViewById(R.id.name);
        tv_name.setText("Subscription - Bible📖");

        setStatusBarColor(getResources().getColor(R.color.degradado2));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutBilling = findViewById(R.id.layoutBilling);
        purchased = findViewById(R.id.purchased);

        startBilling = findViewById(R.id.month);
        startBilling6 = findViewById(R.id.sixmonth);
        startBilling12 = findViewById(R.id.year);

        // check if item is already bought
        if (getIsPurchased(this)) {
            // This check runs before the license-key check, so a stored flag still hides the plans
            // when billing cannot be set up.
            purchased.setVisibility(View.VISIBLE);
            layoutBilling.setVisibility(View.GONE);
        }

        String base64EncodedPublicKey = getResources().getString(R.string.google_play_license);

        // billing needs a license key
        if (base64EncodedPublicKey == null || base64EncodedPublicKey.equals("")) {
            // Returning here leaves bp null and the three buttons without listeners, so tapping a
            // plan does nothing.
            return;
        }

        bp = new BillingProcessor(this, base64EncodedPublicKey, this);

        // Refreshes the processor's record of owned purchases from the billing service, so later
        // isPurchased checks reflect subscriptions made elsewhere.
        bp.loadOwnedPurchasesFromGoogle();

        // Each button subscribes to a different plan, with the id read from string resources at
        // tap time. The outcome arrives later through onProductPurchased or onBillingError, not
        // from this call.
        startBilling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Una llamada para procesar el mensaje de seleccion de compra
                bp.subscribe(RemoveAdActivity.this,PRODUCT_ID());
            }
        });

        startBilling6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Una llamada para procesar el mensaje de seleccion de compra
                bp.subscribe(RemoveAdActivity.this,PRODUCT_ID6());
            }
        });

        startBilling12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Una llamada para procesar el mensaje de seleccion de compra
                bp.subscribe(RemoveAdActivity.this,PRODUCT_ID12());
            }
        });

        // if already bought
        if (getIsPurchased(this)) {
            // This repeats the earlier check but adds a toast, and it is reached only when billing
            // was set up, so no toast appears when the key is missing.
            purchased.setVisibility(View.VISIBLE);
            layoutBilling.setVisibility(View.GONE);
            Toast.makeText(this, "already subscribed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (productId.equals(PRODUCT_ID())) {
            setIsPurchased(true, this);
            // This reads back the value just written. apply() updates the in-memory preferences at
            // once, so the check sees true even before the disk write finishes.
            if (getIsPurchased(this)) {
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);
            }

            Toast.makeText(this, "Successfully subscribed", Toast.LENGTH_SHORT).show();
        }

        if (productId.equals(PRODUCT_ID6())) {
            setIsPurchased(true, this);
            if (getIsPurchased(this)) {
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);
            }

            Toast.makeText(this, "Successfully subscribed", Toast.LENGTH_SHORT).show();
        }

        if (productId.equals(PRODUCT_ID12())) {
            setIsPurchased(true, this);
            if (getIsPurchased(this)) {
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);
            }

            Toast.makeText(this, "Successfully subscribed", Toast.LENGTH_SHORT).show();
        }
        Log.v("INFO", "Subscription made");
    }

    @Override
    public void onPurchaseHistoryRestored() {

        if (bp.isPurchased(PRODUCT_ID())) {
            // show purchase
            setIsPurchased(true, this);
            if (getIsPurchased(this)) {
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);
            }

            Log.v("INFO", "Subscription restored");
            Toast.makeText(this, "Subscription successfully acquired", Toast.LENGTH_LONG).show();
            if (dialog != null) dialog.cancel();
            Toast.makeText(this, "configuration restore, purchase success", Toast.LENGTH_LONG).show();
        }

        if (bp.isPurchased(PRODUCT_ID6())) {
            // show purchase
            setIsPurchased(true, this);
            if (getIsPurchased(this)) {
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);
            }

            Log.v("INFO", "Subscription restored");
            Toast.makeText(this, "Subscription successfully acquired", Toast.LENGTH_LONG).show();
            if (dialog != null) dialog.cancel();
            Toast.makeText(this, "configuration restore, purchase success", Toast.LENGTH_LONG).show();
        }

        if (bp.isPurchased(PRODUCT_ID12())) {
            // show purchase
            setIsPurchased(true, this);
            if (getIsPurchased(this)) {
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);
            }

            Log.v("INFO", "Subscription restored");
            Toast.makeText(this, "Subscription successfully acquired", Toast.LENGTH_LONG).show();
            if (dialog != null) dialog.cancel();
            Toast.makeText(this, "configuration restore, purchase success", Toast.LENGTH_LONG).show();
        }

        Log.v("INFO", "Refurbished purchase");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(this, "Subscription failed " + errorCode, Toast.LENGTH_LONG).show();
        Log.v("INFO", "Error");
    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * apply() writes to disk asynchronously, so the new value is visible in memory immediately but
     * may not yet be persisted if the process dies.
     */
    public void setIsPurchased(boolean isPurchased, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PRODUCT_ID_BOUGHT1, isPurchased);
        editor.apply();
    }

    /**
     * Static so the splash activities can query the flag without an instance; returns false when
     * the key was never written.
     */
    public static boolean getIsPurchased(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PRODUCT_ID_BOUGHT1, false);
    }

    /**
     * The same resource supplies the id both for subscribing and for matching callbacks, so
     * changing it changes both.
     */
    private String PRODUCT_ID() {
        return getResources().getString(R.string.product_id);
    }
    private String PRODUCT_ID6() {
        return getResources().getString(R.string.product_id6);
    }
    private String PRODUCT_ID12() {
        return getResources().getString(R.string.product_id12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result back so the processor can finish the purchase flow that subscribe
        // started.
        bp.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Null check needed because bp is never created when the license key is empty.
        if (bp != null) bp.release();
        super.onDestroy();
    }

    public void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21. The system-bar flag is needed for the
        // color to be drawn, and on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //Home button action
        if (id == android.R.id.home) {
            // Makes the toolbar's up arrow behave exactly like the system back button.
            onBackPressed(); return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
}
