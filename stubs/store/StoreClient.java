// Stand-in shared by the three stores' billing SDK stand-ins: consuming, which the real stores do
// on their servers.
package store;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class StoreClient {

    // Marks the items consumed, then runs the callback on the main thread
    public static void consume(List<? extends StoreItem> items, Runnable callback) {
        for (StoreItem item : items) {
            item.consumed = true;
        }
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
