/*
 * Observable source that calls the service's listen-setting getter on the subscribing thread. It
 * then emits the single value 1 so that downstream steps can run after that call.
 */
package com.drasato.recite.android.service;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;


class ListenStudySubscriber implements ObservableOnSubscribe<Object> {
    final ListenStudyService service;

    ListenStudySubscriber(ListenStudyService service) {
        this.service = service;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        service.getListenSetting();
        emitter.onNext(1);

    }
}
