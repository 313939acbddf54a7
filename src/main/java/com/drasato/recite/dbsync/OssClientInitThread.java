package com.drasato.recite.dbsync;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;

class OssClientInitThread extends Thread {
    final Context context;
    final OSSCredentialProvider credentialProvider;
    final DbSyncManager owner;

    OssClientInitThread(DbSyncManager owner, Context context, OSSCredentialProvider credentialProvider) {
        this.owner = owner;
        this.context = context;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public void run() {
        super.run();
        // This class leaves owner.oss unset until the client is built here; other threads must not
        // assume it is ready.
        owner.oss = new OSSClient(context, "https://oss-cn-beijing.aliyuncs.com", credentialProvider);
        Log.e("oss_sync", "+++++++++++++++++++ xxx mOSS --- ");
    }
}
