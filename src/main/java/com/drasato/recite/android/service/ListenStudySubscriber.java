package com.drasato.recite.android.service;

import d.a.h_2;
import d.a.i_2;

class ListenStudySubscriber implements i_2<Object> {
    final ListenStudyService service;

    ListenStudySubscriber(ListenStudyService service) {
        this.service = service;
    }

    @Override
    public void a(h_2<Object> emitter) throws Exception {
        // The return value is discarded; this call runs before the value 1 is handed to the
        // emitter.
        service.getListenSetting();
        emitter.a(1);

    }
}
