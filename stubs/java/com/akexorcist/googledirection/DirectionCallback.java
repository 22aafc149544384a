/*
 * Stand-in for the Google Directions client library (com.akexorcist.googledirection, not served):
 * the callback a request answers to.
 */
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {
    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
