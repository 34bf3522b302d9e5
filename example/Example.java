/*
 * Sends a product search, prints the hit count and each product's title with its offer price
 * range, then fetches and prints the offers (store name and sale price) of the first product
 * listed; an APIException from either call prints its message and ends the process with status 1.
 */
import com.evlevio.api.client.EvlevioClient;
import com.evlevio.api.exception.APIException;
import com.evlevio.api.models.Offer;
import com.evlevio.api.models.OffersResponse;
import com.evlevio.api.models.Product;
import com.evlevio.api.models.ProductsResponse;
import com.evlevio.api.query.QueryOffers;
import com.evlevio.api.query.QueryProducts;

// Searches products by a term, then lists the first product's offers.
// Arguments: app id, app key, search term.
public class Example {

    public static void main(String[] args) {
        EvlevioClient client = new EvlevioClient(args[0], args[1]);
        try {
            ProductsResponse found = client.fetch(new QueryProducts().withQuery(args[2]));
            System.out.println(found.count + " products");
            for (Product product : found.products) {
                System.out.println(product.title + "  " + product.offersPriceRange);
            }
            // Without this check get(0) would throw on an empty result; in that case only the
            // count line is printed.
            if (!found.products.isEmpty()) {
                OffersResponse offers = client.fetch(new QueryOffers(found.products.get(0).id));
                System.out.println("Offers for " + found.products.get(0).title + ":");
                for (Offer offer : offers.offers) {
                    System.out.println("  " + offer.storeName + "  " + offer.price.salePrice);
                }
            }
        } catch (APIException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }
}
