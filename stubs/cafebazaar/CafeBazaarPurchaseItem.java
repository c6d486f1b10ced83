// Stand-in for this store's billing SDK, which cannot be had here: an owned item.
package cafebazaar;

import store.StoreItem;

public class CafeBazaarPurchaseItem extends StoreItem {
}
