/*
 * Holds product id arrays for three in-app billing clients (PurchaseClient, BazaarClient,
 * CafeBazaarClient) and does two jobs for each. The purchase methods consume every owned item
 * whose id is in that client's id array. The price methods build a price array from that client's
 * inventory. Each purchase method reads an inventory the caller has already loaded and passes a
 * non-empty batch to consumeAsync with a static listener that shows a toast when consuming
 * finishes. Each price method returns two strings per id: the raw price and a digits-only form
 * from normalizePrice.
 */
package app.billing;

import android.widget.Toast;

import ir.drararia.SmartSahife.G;

import java.util.ArrayList;
import java.util.List;

import iranapps.PriceInfo;
import iranapps.PurchaseClient;
import iranapps.PurchaseInventory;
import iranapps.PurchaseItem;
import iranapps.SkuDetails;

import bazaar.BazaarClient;
import bazaar.BazaarInventory;
import bazaar.BazaarPriceInfo;
import bazaar.BazaarPurchaseItem;
import bazaar.BazaarSkuDetails;

import cafebazaar.CafeBazaarClient;
import cafebazaar.CafeBazaarInventory;
import cafebazaar.CafeBazaarPriceInfo;
import cafebazaar.CafeBazaarPurchaseItem;
import cafebazaar.CafeBazaarSkuDetails;

import util.AppUtils;

public class PurchaseHelper {

    /**
     * Each price method walks one of these three-entry arrays in order, so pair k of its result
     * belongs to entry k: getIranAppsPrices uses subscriptionIds, getBazaarPrices skuIds and
     * getCafeBazaarPrices bazaarIds.
     */
    public static final String[] planNames = new String[]{"SmartSahife", "Discount", "Reagent"};
    public static final String[] skuIds = new String[]{"smart_sahife_premium", "smart_sahife_discount", "smart_sahife_reagent"};
    public static final String[] marketIds = new String[]{"SmartSahifeIranApps", "SmartSahife_Discount", "SmartSahife_Reagent"};
    public static final String[] bazaarIds = new String[]{"SmartSahife_Premium", "SmartSahife_Discount", "SmartSahife_Reagent"};
    public static final String[] subscriptionIds = new String[]{"SmartSahife_Premium", "SmartSahife_Discount", "SmartSahife_Reagent"};
    /**
     * codes, publicKeys, tokens and requestCodes each have ten entries, so any index from 0 to 9
     * is valid in all four.
     */
    public static final String[] codes = new String[]
            {"",
                    "",
                    "",
                    "",
                    "110010000",
                    "110010001",
                    "0",
                    "110010010",
                    "110010011",
                    "110010100"};
    public static final String[] publicKeys = new String[]
            {"",
                    "",
                    "",
                    "",
                    "PUBLIC_KEY_PLACEHOLDER_4",
                    "PUBLIC_KEY_PLACEHOLDER_5",
                    "",
                    "PUBLIC_KEY_PLACEHOLDER_7",
                    "PUBLIC_KEY_PLACEHOLDER_8",
                    "PUBLIC_KEY_PLACEHOLDER_9"};
    public static final String[] tokens = new String[]{"",
            "",
            "",
            "",
            "DEVELOPER_PAYLOAD_PLACEHOLDER",
            "DEVELOPER_PAYLOAD_PLACEHOLDER",
            "",
            "DEVELOPER_PAYLOAD_PLACEHOLDER",
            "DEVELOPER_PAYLOAD_PLACEHOLDER",
            "DEVELOPER_PAYLOAD_PLACEHOLDER"};
    public static final int[] requestCodes = new int[]
            {1,
                    2,
                    3,
                    4,
                    10004,
                    10005,
                    5,
                    10007,
                    10008,
                    10009};

    /**
     * Each of the three consume listeners overrides only onConsumeFinished and shows the same long
     * toast through G.appContext, whatever lists it receives.
     */
    private static BazaarClient.BazaarPurchaseListener  consumeListener= new BazaarClient.BazaarPurchaseListener() {
        @Override
        public void onConsumeFinished(List<BazaarPurchaseItem> purchases, List<BazaarSkuDetails> sku_list) {
            Toast.makeText(G.appContext,"مصرف شد",Toast.LENGTH_LONG).show();
        }
    };


    private static CafeBazaarClient.CafeBazaarPurchaseListener cafeConsumeListener =
            new CafeBazaarClient.CafeBazaarPurchaseListener() {
                @Override
                public void onConsumeFinished(List<CafeBazaarPurchaseItem> list, List<CafeBazaarSkuDetails> list1) {
                    Toast.makeText(G.appContext,"مصرف شد",Toast.LENGTH_LONG).show();
                }
            };

    private static PurchaseClient.PurchaseListener iranAppsConsumeListener =
            new PurchaseClient.PurchaseListener() {
                @Override
                public void onConsumeFinished(List<PurchaseItem> list, List<SkuDetails> list1) {
                    Toast.makeText(G.appContext,"مصرف شد",Toast.LENGTH_LONG).show();
                }
            };

    /**
     * Nothing is bought here. Each id in subscriptionIds is looked up in the inventory, and ids
     * with no owned purchase come back null and are skipped. The owned items are consumed together
     * in one asynchronous call.
     */
    public static void purchaseIranApps(PurchaseClient purchaseClient, PurchaseInventory iranAppsInventory) {
        List<PurchaseItem> purchases = new ArrayList<>();
        for (String sku : subscriptionIds) {
            PurchaseItem item = iranAppsInventory.getPurchase(sku);
            if (item != null) {
                purchases.add(item);
            }
        }
        // When nothing is owned, consumeAsync is never called, so no toast appears.
        if (!purchases.isEmpty())
            purchaseClient.consumeAsync(purchases, iranAppsConsumeListener);
    }

    /**
     * Returns six strings for the three subscriptionIds, laid out as raw price then normalized
     * price per id: index 2k is the display text and 2k+1 the digits-only amount.
     */
    public static String[] getIranAppsPrices(PurchaseInventory iranAppsInventory) {
        List<String> prices = new ArrayList<>();

        for (String sku : subscriptionIds) {

            PriceInfo skuDetails = iranAppsInventory.getPriceInfo(sku);
            String amount;
            if (skuDetails != null) {
                amount = skuDetails.getPrice();
                prices.add(amount);
            } else {
                // missing sku: reuse the first entry's price, or mark it as free
                if (prices.size() > 0) {
                    // Every earlier id added two entries, so a non-empty list holds at least two
                    // and index 1 exists. It is the first id's normalized amount, which is
                    // normalized again below. Example: a first price of "12,000" gives "12,000"
                    // and "12000", and a missing second id then adds "12,000" and "12000".
                    prices.add(prices.get(0));
                    amount = prices.get(1);
                } else {
                    // When the first id is missing, the raw slot gets the word that normalizePrice
                    // maps to 0, and the amount starts as "0".
                    prices.add("رایگان");
                    amount = "0";
                }
            }
            // Runs on every branch before the digits-only form is appended, so each id always adds
            // exactly two entries.
            amount = AppUtils.normalizeText(amount);

            prices.add(normalizePrice(amount));
        }
        return prices.toArray(new String[0]);
    }

    /**
     * Same consume flow as purchaseIranApps, but keyed by skuIds and reported through
     * consumeListener.
     */
    public static void purchaseBazaar(BazaarClient bazaarClient, BazaarInventory bazaarInventory) {

        List<BazaarPurchaseItem> purchases = new ArrayList<>();
        for (String sku : skuIds) {
            BazaarPurchaseItem item = bazaarInventory.getPurchase(sku);
            if (item != null) {
                purchases.add(item);
            }
        }
        if (!purchases.isEmpty())
            bazaarClient.consumeAsync(purchases, consumeListener);
    }

    /**
     * Mirrors getIranAppsPrices over skuIds, with two entries per id and the same fallbacks for a
     * missing id.
     */
    public static String[] getBazaarPrices(BazaarInventory bazaarInventory) {
        List<String> prices = new ArrayList<>();

        for (String sku : skuIds) {

            BazaarPriceInfo skuDetails = bazaarInventory.getPriceInfo(sku);
            String amount;
            if (skuDetails != null) {
                amount = skuDetails.getPrice();
                prices.add(amount);
            } else {
                // missing sku: reuse the first entry's price, or mark it as free
                if (prices.size() > 0) {
                    prices.add(prices.get(0));
                    amount = prices.get(1);
                } else {
                    prices.add("رایگان");
                    amount = "0";
                }
            }
            amount = AppUtils.normalizeText(amount);

            prices.add(normalizePrice(amount));
        }
        return prices.toArray(new String[0]);
    }


    // strips currency words and separators so only the numeric amount remains
    private static String normalizePrice(String amount) {
        // Spaces are removed first, so the later replacements match text with no gaps. For
        // example, "12,000" with a trailing currency word becomes "12000". Only these literal
        // strings are removed, so any other characters pass through unchanged.
        return amount
                .replace(" ", "")
                .replace("ریال", "")
                .replace("ریال", "")
                .replace("تومان", "")
                .replace("صفر", "0")
                .replace("رایگان", "0")
                .replace(",", "")
                .replace("٬", "");
    }

    /**
     * Consumes owned items looked up by bazaarIds; otherwise the same as the other two purchase
     * methods.
     */
    public static void purchaseCafeBazaar(CafeBazaarClient cafeBazaarClient, CafeBazaarInventory cafeBazaarInventory) {
        List<CafeBazaarPurchaseItem> purchases = new ArrayList<>();
        for (String sku : bazaarIds) {
            CafeBazaarPurchaseItem item = cafeBazaarInventory.getPurchase(sku);
            if (item != null) {
                purchases.add(item);
            }
        }
        if (!purchases.isEmpty())
            cafeBazaarClient.consumeAsync(purchases, cafeConsumeListener);
    }


    /**
     * Unlike the other price methods, there is no fallback to the first price. A missing id yields
     * the pair "-" and "0", so the layout still has two entries per id.
     */
    public static String[] getCafeBazaarPrices(CafeBazaarInventory cafeInventory) {
        List<String> prices = new ArrayList<>();
        for (String sku : bazaarIds) {

            CafeBazaarPriceInfo skuDetails = cafeInventory.getPriceInfo(sku);
            String amount;
            if (skuDetails != null) {
                amount = skuDetails.getPrice();
                prices.add(amount);
                // Normalization runs only when the inventory returned price info.
                amount = AppUtils.normalizeText(amount);
                prices.add(normalizePrice(amount));
            } else {
                prices.add("-");
                prices.add("0");
            }

        }
        return prices.toArray(new String[0]);
    }

}
