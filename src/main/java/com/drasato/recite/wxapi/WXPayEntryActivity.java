/*
 * Receives WeChat payment results. onCreate hands the launching Intent to a WeChat API object with
 * this activity as handler, and onResp acts only on pay responses. Success opens the
 * payment-success screen and clears the tracked payment activities. Code -1 opens the timeout
 * screen from the last order details kept in PayPrefs and clears them too. Code -2 only closes.
 */
package com.drasato.recite.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.lecipay.LeciPaySuccessActivity;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.dbsync.ActivityNavigator;

public class WXPayEntryActivity extends WXCallbackActivity{
	
	private IWXAPI wxApi;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Any exception during base setup or intent handling closes the activity rather than
            // crashing.
            super.onCreate(savedInstanceState);
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            finish();
        }
    }
	
	@Override
	public void onReq(BaseReq req) {	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of other types are ignored, and the activity stays open.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch(resp.errCode) {
			case 0:
                Intent i = new Intent(WXPayEntryActivity.this, LeciPaySuccessActivity.class);
                // REORDER_TO_FRONT brings an existing success screen forward rather than stacking
                // a second one.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
				PayActivityManager.getInstance().finishActivities();
				PayActivityManager.getInstance().clear();
                finish();
				break;
			case -1:
				// The product name is passed only when the stored last source is "2"; otherwise it
				// is null.
				if("2".equals(PayPrefs.getInstance().getLastFrom(this))){
					ActivityNavigator.openLeciPayTimeOut(this, PayPrefs.getInstance().getLastOrderId(this), PayPrefs.getInstance().getLastPrice(this), this.getResources().getString(R.string.pay_timeout),
							PayPrefs.getInstance().getLastFrom(this), PayPrefs.getInstance().getLastProductName(this));
				}else{
					ActivityNavigator.openLeciPayTimeOut(this, PayPrefs.getInstance().getLastOrderId(this), PayPrefs.getInstance().getLastPrice(this), this.getResources().getString(R.string.pay_timeout),
							PayPrefs.getInstance().getLastFrom(this), null);
				}
				PayActivityManager.getInstance().finishActivities();
				PayActivityManager.getInstance().clear();
				finish();
				break;
			// Cancellation closes this activity without clearing the tracked payment activities.
			case -2:
				finish();
			}
		}
	}
}
