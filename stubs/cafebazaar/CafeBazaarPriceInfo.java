// Stand-in for this store's billing SDK, which cannot be had here: a product's price.
package cafebazaar;

import store.StorePrice;

public class CafeBazaarPriceInfo extends StorePrice {

    public CafeBazaarPriceInfo(String price) {
        super(price);
    }
}
