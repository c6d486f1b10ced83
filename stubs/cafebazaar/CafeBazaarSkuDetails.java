// Stand-in for this store's billing SDK, which cannot be had here: a product's details, which
// the app does not read.
package cafebazaar;

public class CafeBazaarSkuDetails {
}
