/*
 * Lets the user submit a memory method (a name and a short content text) and lists existing
 * methods, all through the MethodUploadService singleton. onCreate applies the skin view and may
 * show a tip dialog. It then binds the views, prefills the method name from the "word" intent
 * extra, prepares the upload dialog, watches the content field and starts loading the list. Both
 * the title's tvMenu click and btOnclick go through submit, which uploads only after validateInput
 * passes. Upload results go to UploadResultCallback, and the fetched list goes to
 * MethodListCallback.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.ViewListEmpty;
import com.drasato.recite.models.vmodel.MethodItemModel;
import com.drasato.recite.android.ui.views.adapter.MethodListAdapter;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.data.service.MethodUploadService;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.NetworkTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class UploadMethodActivity extends BaseActivity implements View.OnClickListener {


    MainTitleView titleView;
    EditText titleEdit;
    EditText methodNameEdit;
    EditText contentEdit;
    ListView methodList;
    TextView countText;
    MethodListAdapter adapter;

    Dialog uploadDialog;
    /**
     * Created empty in onCreate before loadMethods is called; showEmptyView reads its size.
     */
    List<MethodItemModel> methods;
    Dialog tipDialog;

    /**
     * An UploadHandler that holds a reference to this activity.
     */
    Handler handler = new UploadHandler(UploadMethodActivity.this);

    /**
     * Replaced in onCreate by the "word" extra, and copied into the method name field only when
     * StringUtils.isEmpty reports it is not empty.
     */
    String word = "";

    /**
     * The first failing check shows its message and leaves the result false. The checks go in
     * order: network, empty name, empty content, then length. For example, 41 characters of
     * content triggers the too-long alert, while exactly 40 passes.
     */
    private boolean validateInput(){
        boolean result  = false;
        String content = contentEdit.getText().toString();
        String methodName = methodNameEdit.getText().toString();
        if(NetworkTypeHelper.getState() == NetworkType.NO_CONNECT){
            UiHelper.showMessage(getResources().getString(R.string.alert_network_disconnect));
        }else if(StringUtils.isEmpty(methodName)){
            UiHelper.showMessage(getResources().getString(R.string.alert_method_empty));
        }else if (StringUtils.isEmpty(content)) {
            UiHelper.showMessage(getResources().getString(R.string.alert_content_empty));
        } else if (content.length() > 40) {
            UiHelper.showMessage(getResources().getString(R.string.alert_content_too_long));
        }else{
            result = true;
        }
        return result;
    }

    private void submit() {
        if(validateInput()) {
            // The name and content are read again from the fields, and UploadResultCallback
            // receives this activity.
            MethodUploadService.getInstance().upload(methodNameEdit.getText().toString(), contentEdit.getText().toString(), new UploadResultCallback(UploadMethodActivity.this));
        }
    }

    public void loadMethods(){
        MethodUploadService.getInstance().fetchMethods(new MethodListCallback(this));
    }

    /**
     * This does something only when the list is empty. The placeholder starts hidden and is added
     * to the ListView's parent, which must be a ViewGroup for the cast. Once it is set as the
     * empty view, the ListView controls whether it is visible.
     */
    public void showEmptyView() {
        if (methods.size() == 0) {
            ViewListEmpty viewEmpty = new ViewListEmpty(this);
            viewEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewEmpty.setContent("暂时没有记忆法，快点上传吧");
            viewEmpty.setVisibility(View.GONE);
            ((ViewGroup) methodList.getParent()).addView(viewEmpty);
            methodList.setEmptyView(viewEmpty);
            methodList.setEmptyView(viewEmpty);
        }
    }

    /**
     * This follows the same path as the title menu click.
     */
    public void btOnclick(View v) {
        submit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tvMenu is the only id handled here; any other click does nothing.
            case R.id.tvMenu:
                Logger.debug("----clickRight-----");
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.ActivityUpdateMember, this);
        // The tip dialog is built on every creation, even when it will not be shown.
        tipDialog = UiHelper.showDialog(this, "手里有单词的独家记忆法？快来上传吧！" +
                "一旦被采纳，您的大名就会出现在乐词啦！", "知道啦");
        // The tip is shown only until it has been marked as seen
        if(!AppContextHolder.hasShownTip(this)){
            tipDialog.show();
        }
        // This runs after the check whether or not the dialog was shown.
        AppContextHolder.markTipShown();

        titleEdit = (EditText) findViewById(R.id.et_activity_title_content);
        methodNameEdit = (EditText) findViewById(R.id.et_method_name);
        contentEdit = (EditText) findViewById(R.id.etDialogContent);
        countText = (TextView) findViewById(R.id.tvLimit);
        titleView = (MainTitleView) findViewById(R.id.mtvMember);
        methodList = (ListView) findViewById(R.id.lvMemberMethod);
        adapter = new MethodListAdapter(this);
        methodList.setAdapter(adapter);
        titleView.setClickListener(this);

        word = getIntent().getStringExtra("word");
        if (!StringUtils.isEmpty(word)) {
            methodNameEdit.setText(word);
        }

        // Only created here; it is not shown in onCreate.
        uploadDialog = UiHelper.showDialog(this, "正在上传");
        contentEdit.addTextChangedListener(new ContentWatcher(this));

        // The list is created before loadMethods, so it already exists whenever MethodListCallback
        // or showEmptyView runs.
        methods  = new ArrayList<>();
        loadMethods();
    }
}
