package com.drasato.recite.android.service;

import d.a.d.d_2;

class SpeedApplyConsumer implements d_2<Object> {
    final ListenStudyService service;

    SpeedApplyConsumer(ListenStudyService service) {
        this.service = service;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The incoming value is ignored; the speed is always re-read from the listen setting.
        service.setSpeed(service.getListenSetting().getSpeed());
    }
}
