// Stand-in for this store's billing SDK, which cannot be had here: it consumes owned items locally.
package cafebazaar;

import store.StoreClient;

import java.util.ArrayList;
import java.util.List;

public class CafeBazaarClient {

    public interface CafeBazaarPurchaseListener {
        void onConsumeFinished(List<CafeBazaarPurchaseItem> purchases, List<CafeBazaarSkuDetails> skuDetails);
    }

    // The inventory no longer returns the items; the listener is called back on the main thread
    public void consumeAsync(final List<CafeBazaarPurchaseItem> purchases, final CafeBazaarPurchaseListener listener) {
        StoreClient.consume(purchases, new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchases, new ArrayList<CafeBazaarSkuDetails>());
            }
        });
    }
}
