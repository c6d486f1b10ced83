// Stand-in for this store's billing SDK, which cannot be had here: a product's price.
package iranapps;

import store.StorePrice;

public class PriceInfo extends StorePrice {

    public PriceInfo(String price) {
        super(price);
    }
}
