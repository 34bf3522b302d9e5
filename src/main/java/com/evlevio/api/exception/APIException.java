/*
 * Checked exceptions that EvlevioClient.fetch throws for failed requests. The base class covers
 * statuses with no subclass and carries the HTTP reason phrase. Each subclass matches one mapped
 * status and carries the message field of the error body, and catching APIException covers them
 * all.
 */
package com.evlevio.api.exception;

public class APIException extends Exception {
    public APIException(String message) {
        super(message);
    }

    // 400
    public static class BadRequest extends APIException {
        public BadRequest(String message) {
            super(message);
        }
    }

    // 401
    public static class AuthenticationFailure extends APIException {
        public AuthenticationFailure(String message) {
            super(message);
        }
    }

    // 402
    public static class UnauthorizedAccess extends APIException {
        public UnauthorizedAccess(String message) {
            super(message);
        }
    }

    // 429
    public static class LimitExceeded extends APIException {
        public LimitExceeded(String message) {
            super(message);
        }
    }
}
