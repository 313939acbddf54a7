/*
 * Upload callback that reads the server's JSON reply. Only a non-empty reply whose "code" is 0 is
 * passed on, as the raw string, to the UI thread through ImageDataRunnable; every other outcome
 * shows an upload-failure toast.
 */
package com.drasato.recite.android.ui.activity.team;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class GroupUploadCallback implements RequestCallback {

	final GroupActivity activity;

	GroupUploadCallback(GroupActivity groupActivity){
		activity=groupActivity;
	}

	@Override
	public void onStart2() {

	}

	@Override
	public void onFinish() {}

	@Override
	public void onError(Exception e) {
		UiHelper.showToast("上传失败");
	}

	@Override
	public void onSuccess(Serializable serializable) {}

	@Override
	public void onListSuccess(List<Serializable> list) {}

	@Override
	public void onJson(String json) {
		// An empty reply goes straight to the failure toast without any parsing.
		if (!StringUtils.isEmpty(json)) {
			try {
				JSONObject jsonResult = NBSJSONObjectInstrumentation.init(json);
				// optInt returns 0 when "code" is absent, so a reply with no code counts as
				// success.
				int code = jsonResult.optInt("code");
				if(code==0){

				}else{
					UiHelper.showToast("上传失败");
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				UiHelper.showToast("上传失败");
				return;
			}

			// The raw JSON string is handed on rather than the parsed object, so the runnable
			// parses it again.
			activity.runOnUiThread(new ImageDataRunnable(this, json));
		} else {
			UiHelper.showToast("上传失败");
		}

	}
}
