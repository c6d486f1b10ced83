// Stand-in for this store's billing SDK, which cannot be had here: an owned item.
package iranapps;

import store.StoreItem;

public class PurchaseItem extends StoreItem {
}
