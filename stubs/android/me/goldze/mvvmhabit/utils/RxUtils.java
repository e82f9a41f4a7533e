// Stand-in for MVVMHabit's RxUtils: lifecycle binding and io/main-thread scheduling for Observables.
package me.goldze.mvvmhabit.utils;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {
    private RxUtils() {
    }

    /**
     * Ends the stream when the given activity or fragment (any LifecycleOwner, also when passed as
     * its Context) is destroyed. Anything else gives nothing to bind, and the stream passes through.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(Object lifecycle) {
        // Other objects pass through here; MVVMHabit throws IllegalArgumentException for a context
        // that is not a LifecycleProvider.
        if (!(lifecycle instanceof LifecycleOwner)) {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> upstream) {
                    return upstream;
                }
            };
        }
        final Lifecycle owner = ((LifecycleOwner) lifecycle).getLifecycle();
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Only destruction ends the stream here; MVVMHabit goes through RxLifecycle, which
                // ends it at the event opposite the one current on subscribing, such as pause
                // after resume.
                return upstream.takeUntil(destroyed(owner));
            }
        };
    }

    private static Observable<Object> destroyed(final Lifecycle lifecycle) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onNext(Lifecycle.Event.ON_DESTROY);
                    return;
                }
                final GenericLifecycleObserver observer = new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            emitter.onNext(event);
                        }
                    }
                };
                lifecycle.addObserver(observer);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        lifecycle.removeObserver(observer);
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }

    /** Subscribes on the io scheduler and delivers on the main thread. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
