// Stand-in for this store's billing SDK, which cannot be had here: it consumes owned items locally.
package bazaar;

import store.StoreClient;

import java.util.ArrayList;
import java.util.List;

public class BazaarClient {

    public interface BazaarPurchaseListener {
        void onConsumeFinished(List<BazaarPurchaseItem> purchases, List<BazaarSkuDetails> skuDetails);
    }

    // The inventory no longer returns the items; the listener is called back on the main thread
    public void consumeAsync(final List<BazaarPurchaseItem> purchases, final BazaarPurchaseListener listener) {
        StoreClient.consume(purchases, new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchases, new ArrayList<BazaarSkuDetails>());
            }
        });
    }
}
