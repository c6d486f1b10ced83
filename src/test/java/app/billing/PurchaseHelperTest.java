/*
 * Checks PurchaseHelper against three store clients. Owned items must be consumed with one toast
 * each, an empty inventory must cause neither, and each store's price lookup must build a flat
 * array of {display price, normalized amount} pairs. The main looper is idled before asserting, so
 * anything posted there has run.
 */
package app.billing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bazaar.BazaarClient;
import bazaar.BazaarInventory;
import bazaar.BazaarPriceInfo;
import bazaar.BazaarPurchaseItem;

import cafebazaar.CafeBazaarClient;
import cafebazaar.CafeBazaarInventory;
import cafebazaar.CafeBazaarPriceInfo;
import cafebazaar.CafeBazaarPurchaseItem;

import iranapps.PriceInfo;
import iranapps.PurchaseClient;
import iranapps.PurchaseInventory;
import iranapps.PurchaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {

    @Test
    public void ownedItemsOfEachStoreAreConsumed() {
        PurchaseInventory iranApps = new PurchaseInventory();
        // Each store owns an item at a different index (1, 0 and 2), so consumption cannot depend
        // on one fixed position in the id arrays.
        iranApps.addPurchase(PurchaseHelper.subscriptionIds[1], new PurchaseItem());
        BazaarInventory bazaar = new BazaarInventory();
        bazaar.addPurchase(PurchaseHelper.skuIds[0], new BazaarPurchaseItem());
        CafeBazaarInventory cafeBazaar = new CafeBazaarInventory();
        cafeBazaar.addPurchase(PurchaseHelper.bazaarIds[2], new CafeBazaarPurchaseItem());

        PurchaseHelper.purchaseIranApps(new PurchaseClient(), iranApps);
        PurchaseHelper.purchaseBazaar(new BazaarClient(), bazaar);
        PurchaseHelper.purchaseCafeBazaar(new CafeBazaarClient(), cafeBazaar);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(iranApps.getPurchase(PurchaseHelper.subscriptionIds[1]));
        assertNull(bazaar.getPurchase(PurchaseHelper.skuIds[0]));
        assertNull(cafeBazaar.getPurchase(PurchaseHelper.bazaarIds[2]));
        // Three consumptions give three toasts with the same text, of which only the latest is
        // read.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("مصرف شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingOwnedMeansNoConsumeAndNoToast() {
        // An inventory with no purchases must neither consume nor show a toast.
        PurchaseHelper.purchaseBazaar(new BazaarClient(), new BazaarInventory());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void pricesArePairedWithTheirNormalizedAmounts() {
        // Pairs follow id order. Index 0 gives the rial text and "12000", with its digits
        // normalized and separators and words dropped. Index 1 has no entry. Index 2 gives "3500".
        BazaarInventory bazaar = new BazaarInventory();
        bazaar.addPriceInfo(PurchaseHelper.skuIds[0], new BazaarPriceInfo("۱۲٬۰۰۰ ریال"));
        bazaar.addPriceInfo(PurchaseHelper.skuIds[2], new BazaarPriceInfo("٣,٥٠٠ تومان"));
        // A missing id copies the first price
        assertArrayEquals(new String[]{"۱۲٬۰۰۰ ریال", "12000", "۱۲٬۰۰۰ ریال", "12000", "٣,٥٠٠ تومان", "3500"},
                PurchaseHelper.getBazaarPrices(bazaar));

        PurchaseInventory iranApps = new PurchaseInventory();
        // This price text has no digits, so its amount is "0".
        iranApps.addPriceInfo(PurchaseHelper.subscriptionIds[1], new PriceInfo("صفر"));
        // A missing first id is free, and later missing ids copy that
        assertArrayEquals(new String[]{"رایگان", "0", "صفر", "0", "رایگان", "0"},
                PurchaseHelper.getIranAppsPrices(iranApps));

        CafeBazaarInventory cafeBazaar = new CafeBazaarInventory();
        // Unlike the other two stores, a missing id here does not copy any neighbour's price.
        cafeBazaar.addPriceInfo(PurchaseHelper.bazaarIds[1], new CafeBazaarPriceInfo("5,000 ریال"));
        // A missing id gives "-" and "0"
        assertArrayEquals(new String[]{"-", "0", "5,000 ریال", "5000", "-", "0"},
                PurchaseHelper.getCafeBazaarPrices(cafeBazaar));
    }
}
