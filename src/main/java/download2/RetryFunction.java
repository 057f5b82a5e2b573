/*
 * Decides, for retryWhen, whether a failed request is resubscribed. Each error is zipped with an
 * attempt number from 1 to maxRetries + 1. A connect or timeout error below the last number yields
 * a timer whose tick resubscribes; anything else passes on as the error that ends the stream.
 */
package download2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;

//接收 Throwable 类型的被压源
public class RetryFunction implements rx.functions.Func1<Observable<? extends Throwable>, Observable<?>> {
    private int maxRetries = 3;
    private long initialDelay = 3 * 1000;
    private long retryDelayStep = 3 * 1000;

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        // 将每个错误与其重试次数配对
        return observable.zipWith(Observable.range(1, maxRetries + 1),
                new rx.functions.Func2<Throwable, Integer, RetryInfo>() {
                    @Override
                    public RetryInfo call(Throwable throwable, Integer integer) {
                        return new RetryInfo(throwable, integer);
                    }
                })
                .flatMap(new rx.functions.Func1<RetryInfo, Observable<?>>() {
                    @Override
                    public Observable<?> call(RetryInfo retryInfo) {
                        //如果出现的异常是错误的，并且重试次数小于最大重试次数，那么就延迟重试
                        if ((retryInfo.error instanceof ConnectException
                                || retryInfo.error instanceof SocketTimeoutException
                                || retryInfo.error instanceof TimeoutException)
                                && retryInfo.retryCount < maxRetries + 1)
                            return Observable.timer(initialDelay + (retryInfo.retryCount - 1) * retryDelayStep,
                                    TimeUnit.MILLISECONDS);
                        return Observable.error(retryInfo.error);
                    }
                });
    }

    /**
     * Pairs an error with its attempt number for the flatMap step.
     */
    private class RetryInfo {
        private Throwable error;
        private int retryCount;

        public RetryInfo(Throwable throwable, int retryCount) {
            this.retryCount = retryCount;
            this.error = throwable;
        }
    }
}
