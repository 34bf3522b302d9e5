/*
 * Parses a JSON string and converts only its top-level "response" member into the requested
 * generic type, wrapping parse failures in APIException.
 */
package com.evlevio.api.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.evlevio.api.exception.APIException;

import java.io.IOException;

public class JsonHelper {
    /**
     * Shared by all calls; unknown fields in the payload are ignored rather than failing
     * conversion.
     */
    private static final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T getObjectFromJson(String content, TypeReference<T> typeReference) throws APIException {
        try {
            JsonNode root = mapper.readTree(content);
            // The rest of the envelope is discarded.
            JsonNode responseNode = root.get("response");
            return mapper.convertValue(responseNode, typeReference);
        } catch (IOException ex) {
            // Malformed JSON surfaces here, keeping only the parser's message.
            throw new APIException("Unable to parse json " + ex.getMessage());
        }
    }
}
