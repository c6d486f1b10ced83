// Stand-in for this store's billing SDK, which cannot be had here: it consumes owned items locally.
package iranapps;

import store.StoreClient;

import java.util.ArrayList;
import java.util.List;

public class PurchaseClient {

    public interface PurchaseListener {
        void onConsumeFinished(List<PurchaseItem> purchases, List<SkuDetails> skuDetails);
    }

    // The inventory no longer returns the items; the listener is called back on the main thread
    public void consumeAsync(final List<PurchaseItem> purchases, final PurchaseListener listener) {
        StoreClient.consume(purchases, new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchases, new ArrayList<SkuDetails>());
            }
        });
    }
}
