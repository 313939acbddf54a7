package com.drasato.recite.dbsync;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;

import app.core.base.data.cache.SystemCache;

/**
 * Signs the object-store requests of DbSyncManager for the logged-in user: the OSS signature
 * (HMAC-SHA1 of the request's content) keyed by the user's ticket, which names the user to the
 * server holding the objects.
 */
class OssCredentialProvider extends OSSCustomSignerCredentialProvider {

    final DbSyncManager owner;

    OssCredentialProvider(DbSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public String signContent(String content) {
        String ticket = SystemCache.getInstance().getString("tiket");
        return OSSUtils.sign(ticket, ticket, content);
    }
}
