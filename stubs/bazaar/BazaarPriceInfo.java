// Stand-in for this store's billing SDK, which cannot be had here: a product's price.
package bazaar;

import store.StorePrice;

public class BazaarPriceInfo extends StorePrice {

    public BazaarPriceInfo(String price) {
        super(price);
    }
}
