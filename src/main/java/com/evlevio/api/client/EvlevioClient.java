/*
 * Sends a Query as an HTTP GET to the API and turns the reply into the query's result type or an
 * APIException. fetchTarget builds the URI from the base address, the app credentials, the query's
 * resource path and its parameters. fetch sends that request, reads the status, and either
 * deserializes the body through the query's TypeReference or maps the error to an exception. All
 * instances share one JAX-RS client.
 */
package com.evlevio.api.client;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.evlevio.api.exception.APIException;
import com.evlevio.api.query.Query;
import com.evlevio.api.util.JsonHelper;

import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class EvlevioClient {

    /**
     * Read from the evlevio.baseUri system property when each instance is created, falling back to
     * the built-in default.
     */
    private final String baseUri = System.getProperty("evlevio.baseUri", "https://api.evlevio.com/v1");
    /**
     * Registering the Jackson provider lets readEntity parse JSON error bodies into a Map.
     */
    private static final Client client = ClientBuilder.newBuilder().register(JacksonJsonProvider.class).build();
    private String appId;
    private String appKey;

    public EvlevioClient(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public <T> T fetch(Query<T> query) throws APIException {
        Invocation.Builder request = fetchTarget(query).request(MediaType.APPLICATION_JSON_TYPE);
        Response response = request.get();
        switch (response.getStatus()) {
            case 200:
                final String content = response.readEntity(String.class);
                return JsonHelper.getObjectFromJson(content, query.getTypeReference());
            case 400:
                throw new APIException.BadRequest(getErrorMessage(response));
            case 401:
                throw new APIException.AuthenticationFailure(getErrorMessage(response));
            case 402:
                throw new APIException.UnauthorizedAccess(getErrorMessage(response));
            case 429:
                throw new APIException.LimitExceeded(getErrorMessage(response));
            // Any other status, including other 2xx codes, throws the base APIException with the
            // HTTP reason phrase; for example, 404 gives Not Found.
            default:
                throw new APIException(response.getStatusInfo().getReasonPhrase());
        }
    }

    public <T> WebTarget fetchTarget(Query<T> query) {
        WebTarget target = client.target(baseUri)
                .queryParam("app_id", appId)
                .queryParam("app_key", appKey)
                .path(query.getResource());

        for (Map.Entry<String, String> entry : query.getParameters().entrySet()) {
            // WebTarget is immutable, so the result of each queryParam call must be kept.
            target = target.queryParam(entry.getKey(), entry.getValue());
        }

        return target;
    }

    private String getErrorMessage(Response response) {
        final Map<String, String> entity = response.readEntity(Map.class);
        return entity.get("message");
    }
}
