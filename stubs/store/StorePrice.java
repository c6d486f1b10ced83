// Stand-in shared by the three stores' billing SDK stand-ins: a product's price as the store shows it.
package store;

public class StorePrice {
    private final String price;

    public StorePrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
