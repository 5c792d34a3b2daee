// Stands in for the Facebook SDK's FacebookException (com.facebook): Facebook's service is absent
// here.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
