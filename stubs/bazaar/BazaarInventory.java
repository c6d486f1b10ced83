// Stand-in for this store's billing SDK, which cannot be had here: it starts with nothing owned and
// no prices (unpaid); only a test's own call fills it.
package bazaar;

import store.StoreInventory;

public class BazaarInventory extends StoreInventory<BazaarPurchaseItem, BazaarPriceInfo> {
}
