// A stand-in for the Evlevio API server, for the tests and the example: not the real service.
// It serves GET /v1/... from stubs/catalog.json on the loopback address, answering {"response": ...}
// on success and {"message": "..."} with the error status on failure.

import com.evlevio.api.models.Brand;
import com.evlevio.api.models.Category;
import com.evlevio.api.models.Offer;
import com.evlevio.api.models.OffersResponse;
import com.evlevio.api.models.PricesResponse;
import com.evlevio.api.models.Product;
import com.evlevio.api.models.Store;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EvlevioApiStub {

    static final int PAGE_SIZE = 2;
    private static final ObjectMapper mapper = new ObjectMapper();

    static class App {
        public String id;
        public String key;
        public List<String> plan;
        public int limit;
        int calls;
    }

    static class Catalog {
        public List<App> apps;
        public List<Brand> brands;
        public List<Store> stores;
        public List<Category> categories;
        public List<Product> products;
        public List<PricesResponse> prices;
    }

    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Catalog catalog;

    private EvlevioApiStub(Catalog catalog) {
        this.catalog = catalog;
        Map<Integer, String> storeNames = catalog.stores.stream().collect(Collectors.toMap(s -> s.id, s -> s.name));
        for (Product product : catalog.products) {
            product.offersCount = product.offers.size();
            product.offersPriceRange = String.format("%.2f - %.2f", lowestPrice(product),
                    product.offers.stream().mapToDouble(o -> o.price.salePrice).max().orElse(0));
            for (Offer offer : product.offers) {
                offer.storeName = storeNames.get(offer.storeId);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Evlevio API stand-in on http://localhost:" + server.getAddress().getPort() + "/v1");
    }

    public static HttpServer start(int port) throws IOException {
        EvlevioApiStub stub = new EvlevioApiStub(mapper.readValue(new File("stubs/catalog.json"), Catalog.class));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1", stub::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> body;
        try {
            body = Collections.singletonMap("response", answer(exchange.getRequestURI().getPath().substring(3).split("/"),
                    parameters(exchange.getRequestURI().getRawQuery())));
        } catch (Failure failure) {
            status = failure.status;
            body = Collections.singletonMap("message", failure.getMessage());
        }
        byte[] bytes = mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, String> parameters(String rawQuery) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            parameters.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return parameters;
    }

    // path: "", resource[, productId[, resource]]
    private Object answer(String[] path, Map<String, String> q) {
        App app = catalog.apps.stream().filter(a -> a.id.equals(q.get("app_id")) && a.key.equals(q.get("app_key")))
                .findFirst().orElseThrow(() -> new Failure(401, "Authentication failed: unknown app_id or app_key"));
        String resource = path.length > 3 ? path[3] : path.length > 1 ? path[1] : "";
        if (!app.plan.contains(resource)) {
            throw new Failure(402, "Your plan does not cover " + resource);
        }
        if (++app.calls > app.limit) {
            throw new Failure(429, "Call limit of " + app.limit + " reached");
        }
        switch (resource) {
            case "brands":
                return catalog.brands.stream().filter(b -> named(b.name, q)).collect(Collectors.toList());
            case "stores":
                return catalog.stores.stream().filter(s -> named(s.name, q)).collect(Collectors.toList());
            case "categories":
                return catalog.categories;
            case "products":
                return path.length == 2 ? search(q) : view(product(path[2]), q);
            case "offers":
                OffersResponse offers = new OffersResponse();
                offers.offers = product(path[2]).offers.stream()
                        .filter(o -> given(q.get("storeId"), v -> o.storeId == Integer.parseInt(v))).collect(Collectors.toList());
                offers.count = offers.offers.size();
                return offers;
            default:
                return prices(product(path[2]), q);
        }
    }

    private static boolean named(String name, Map<String, String> q) {
        return given(q.get("query"), v -> name.toLowerCase().contains(v.toLowerCase()));
    }

    private static boolean given(String value, Predicate<String> test) {
        return value == null || test.test(value);
    }

    private static List<Integer> ids(String commaList) {
        return Arrays.stream(commaList.split(",")).map(Integer::valueOf).collect(Collectors.toList());
    }

    private static double lowestPrice(Product product) {
        return product.offers.stream().mapToDouble(o -> o.price.salePrice).min().orElse(0);
    }

    private static <T> List<T> page(List<T> all, int pageNumber) {
        return all.subList(Math.min(all.size(), (pageNumber - 1) * PAGE_SIZE), Math.min(all.size(), pageNumber * PAGE_SIZE));
    }

    private Product product(String id) {
        return catalog.products.stream().filter(p -> p.id.equals(id)).findFirst()
                .orElseThrow(() -> new Failure(404, "No product " + id));
    }

    private Map<String, Object> search(Map<String, String> q) {
        if (Collections.disjoint(q.keySet(), Arrays.asList("query", "url", "upc", "mpn", "sku", "storeId", "brandId", "categoryId"))) {
            throw new Failure(400, "Give at least one of query, url, upc, mpn, sku, storeId, brandId or categoryId");
        }
        double start = Double.parseDouble(q.getOrDefault("startPrice", "0"));
        double end = Double.parseDouble(q.getOrDefault("endPrice", "Infinity"));
        boolean priced = q.containsKey("startPrice") || q.containsKey("endPrice");
        List<Product> found = new ArrayList<>();
        for (Product p : catalog.products) {
            if (named(p.title, q)
                    && given(q.get("upc"), v -> v.equals(p.upc))
                    && given(q.get("mpn"), v -> v.equals(p.mpn))
                    && given(q.get("brandId"), v -> ids(v).contains(p.brandId))
                    && given(q.get("categoryId"), v -> Arrays.asList(p.categoryIdPath.split(">")).contains(v))
                    && given(q.get("offersCount"), v -> p.offers.size() >= Integer.parseInt(v))
                    && given(q.get("priceChange"), v -> priceChanged(p, v.equals("PRICE_INCREASED") ? 1 : -1))
                    && given(q.get("url"), v -> p.offers.stream().anyMatch(o -> v.equals(o.productUrl)))
                    && given(q.get("sku"), v -> p.offers.stream().anyMatch(o -> v.equals(o.sku)))
                    && given(q.get("storeId"), v -> p.offers.stream().anyMatch(o -> ids(v).contains(o.storeId)))
                    && given(q.get("availability"), v -> p.offers.stream().anyMatch(o -> v.equals(o.availability)))
                    && given(q.get("priceHistoryAvailable"),
                            v -> p.offers.stream().anyMatch(o -> o.priceHistoryAvailable == Boolean.parseBoolean(v)))
                    && (!priced || p.offers.stream().anyMatch(o -> o.price.salePrice >= start && o.price.salePrice <= end))) {
                found.add(p);
            }
        }
        String sortBy = q.getOrDefault("sortBy", "");
        if (sortBy.startsWith("PRICE_")) {
            Comparator<Product> byPrice = Comparator.comparingDouble(EvlevioApiStub::lowestPrice);
            found.sort(sortBy.equals("PRICE_HIGH_TO_LOW") ? byPrice.reversed() : byPrice);
        } else if (sortBy.equals("MOST_RECENT")) {
            found.sort(Comparator.comparingLong((Product p) -> p.offers.stream().mapToLong(o -> o.lastRecordedAt).max().orElse(0)).reversed());
        }
        int pageNumber = Integer.parseInt(q.getOrDefault("pageNumber", "1"));
        Map<String, Object> response = new HashMap<>();
        response.put("count", found.size());
        response.put("pageNumber", pageNumber);
        response.put("products", page(found, pageNumber));
        return response;
    }

    // sign 1: the last sale price is above the one before; -1: below it
    private boolean priceChanged(Product product, int sign) {
        return catalog.prices.stream().filter(h -> h.id.equals(product.id) && h.prices.size() > 1).anyMatch(h ->
                Double.compare(h.prices.get(h.prices.size() - 1).salePrice, h.prices.get(h.prices.size() - 2).salePrice) == sign);
    }

    private static ObjectNode view(Product product, Map<String, String> q) {
        String view = q.getOrDefault("view", "catalog");
        int pageNumber = Integer.parseInt(q.getOrDefault("pageNumber", "1"));
        ObjectNode node = view.equals("offers") ? mapper.createObjectNode().put("id", product.id) : mapper.valueToTree(product);
        node.remove("offers");
        if (!view.equals("catalog")) {
            node.set("offers", mapper.valueToTree(page(product.offers, pageNumber)));
        }
        return node.put("pageNumber", pageNumber);
    }

    private PricesResponse prices(Product product, Map<String, String> q) {
        int storeId = q.containsKey("storeId") ? Integer.parseInt(q.get("storeId")) : product.offers.get(0).storeId;
        PricesResponse history = catalog.prices.stream().filter(h -> h.id.equals(product.id) && h.storeId == storeId).findFirst()
                .orElseThrow(() -> new Failure(404, "No price history for " + product.id + " at store " + storeId));
        String[] categoryIds = product.categoryIdPath.split(">");
        history.brandId = product.brandId;
        history.categoryId = Integer.parseInt(categoryIds[categoryIds.length - 1]);
        return history;
    }
}
