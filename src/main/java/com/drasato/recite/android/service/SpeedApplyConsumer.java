/*
 * Consumer that ignores the emitted item and sets the service speed to the speed in its current
 * listen setting, which is read again on each call.
 */
package com.drasato.recite.android.service;

import io.reactivex.functions.Consumer;


class SpeedApplyConsumer implements Consumer<Object> {
    final ListenStudyService service;

    SpeedApplyConsumer(ListenStudyService service) {
        this.service = service;
    }

    @Override
    public void accept(Object obj) throws Exception {
        service.setSpeed(service.getListenSetting().getSpeed());
    }
}
