/*
 * A process-wide event bus. One RxBus instance is created when Holder is first used and wraps a
 * serialized PublishProcessor; post pushes any object into it. Subscribers get only items posted
 * after they subscribe, either all of them or only those of a given class.
 */
package com.bs.antivirus.event;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {
    public final FlowableProcessor<Object> mBus;

    /**
     * PublishProcessor只会把在订阅发生的时间点之后的数据发射给观察者
     */
    private RxBus() {
        // toSerialized serializes onNext calls, so post may be called from several threads at
        // once.
        mBus = PublishProcessor.create().toSerialized();
    }

    public static RxBus get() {
        return Holder.getBus();
    }

    public static class Holder {
        public static final RxBus BUS = new RxBus();

        public static RxBus getBus() {
            return BUS;
        }
    }

    public boolean hasSubscribers() {
        return mBus.hasSubscribers();
    }

    public Flowable<Object> toFlowable() {
        return mBus;
    }

    /**
     * 提供了一个新的事件,单一类型
     */
    public void post(Object o) {
        mBus.onNext(o);
    }

    public <T> Flowable<T> toFlowable(Class<T> tClass) {
        // ofType drops items that are not instances of tClass and casts the rest; for example,
        // toFlowable(ResultEvent.class) sees only ResultEvent posts.
        return mBus.ofType(tClass);
    }

}
