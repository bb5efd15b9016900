/*
 * Observer whose four callbacks all do nothing, so subclasses override only what they need.
 */
package app.listener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ObservableAdapter<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable subscription) {

    }

    /**
     * Emitted values are dropped unless a subclass overrides this.
     */
    @Override
    public void onNext(T raw) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {
    }

}
