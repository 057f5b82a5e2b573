/*
 * Receives an onError throwable or a BaseEntity with a non-zero code.
 */
package com.dratevex.apebase.api.rxjava;

public interface SubscriberOnErrorListener<T> {
    void onError(T httpException);
}
