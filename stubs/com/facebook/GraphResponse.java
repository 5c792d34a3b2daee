// Stands in for the Facebook SDK's GraphResponse (com.facebook): Facebook's Graph API is absent
// here; the answer is the object handed to the callback.
package com.facebook;

public final class GraphResponse {
    GraphResponse() {
    }
}
