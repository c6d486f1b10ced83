// Stand-in shared by the three stores' billing SDK stand-ins: an owned item, until consumed.
package store;

public class StoreItem {
    boolean consumed;
}
