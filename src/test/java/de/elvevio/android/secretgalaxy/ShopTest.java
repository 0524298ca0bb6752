/*
 * Tests the shop on fresh storage against a local AccountServer, whose url reaches the app through
 * the accountserver.url system property. Each test launches MainActivity, opens the shop or the
 * coins screen, and checks the ICU counter, the purchased scenarios and the snackbar texts. A
 * purchase is either recorded in BillingClient before launch or made with a redeem code.
 * BillingClient keeps products and purchases in static fields, so tearDown empties them after
 * stopping the server.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import accountserver.AccountServer;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The shop, reached from the main menu: packs from billing, the rewarded ad and redeem codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class ShopTest {

    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer().start();
        System.setProperty("accountserver.url", server.url());
        LocalizationUtil.locale = Locale.getDefault();
        Screen.freshStorage();
        // Starting the tutorial makes every launch open the main menu instead of the tutorial.
        new ProfileManager(RuntimeEnvironment.getApplication()).notifyStartedScenario("tutorial");
    }

    @After
    public void tearDown() throws Exception {
        Screen.close();
        server.stop();
        // the stand-in keeps recorded purchases in static state; later tests must not see them
        for (String name : new String[] {"products", "purchases"}) {
            Field field = BillingClient.class.getDeclaredField(name);
            field.setAccessible(true);
            Object held = field.get(null);
            // Each field holds either a Map or a List; both are emptied in place.
            if (held instanceof Map) ((Map<?, ?>) held).clear(); else ((List<?>) held).clear();
        }
    }

    @Test
    public void packsShowBillingsPriceAndARecordedPurchaseUnlocksOnce() {
        MainActivity activity = Screen.launch();
        Screen.click(R.id.shop);
        View pack = row(0);
        assertEquals("Frontier pack", ((TextView) pack.findViewById(R.id.title)).getText().toString());
        assertEquals("The Frontier scenario and 5 ICU.", ((TextView) pack.findViewById(R.id.description)).getText().toString());
        // With no purchase recorded, the pack shows n/a as its price and its buy button is
        // disabled.
        assertEquals("n/a", ((TextView) pack.findViewById(R.id.price)).getText().toString());
        assertFalse(pack.findViewById(R.id.purchase).isEnabled());
        assertFalse(Screen.texts(activity).contains("10 ICU"));
        Screen.close();

        // The next launch must pick up the recorded purchase. The 3 starting ICU plus the pack's 5
        // give 8, and frontier counts as purchased.
        BillingClient.recordPurchaseForTest("pack_frontier");
        activity = Screen.launch();
        shows("Thanks for your purchase (pack_frontier)");
        assertEquals("8", Screen.text(R.id.icu));
        assertTrue(activity.getScenarioManager().hasPurchased("frontier"));
        Screen.click(R.id.shop);
        // Now a price is shown, yet the owned pack can't be bought again.
        assertEquals("0.99", ((TextView) row(0).findViewById(R.id.price)).getText().toString());
        assertFalse(row(0).findViewById(R.id.purchase).isEnabled());
        Screen.close();

        // A third launch must not grant the purchase again, so the balance stays 8.
        Screen.launch();
        assertEquals("8", Screen.text(R.id.icu));
    }

    @Test
    public void rewardedAdStaysDisabledWithoutAnAd() {
        Screen.launch();
        Screen.click(R.id.get_coins);
        Screen.settle(3000);
        // After 3 s with no ad, the ad button stays disabled, and leaving keeps the 3 ICU.
        assertFalse(Screen.waitFor(R.id.mobile_ads).isEnabled());
        Screen.click(R.id.leave);
        assertEquals("3", Screen.text(R.id.icu));
    }

    @Test
    public void redeemCodeUnlocksItsPackOnce() {
        MainActivity activity = Screen.launch();
        Screen.click(R.id.shop);
        // Empty and unknown codes fail. The valid code wrapped in spaces still succeeds, so
        // surrounding spaces are ignored.
        redeem("");
        shows("Purchase failed (unknown code)");
        redeem("STARTER-0000");
        shows("Purchase failed (unknown code)");
        redeem(" STARTER-7Q2X ");
        shows("Thanks for your purchase (pack_frontier)");
        assertEquals("8", Screen.text(R.id.icu));
        assertTrue(activity.getScenarioManager().hasPurchased("frontier"));

        Screen.click(R.id.shop);
        // Redeeming the same code again fails and leaves the balance at 8.
        redeem("STARTER-7Q2X");
        shows("Purchase failed (code already used)");
        assertEquals(8, activity.getProfileManager().getIcu());
    }

    private static View row(int position) {
        return ((RecyclerView) Screen.waitFor(R.id.rv_show_packs)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void redeem(String code) {
        Screen.click(R.id.code);
        ((EditText) Screen.waitFor(R.id.the_entered_code)).setText(code);
        // check_code is pressed without a settle, so the caller's shows loop does the waiting.
        Screen.waitFor(R.id.check_code).performClick();
    }

    /** Runs the app until a snackbar (or any view) shows the text, at most 10 s. */
    private static void shows(String text) {
        // Polls in 50 ms steps, at most 200 of them, which is the 10 s bound. On failure, the
        // message lists the texts that were shown.
        for (int i = 0; i < 200 && !Screen.texts(Screen.launched()).contains(text); i++) Screen.settle(50);
        assertTrue(text + " " + Screen.texts(Screen.launched()), Screen.texts(Screen.launched()).contains(text));
    }
}
