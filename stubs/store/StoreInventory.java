// Stand-in shared by the three stores' billing SDK stand-ins: what the user owns and the prices,
// both empty (unpaid) until a test's own call fills them.
package store;

import java.util.HashMap;
import java.util.Map;

public class StoreInventory<I extends StoreItem, P extends StorePrice> {
    private final Map<String, I> purchases = new HashMap<>();
    private final Map<String, P> prices = new HashMap<>();

    public void addPurchase(String sku, I item) {
        purchases.put(sku, item);
    }

    public void addPriceInfo(String sku, P price) {
        prices.put(sku, price);
    }

    // null when the sku is not owned or was consumed
    public I getPurchase(String sku) {
        I item = purchases.get(sku);
        return item == null || item.consumed ? null : item;
    }

    public P getPriceInfo(String sku) {
        return prices.get(sku);
    }
}
