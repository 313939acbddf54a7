package com.drasato.recite.net;

import android.provider.Settings;

import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.crash.ReciteException;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.RegistBackModel;
import com.drasato.recite.models.model.LoginInfoPack;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.vmodel.BaseInfoPack;
import com.drasato.recite.service.AccountService;
import com.drasato.recite.service.LoginApi;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.service.VocabularyManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.core.base.data.cache.SystemCache;
import app.core.base.exception.ModelException;
import app.network.volley.VolleyManager;
import server.ReciteServer;

import java.io.Serializable;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's request path against the replacement server: NetRequestDispatcher signs and sends
 * through VolleyManager, NetResponseHandler parses the envelope; an expired ticket is refreshed
 * and the parked request replayed, and a refused refresh ends in the re-login toast; a guest's
 * refused request reaches its caller. A post without a header map carries its fields, and is sent
 * again after a refresh like any other parked request.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRequestDispatcherTest {
    private static ReciteServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // DomainConfig reads the same setting once, so a value set earlier in this JVM is kept.
        if (System.getProperty(ReciteServer.SERVER_PROPERTY) == null) {
            ServerSocket socket = new ServerSocket(0);
            System.setProperty(ReciteServer.SERVER_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
            socket.close();
        }
        server = ReciteServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void visitorLoginThenWordBookList() throws Exception {
        LoginInfoPack login = visitorLogin("device-a");
        assertEquals(0, login.getCode());
        assertTrue(login.getData().getUser().getUid() > 0);

        Result books = new Result();
        VocabularyManager.getInstance().fetchVocabularyList(0, books);
        VocabularyListModel list = (VocabularyListModel) books.await();
        assertEquals(0, list.getCode());
        assertFalse(list.getData().getDataVocabulary().isEmpty());
    }

    @Test
    public void expiredTicketIsRefreshedAndReplayed() throws Exception {
        LoginInfoPack login = visitorLogin("device-b");
        String refreshToken = login.getData().getTicket().getRefreshToken();
        SystemCache.getInstance().putString("expired-ticket", "tiket");

        Result books = new Result();
        VocabularyManager.getInstance().fetchVocabularyList(0, books);
        VocabularyListModel list = (VocabularyListModel) books.await();
        assertEquals(0, list.getCode());
        assertFalse("expired-ticket".equals(SystemCache.getInstance().getSyncedString("tiket")));
        assertFalse(refreshToken.equals(SystemCache.getInstance().getSyncedString("refreshToken")));

        // The used refresh token no longer counts: the app reports the expiry and logs out.
        SystemCache.getInstance().putString("expired-ticket", "tiket");
        SystemCache.getInstance().putString(refreshToken, "refreshToken");
        Result refused = new Result();
        VocabularyManager.getInstance().fetchVocabularyList(0, refused);
        refused.await();
        assertTrue(refused.error instanceof ReciteException);
        assertEquals("token失效 需要重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestsRefusedRequestIsReported() throws Exception {
        // No stored user, an old ticket still cached: the server refuses it, and a guest has no ticket to refresh.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-c");
        UserSession.getInstance().clear();
        SystemCache.getInstance().putString("expired-ticket", "tiket");
        Result books = new Result();
        VocabularyManager.getInstance().fetchVocabularyList(0, books);
        try {
            books.await();
        } catch (AssertionError refused) {
            // await reports any error but the re-login one as a failure; the caller's error is read below.
        }
        assertTrue("no answer to the guest", books.done);
        assertTrue(String.valueOf(books.error), books.error instanceof ModelException);
        assertEquals("TicketInvalid", ((ModelException) books.error).getErrorModel().getErrorCode());
    }

    @Test
    public void postWithoutHeadersCarriesItsFields() throws Exception {
        // USER_REGIST goes out as the post that takes no header map: its fields must reach the server.
        visitorLogin("device-e");
        Result code = new Result();
        LoginApi.getInstance().requestSecurityCode("13900000069", code);
        code.await();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phoneNum", "13900000069");
        params.put("verificationCode", server.accounts.sentCode("13900000069"));
        params.put("passWord", "secret69");
        Result registered = new Result();
        NetRequestDispatcher.dispatchRequest(ApiEndpoint.USER_REGIST, params, registered, RegistBackModel.class);
        assertEquals(0, ((RegistBackModel) registered.await()).getData().getErrorCode());
    }

    @Test
    public void parkedRequestWithoutHeadersIsSentAgain() throws Exception {
        // A post without headers of its own is refused for its ticket (twice: Volley retries it once by itself);
        // after the refresh it is sent again and answered.
        visitorLogin("device-d");
        final AtomicInteger calls = new AtomicInteger();
        server.route("/v1/test/refused", 0, call -> {
            if (calls.getAndIncrement() < 2) {
                throw new ReciteServer.ApiException(401, "TicketInvalid", "请先登录");
            }
            return ReciteServer.ok(null);
        });
        Result result = new Result();
        VolleyManager.getInstance(RuntimeEnvironment.getApplication()).post(DomainConfig.getInstance().getSecureBaseUrl() + "/v1/test/refused",
                new HashMap<String, String>(), new NetResponseHandler(result, BaseInfoPack.class));
        Serializable answer = result.await();
        assertNotNull(String.valueOf(result.error), answer);
        assertEquals(3, calls.get());
    }

    /** The visitor login as the app does it: device passport, then loginByDevice; saved as LoginInfoCallback saves it. */
    private static LoginInfoPack visitorLogin(String androidId) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        Result result = new Result();
        AccountService.getInstance().requestDevicePassport(result);
        LoginInfoPack pack = (LoginInfoPack) result.await();
        SystemCache.getInstance().putString(pack.getData().getTicket().getTicket(), "tiket");
        SystemCache.getInstance().putString(pack.getData().getTicket().getRefreshToken(), "refreshToken");
        UserSession.getInstance().saveUserJson(JsonUtils.toJson(pack.getData()));
        return pack;
    }

    static class Result implements RequestCallback {
        Serializable value;
        Exception error;
        boolean done;

        Serializable await() throws Exception {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no answer from the server", done);
            if (value == null && !(error instanceof ReciteException)) {
                throw new AssertionError("request failed", error);
            }
            return value;
        }

        public void onFinish() {
        }

        public void onStart2() {
        }

        public void onSuccess(Serializable serializable) {
            value = serializable;
            done = true;
        }

        public void onListSuccess(List<Serializable> datalist) {
            done = true;
        }

        public void onError(Exception e) {
            error = e;
            done = true;
        }

        public void onJson(String json) {
        }
    }
}
