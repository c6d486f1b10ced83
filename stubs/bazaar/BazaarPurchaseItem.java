// Stand-in for this store's billing SDK, which cannot be had here: an owned item.
package bazaar;

import store.StoreItem;

public class BazaarPurchaseItem extends StoreItem {
}
