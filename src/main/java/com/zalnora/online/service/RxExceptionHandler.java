/*
 * Supplies a transformer that replaces any error in an API Observable with the ResponseThrowable
 * built by MyException.handleException.
 */
package com.zalnora.online.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class RxExceptionHandler{
    public static  ObservableTransformer errorTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // onErrorResumeNext swaps the failure for a new error, so onError always receives
                // a ResponseThrowable, while normal items pass through untouched.
                return upstream.onErrorResumeNext(new ErrorFunction());
            }
        };
    }


    private static class ErrorFunction<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) {
            return Observable.error(MyException.handleException(throwable));
        }
    }
}
