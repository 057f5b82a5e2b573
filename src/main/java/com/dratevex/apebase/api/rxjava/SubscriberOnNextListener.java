/*
 * Receives results whose BaseEntity code is 0, from BaseSubscriber.onNext.
 */
package com.dratevex.apebase.api.rxjava;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
