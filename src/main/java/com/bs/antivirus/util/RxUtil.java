package com.bs.antivirus.util;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switches for the presenters and AppsManager: work off the main thread, results on it.
 */
public class RxUtil {

    /**
     * Work on the io pool, results on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> observable) {
                // subscribeOn decides where the upstream work runs. observeOn moves only the
                // emissions, so downstream operators and the subscriber run on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Work on the single shared thread, results on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelperSingleThread() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> observable) {
                // Schedulers.single() runs its work one job at a time on one thread, so flows
                // using this helper run strictly in order.
                return observable.subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
