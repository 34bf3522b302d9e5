/*
 * Starts the stub HTTP server once for the class, points the client at it through the
 * evlevio.baseUri system property, and checks each query type against the fixed data the stub
 * loads from stubs/catalog.json. The stub's status codes 401, 402, 429 and 400 are expected back
 * as the matching APIException subclasses, and a 404 as the base class. The validation test never
 * reaches the server.
 */
import com.evlevio.api.client.EvlevioClient;
import com.evlevio.api.exception.APIException;
import com.evlevio.api.models.Brand;
import com.evlevio.api.models.Category;
import com.evlevio.api.models.OffersResponse;
import com.evlevio.api.models.Price;
import com.evlevio.api.models.PricesResponse;
import com.evlevio.api.models.Product;
import com.evlevio.api.models.ProductsResponse;
import com.evlevio.api.models.Store;
import com.evlevio.api.query.Query;
import com.evlevio.api.query.QueryBrands;
import com.evlevio.api.query.QueryCategories;
import com.evlevio.api.query.QueryOffers;
import com.evlevio.api.query.QueryPrices;
import com.evlevio.api.query.QueryProduct;
import com.evlevio.api.query.QueryProducts;
import com.evlevio.api.query.QueryStores;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

// The library's jobs, run through the stand-in API server of stubs/ on a free loopback port.
public class EvlevioClientTest {

    private static HttpServer server;
    private static EvlevioClient client;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Port 0 asks the OS for any free port; the port actually bound is read back from the
        // server's address on the next line.
        server = EvlevioApiStub.start(0);
        // The /v1 suffix matches the stub's context path, and the property is set before the
        // shared client is built below.
        System.setProperty("evlevio.baseUri", "http://localhost:" + server.getAddress().getPort() + "/v1");
        client = new EvlevioClient("demo-app", "demo-key");
    }

    @AfterClass
    public static void stopStandIn() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void searchesProductsByFiltersSortedAndPaged() throws APIException {
        ProductsResponse found = client.fetch(new QueryProducts().withQuery("headphones").withStoreIds(Arrays.asList(1, 2))
                .withSortedBy(Query.SortedBy.PRICE_LOW_TO_HIGH).withPageNumber(2));
        // Three products match, and with the stub's page size of 2, page 2 is the sublist from
        // index 2 to 3, so only the third-cheapest product remains.
        assertEquals(3, found.count);
        assertEquals(2, found.pageNumber);
        assertEquals(Arrays.asList("Zenith Studio Headphones"), found.products.stream().map(p -> p.title).collect(Collectors.toList()));
    }

    @Test
    public void fetchesOneProductInAViewWithAPageOfOffers() throws APIException {
        Product product = client.fetch(new QueryProduct("p1").withView(Query.View.OFFERS_CATALOG).withPageNumber(2));
        assertEquals("Acme Wireless Headphones", product.title);
        assertEquals(2, product.pageNumber);
        // The stub pages offers two at a time as well, so page 2 holding only o13 means p1 has
        // three offers in this view.
        assertEquals(Arrays.asList("o13"), product.offers.stream().map(o -> o.id).collect(Collectors.toList()));
        // The CATALOG view's answer carries no offers field, so the model's offers list is left
        // null.
        assertNull(client.fetch(new QueryProduct("p1").withView(Query.View.CATALOG)).offers);
    }

    @Test
    public void fetchesAProductsOffersAtOneStore() throws APIException {
        OffersResponse offers = client.fetch(new QueryOffers("p1").withStoreId(3));
        assertEquals(1, offers.count);
        assertEquals("Gadget Market", offers.offers.get(0).storeName);
    }

    @Test
    public void fetchesAProductsPriceHistoryAtAStore() throws APIException {
        PricesResponse history = client.fetch(new QueryPrices("p1").withStoreId(3));
        assertEquals("p1", history.id);
        assertEquals(3, history.storeId);
        // Brand and category ids come from the product, not from the stored price history: the
        // stub copies brandId and takes the last id of categoryIdPath, so "10>11" gives 11.
        assertEquals(1, history.brandId);
        assertEquals(11, history.categoryId);
        assertEquals(Arrays.asList(65.0, 62.0), history.prices.stream().map(p -> p.salePrice).collect(Collectors.toList()));
    }

    @Test
    public void searchesBrandsByName() throws APIException {
        // Matching "ZEN" to Zenith depends on the stub comparing names in lower case as
        // substrings.
        List<Brand> brands = client.fetch(new QueryBrands().withBrandName("ZEN"));
        assertEquals(Arrays.asList("Zenith"), brands.stream().map(b -> b.name).collect(Collectors.toList()));
    }

    @Test
    public void fetchesCategories() throws APIException {
        List<Category> categories = client.fetch(new QueryCategories());
        assertEquals(Arrays.asList("10", "10>11", "10>12"), categories.stream().map(c -> c.idPath).collect(Collectors.toList()));
    }

    @Test
    public void searchesStoresByName() throws APIException {
        List<Store> stores = client.fetch(new QueryStores().withStoreName("town"));
        assertEquals(Arrays.asList("Tech Town"), stores.stream().map(s -> s.name).collect(Collectors.toList()));
    }

    @Test
    public void turnsErrorStatusesIntoTheMatchingAPIException() throws APIException {
        APIException wrongKey = failure(new EvlevioClient("demo-app", "wrong-key"), new QueryBrands());
        assertEquals(APIException.AuthenticationFailure.class, wrongKey.getClass());
        assertEquals("Authentication failed: unknown app_id or app_key", wrongKey.getMessage());
        EvlevioClient brandsOnly = new EvlevioClient("brands-app", "brands-key");
        assertEquals(APIException.UnauthorizedAccess.class, failure(brandsOnly, new QueryStores()).getClass());
        brandsOnly.fetch(new QueryBrands());
        assertEquals(APIException.LimitExceeded.class, failure(brandsOnly, new QueryBrands()).getClass());
        // With no search parameter at all the stub answers 400.
        assertEquals(APIException.BadRequest.class, failure(client, new QueryProducts()).getClass());
        APIException unknown = failure(client, new QueryProduct("p9"));
        // For this 404 the test expects the base class with the message "Not Found", not the
        // stub's body text.
        assertEquals(APIException.class, unknown.getClass());
        assertEquals("Not Found", unknown.getMessage());
    }

    @Test
    public void queriesRefuseNonPositiveNumbersAndNullLists() {
        // Each case fails while the query is being built, so no request is sent.
        assertThrows(IllegalArgumentException.class, () -> new QueryOffers("p1").withStoreId(0));
        assertThrows(IllegalArgumentException.class, () -> new QueryPrices("p1").withStoreId(-1));
        assertThrows(IllegalArgumentException.class, () -> new QueryProduct("p1").withPageNumber(0));
        assertThrows(IllegalArgumentException.class, () -> new QueryProducts().withPageNumber(0));
        assertThrows(IllegalArgumentException.class, () -> new QueryProducts().withCategoryId(0));
        assertThrows(IllegalArgumentException.class, () -> new QueryProducts().withStartPrice(0));
        assertThrows(IllegalArgumentException.class, () -> new QueryProducts().withEndPrice(-1));
        assertThrows(IllegalArgumentException.class, () -> new QueryProducts().withStoreIds(Arrays.asList(1, 0)));
        assertThrows(IllegalArgumentException.class, () -> new QueryProducts().withBrandIds(Arrays.asList(-2)));
        assertThrows(NullPointerException.class, () -> new QueryProducts().withStoreIds(null));
        assertThrows(NullPointerException.class, () -> new QueryProducts().withBrandIds(null));
        assertThrows(NullPointerException.class, () -> new QueryStores().withStoreName(null));
    }

    @Test
    public void fetchTargetPutsCredentialsAndParametersOnTheResourceUrl() {
        URI uri = client.fetchTarget(new QueryProducts().withBrandIds(Arrays.asList(1, 3)).withQuery("phone")).getUri();
        assertEquals("/v1/products", uri.getPath());
        List<String> parameters = Arrays.asList(uri.getQuery().split("&"));
        // Exactly four pairs: the two credentials plus the two parameters set, with the brand id
        // list joined by commas; containsAll makes the check independent of parameter order.
        assertEquals(4, parameters.size());
        assertTrue(parameters.containsAll(Arrays.asList("app_id=demo-app", "app_key=demo-key", "brandId=1,3", "query=phone")));
    }

    private static APIException failure(EvlevioClient client, Query<?> query) {
        try {
            client.fetch(query);
        } catch (APIException e) {
            return e;
        }
        // fail throws AssertionError, so the return below only satisfies the compiler.
        fail("no APIException for " + query.getResource());
        return null;
    }
}
