/*
 * Shows the result of the latest payment by reading the last order id and product mode from
 * PayPrefs and asking PayApi to query that order. If the order is paid, it requests the order's
 * program list and renders the first program. Control runs loadOrder → PayQueryCallback →
 * OrderCallback → showResult. The progress dialog opens when the query starts and is dismissed by
 * whichever callback ends the chain. showResult picks a layout from the stored purchase source: a
 * simple panel for word banks and courses, or an activity panel with group details and a download
 * button that may be locked behind a countdown. The title back, the hardware back key and the
 * action buttons send course broadcasts for types "3" and "4" and campaign-refresh broadcasts
 * otherwise.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.dbsync.DateUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.app.ProgramRepository;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.model.ProgramModel;
import com.drasato.recite.models.model.ProgramModelList;
import com.drasato.recite.models.payModel.QueryOrderModel;

import java.io.Serializable;
import java.util.List;

public class LeciPaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private MainTitleView titleView;
    private RelativeLayout payFailLayout;
    private LinearLayout netSuccessLayout;
    private View reloadButton;
    /**
     * Defaults to "1" but is replaced by the stored pay mode in loadOrder before the query is
     * sent.
     */
    String productType = "1";
    private String orderId;
    private RelativeLayout groupLayout;
    private LinearLayout wordBankLayout;
    private TextView groupCodeText;
    private TextView groupNameText;
    private ImageView groupCutLine;
    private TextView albumsNameText;
    private TextView congratulationsText;
    private TextView resultText;
    private TextView watchActivityText;
    private TextView downloadReciteText;
    private TextView noticeText;
    AlertDialog.Builder dialogBuilder;
    /**
     * First program of the order's list, set in OrderCallback and read by the download click, so
     * it stays null until the list arrives.
     */
    private ProgramModel program;
    /**
     * Seconds until the activity's word bank may be downloaded, copied from the program and
     * consumed by startCountDown.
     */
    private int countDownSeconds = 0;
    private CountDownTimer countDownTimer;
    private ImageView markedImage;
    private LinearLayout groupSelectLayout;
    private TextView downloadText;
    private Dialog progressDialog;
    /**
     * Purchase source read in showResult; until then it is null, so the back and button handlers
     * take their non-course branch.
     */
    private String payType;

    /**
     * Reads the stored order and mode, then starts the query, and the reload button calls it
     * again. An exception from the prefs or the request is only printed, which leaves the screen
     * unchanged.
     */
    private void loadOrder() {
        try {
            orderId = PayPrefs.getInstance().getLastOrderId(this);
            productType = PayPrefs.getInstance().getLastPaymode(this);
            PayApi.getInstance().queryOrder(new PayQueryCallback(), orderId, productType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the success screen for one program, dereferencing it directly, so callers pass a
     * non-null program.
     */
    private void showResult(ProgramModel program) {

        titleView.setTitle(R.string.pay_sucess);
        resultText.setText(R.string.pay_sucess);
        // payType also drives recordPageView and every back and click branch, so it has to be set
        // here before recordPageView runs.
        payType = PayPrefs.getInstance().getLastFrom(this);
        // Word bank, course and live course share the simple panel; every other value, including
        // "1" and unknown ones, takes the activity branch with group and download details.
        if ("2".equals(payType) || "3".equals(payType) || "4".equals(payType)) {
            if ("3".equals(payType) || "4".equals(payType)) {
                //课程与直播课商品
                downloadText.setText("立即学习");
                congratulationsText.setText(getResources().getString(R.string.ac_congratulations) + "《" + program.getProductName() + "》");
            } else {
                //词库商品
                congratulationsText.setText(getResources().getString(R.string.ac_congratulations) + "《" + program.getVocabularyName() + "》");
                downloadText.setText("下载词库");
            }
            downloadText.setVisibility(View.VISIBLE);
        } else {
            wordBankLayout.setVisibility(View.VISIBLE);
            markedImage.setVisibility(View.VISIBLE);
            groupSelectLayout.setVisibility(View.VISIBLE);
            // A group id of 0 means there is no group, so the group row and divider are hidden and
            // the no-group marker is shown.
            if (program.getGroupId() == 0) {
                markedImage.setBackgroundResource(R.drawable.marked_no_group);
                groupLayout.setVisibility(View.GONE);
                groupCutLine.setVisibility(View.GONE);
            } else {
                markedImage.setBackgroundResource(R.drawable.marked_group);
                groupCutLine.setVisibility(View.VISIBLE);
                groupLayout.setVisibility(View.VISIBLE);
                groupNameText.setText(program.getGroupName());
                groupCodeText.setText(getResources().getString(R.string.group_code) + program.getPassword());
            }
            albumsNameText.setText(program.getVocabularyName());
            congratulationsText.setText(getResources().getString(R.string.ac_congratulations) + program.getVocabularyName() + getResources().getString(R.string.ac_number));
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(DateUtils.formatDownloadTime(program.getDownLoadTime()));
            // There are three button states: a word bank already on the device gives a disabled
            // button, a downloadable flag of 1 gives an enabled one, and anything else locks the
            // button until the countdown's onFinish unlocks it.
            if (ProgramRepository.getInstance().isDownloaded(program.getVocabularyID())) {
                downloadReciteText.setText("词库已存在");
                downloadReciteText.setEnabled(false);
                downloadReciteText.setBackgroundResource(R.drawable.lecipay_cancel_bg);
            } else if (program.getDownloadable() == 1) {
                downloadReciteText.setClickable(true);
                downloadReciteText.setText(getResources().getString(R.string.ac_downloading));
                downloadReciteText.setBackgroundResource(R.drawable.lecipay_alipay_bg);
            } else {
                // For example, a countdown value of 7200 first shows formatCountDown(7200) and
                // then starts a two-hour timer.
                countDownSeconds = program.getDownLoadCountDown();
                downloadReciteText.setClickable(false);
                downloadReciteText.setText(DateUtils.formatCountDown(countDownSeconds));
                downloadReciteText.setBackgroundResource(R.drawable.lecipay_cancel_bg);
                startCountDown();
            }
        }
    }

    /**
     * Builds a one-button dialog whose OK both dismisses it and finishes the activity; the
     * timeout, cancel and network query codes use it.
     */
    private void showErrorDialog(String message) {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int id) {
                VdsAgent.onClick(this, dialog, id);
                if (null != dialogBuilder) {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialogBuilder.create();
        if (dialogBuilder instanceof AlertDialog.Builder) {
            AlertDialog.Builder builder = dialogBuilder;
            VdsAgent.showAlertDialogBuilder(builder);
        } else {
            dialogBuilder.show();
        }
    }

    /**
     * Binds views and listeners, and must run before loadOrder because the callbacks write into
     * these fields.
     */
    private void initViews() {
        titleView = (MainTitleView) findViewById(R.id.mainTitle);

        payFailLayout = (RelativeLayout) findViewById(R.id.mPayFailViewLin);
        netSuccessLayout = (LinearLayout) findViewById(R.id.net_sucess_view);

        markedImage = (ImageView) findViewById(R.id.iv_marked);
        groupSelectLayout = (LinearLayout) findViewById(R.id.mPaySuccessGroupSelectLin);
        watchActivityText = (TextView) findViewById(R.id.mPaySuccessWatchMyActivityTv);
        downloadReciteText = (TextView) findViewById(R.id.mPaySuccessDownloadReciteTv);
        resultText = (TextView) findViewById(R.id.mPaySuccessResultTv);
        noticeText = (TextView) findViewById(R.id.notice);
        congratulationsText = (TextView) findViewById(R.id.mPaySuccessCongratulationsTv);
        albumsNameText = (TextView) findViewById(R.id.mPaySuccessAlbumsNameTv);
        groupNameText = (TextView) findViewById(R.id.mPaySuccessGroupNameTv);
        groupCodeText = (TextView) findViewById(R.id.mPaySuccessGroupCodeTv);
        downloadText = (TextView) findViewById(R.id.mPaySuccessDownloadTv);
        groupCutLine = (ImageView) findViewById(R.id.mPaySuccessCutLineIv);

        reloadButton = findViewById(R.id.btn_reload);

        groupLayout = (RelativeLayout) findViewById(R.id.mPaySuccessGroupRl);
        wordBankLayout = (LinearLayout) findViewById(R.id.mPaySuccessWordBankLin);

        reloadButton.setOnClickListener(this);
        watchActivityText.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        downloadReciteText.setOnClickListener(this);

        // Title back sends the course broadcasts for types "3" and "4" and otherwise a campaign
        // refresh plus a tracking event, then closes; onKeyDown repeats this for the hardware key.
        titleView.setBackListener(new MainTitleView.OnBackListener() {
            @Override
            public void onBackClick() {
                if ("3".equals(payType) || "4".equals(payType)) {
                    sendBroadcast(new Intent("video_pay_success"));
                    sendAddCourseBroadcast();
                } else {
                    sendBroadcast(new Intent("campaign_refresh"));
                    recordEvent("clickPaySuccessPageBack");
                }
                finish();

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Reload re-runs the whole query chain, while "watch my activity" opens the program screen
        // and closes this one.
        switch (v.getId()) {
            case R.id.btn_reload:
                loadOrder();
                break;
            case R.id.mPaySuccessWatchMyActivityTv:
                ActivityNavigator.openProgram(this);
                recordEvent("clickPaySuccessPageShowMyActive");
                finish();
                break;
            // Both download buttons share one handler: course purchases close and notify
            // listeners, and the others start the program download through ProgramRepository.
            case R.id.mPaySuccessDownloadReciteTv:
            case R.id.mPaySuccessDownloadTv: // 下载词库
                if ("3".equals(payType) || "4".equals(payType)) {
                    finish();
                    sendAddCourseBroadcast();
                    sendBroadcast(new Intent("video_pay_success"));
                } else {
                    ProgramRepository.getInstance().download(this, program);
                    recordEvent("clickPaySuccessPageDownDeck");
                }
                break;
        }
    }

    /**
     * Creates the round progress dialog once and reuses it when reload queries again.
     */
    private void showLoading() {
        if (null == progressDialog) {
            DialogEntity builder = new DialogEntity();
            builder.setStyle(DialogType.RoundProgressDialog);
            builder.setMessage(getString(R.string.data_loading));
            progressDialog = DialogFactory.getInstance().createDialog(builder, this);
        }
        Dialog dialog = progressDialog;
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, and not while the activity is finishing.
     */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successed);
        PayActivityManager.getInstance().clear();
        PayActivityManager.getInstance().finishActivities();
        initViews();
        loadOrder();
    }

    private void recordEvent(String key) {
        EventTracker.getInstance().onEvent(getApplicationContext(), key);
    }

    /**
     * Records one page-view event per purchase type; an unrecognized type records nothing.
     */
    private void recordPageView() {
        if ("1".equals(payType)) { //1:活动
            recordEvent("activityPaySuccessPage");
        } else if ("2".equals(payType)) { //2:词库
            recordEvent("wordbankPaySuccessPage");
        } else if ("3".equals(payType)) { //3:课程
            recordEvent("coursePaySuccessPage");
        } else if ("4".equals(payType)) { //4:直播课
            recordEvent("LivecoursePaySuccessPage");
        }
    }

    /**
     * Ticks once a minute over countDownSeconds, so 7200 s gives about 120 ticks, each showing the
     * remaining seconds (millis / 1000); onFinish then enables the button with the download
     * background.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(countDownSeconds * 1000, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                downloadReciteText.setText(DateUtils.formatCountDown(millisUntilFinished / 1000));
                downloadReciteText.setClickable(false);
            }

            @Override
            public void onFinish() {
                downloadReciteText.setText(getResources().getString(R.string.ac_downloading));
                downloadReciteText.setClickable(true);
                downloadReciteText.setBackgroundResource(R.drawable.lecipay_alipay_bg);
            }
        }.start();
    }

    /**
     * Cancels the timer so its callbacks stop touching views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * 查询订单，处理支付结果
     */
    public class PayQueryCallback implements RequestCallback {
        @Override
        public void onStart2() {
            // The dialog stays up across the follow-up program-list request and is dismissed in
            // OrderCallback.
            showLoading();
        }

        /**
         * Code 0 means paid and chains to requestProgramList with the same order id. Codes 1, 5
         * and 4 show the timeout, cancel and network error dialogs, and any other code shows the
         * fail layout. A null result changes nothing and leaves the dialog showing.
         */
        @Override
        public void onSuccess(Serializable result) {
            if (result != null) {
                QueryOrderModel queryOrderModel = (QueryOrderModel) result;
                if (queryOrderModel.getCode() == 0) {
                    try {
                        PayApi.getInstance().requestProgramList(new OrderCallback(), orderId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (queryOrderModel.getCode() == 1) {
                    dismissDialog(progressDialog);
                    showErrorDialog(getResources().getString(R.string.ac_pay_error_timeout));
                } else if (queryOrderModel.getCode() == 5) {
                    dismissDialog(progressDialog);
                    showErrorDialog(getResources().getString(R.string.ac_pay_error_cancel));
                } else if (queryOrderModel.getCode() == 4) {
                    dismissDialog(progressDialog);
                    showErrorDialog(getResources().getString(R.string.ac_pay_error_net));
                } else { //支付失败
                    dismissDialog(progressDialog);
                    payFailLayout.setVisibility(View.VISIBLE);
                    netSuccessLayout.setVisibility(View.GONE);

                }
            }
        }

        @Override
        public void onJson(String statusCode) {

        }

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(Exception e) {
            // A request failure shows the fail layout, where the reload button can retry.
            dismissDialog(progressDialog);
            payFailLayout.setVisibility(View.VISIBLE);
            netSuccessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 支付成功
     */
    private class OrderCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            // Switches to the success layout first, then back to the fail layout if the list is
            // empty; only element 0 is rendered.
            dismissDialog(progressDialog);
            payFailLayout.setVisibility(View.GONE);
            netSuccessLayout.setVisibility(View.VISIBLE);
            if (result != null) {
                ProgramModelList list = (ProgramModelList) result;
                List<ProgramModel> programs = list.getData();
                if (programs.size() == 0) {
                    payFailLayout.setVisibility(View.VISIBLE);
                    netSuccessLayout.setVisibility(View.GONE);
                } else {
                    // Stored in the field so the download click can pass it to ProgramRepository
                    // later.
                    program = programs.get(0);
                    payFailLayout.setVisibility(View.GONE);
                    netSuccessLayout.setVisibility(View.VISIBLE);
                    showResult(program);
                    recordPageView();
                }
            }
        }

        @Override
        public void onJson(String statusCode) {

        }

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(Exception e) {
            dismissDialog(progressDialog);
            payFailLayout.setVisibility(View.VISIBLE);
            netSuccessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 通知课程购买成功
     */
    private void sendAddCourseBroadcast() {
        Intent intent = new Intent("action_add_course_success");
        sendBroadcast(intent);
    }

    /**
     * Only sends broadcasts and records the event; super.onKeyDown still performs the normal back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("3".equals(payType) || "4".equals(payType)) {
                sendBroadcast(new Intent("video_pay_success"));
                sendAddCourseBroadcast();
            } else {
                sendBroadcast(new Intent("campaign_refresh"));
                recordEvent("clickPaySuccessPageBack");
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
