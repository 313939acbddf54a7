/*
 * Runs SDK and database setup off the main thread after ApplicationRecite.onCreate starts it. In
 * order, it sets up the testing SDK, the NBS agent with location off, the database operator
 * manager, then the city picker with its city and province data, each given the application
 * context.
 */
package com.drasato.recite.android.application;

import cn.evrorio.analysis.TestinApi;

import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.networkbench.agent.impl.NBSAppAgent;
import com.drasato.recite.db.DbOperatorManager;

class SdkInitThread extends Thread {

    final ApplicationRecite app;

    SdkInitThread(ApplicationRecite app) {
        this.app = app;
    }

    @Override
    public void run() {
        // Thread.run with no Runnable does nothing, so this call has no effect.
        super.run();
        TestinApi.init(app.getApplicationContext(), "YOUR_TESTIN_APP_KEY");

        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
                .withLocationServiceEnabled(false)
                .startInApplication(app.getApplicationContext());

        DbOperatorManager.getInstance().init(app.getApplicationContext());

        CityPickerView.getInstance().init(app.getApplicationContext());
        CityListLoader.getInstance().loadCityData(app.getApplicationContext());
        CityListLoader.getInstance().loadProData(app.getApplicationContext());
    }

}
