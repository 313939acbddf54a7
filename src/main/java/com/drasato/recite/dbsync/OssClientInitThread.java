/*
 * Builds the OSS client on a separate thread and stores it in the owner's oss field. The endpoint
 * is the secure alternate URL from DomainConfig. The field is assigned only at the end of run, so
 * code that reads owner.oss must wait until this thread has finished.
 */
package com.drasato.recite.dbsync;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.drasato.recite.config.configs.DomainConfig;

class OssClientInitThread extends Thread {
    final Context context;
    final OSSCredentialProvider credentialProvider;
    final DbSyncManager owner;
    final ClientConfiguration conf;

    OssClientInitThread(DbSyncManager owner, Context context, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.conf = conf;
        this.owner = owner;
        this.context = context;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public void run() {
        super.run();
        String endpoint = DomainConfig.getInstance().getSecureAltUrl();
        conf.setIpWithHeader(endpoint.replaceFirst("^https?://", ""));
        owner.oss = new OSSClient(context, endpoint, credentialProvider, conf);
        Log.e("oss_sync", "+++++++++++++++++++ xxx mOSS --- ");
    }
}
