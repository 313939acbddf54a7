/*
 * Shows a list of ProgramModel entries as item_program rows in a RecyclerView and wires each row's
 * buttons to listener classes that get this adapter and the row's model. onBindViewHolder works
 * out every widget state from model fields, and it treats collageStatus 2 and 4 as locked states
 * that disable the action buttons. For collageStatus 4 it starts one countdown per model and keeps
 * the timer on that model. cancelCountDowns, which refreshPrograms calls before swapping data, can
 * then stop those timers. joinGroup asks PayApi about a group through PinTuanStatusCallback, and
 * shareCamp opens the share screen with a camp URL.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.VocabularyDownloadManager2;
import com.drasato.recite.models.model.ProgramModel;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.util.image.GlideUtils;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter {

    /**
     * This is the list passed to the constructor, held by reference. refreshPrograms changes it in
     * place, so the caller's list changes too.
     */
    List<ProgramModel> programs;
    Context context;
    ResultCallback callback;
    Handler handler;

    public ProgramAdapter(List<ProgramModel> model, Context context, Handler handler) {
        programs = model;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Cancel first, because the running timers hang off the models about to be removed, and once
     * those models leave the list cancelCountDowns can no longer reach them. models must not be
     * the same list object as programs, because clear() would empty it before addAll copies it.
     */
    public void refreshPrograms(List<ProgramModel> models) {
        cancelCountDowns();
        programs.clear();
        programs.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder = null;
        // The row is inflated with a null parent, so the layout root gets no LayoutParams from the
        // RecyclerView at this point.
        view = LayoutInflater.from(context).inflate(R.layout.item_program, null);
        holder = new ProgramViewHolder(view);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so a holder is only reused for the position it
        // was made for. onCreateViewHolder ignores the type and always builds a ProgramViewHolder.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ProgramViewHolder viewHolder = (ProgramViewHolder) holder;

        ProgramModel model = programs.get(position);

        int collageStatus = model.getCollageStatus();
        // Only the value 1 counts as downloadable; any other value, including 0, does not.
        boolean canDownload = model.getDownloadable() == 1 ? true : false;
        // A vocabulary id of 0 yields false without asking the download manager.
        boolean hasVocabulary = model.getVocabularyID() == 0 ? false : VocabularyDownloadManager2.getInstance().isReadyToDownload(model.getVocabularyID());

        viewHolder.productName.setText(model.getProductName());

        // The start time arrives as "yyyy-MM-dd HH:mm:ss" text and is cut down to its "yyyy-MM-dd"
        // date part.
        viewHolder.dateText.setText(
                DateUtils.formatDate(model.getActityStTime(),"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

        viewHolder.vocabularyName.setText(model.getVocabularyName());

        viewHolder.downloadTimeText.setText(formatDownloadTime(model.getDownLoadTime()));
        // The download-time label is shown only while canDownload is false.
        viewHolder.downloadTimeText.setVisibility(canDownload ? View.GONE : View.VISIBLE);

        // A group id of 0 hides the group block. Otherwise the name and password are shown, with a
        // placeholder string when the password is empty.
        if (model.getGroupId() != 0) {
            viewHolder.groupLayout.setVisibility(View.VISIBLE);

            viewHolder.groupName.setText(model.getGroupName());

            String pwd = model.getPassword();
            if (StringUtils.isEmpty(pwd)) {
                viewHolder.passwordText.setText(context.getString(R.string.program_group_password_empty));
            } else {
                viewHolder.passwordText.setText(context.getString(R.string.program_group_password, pwd));
            }

        } else {
            viewHolder.groupLayout.setVisibility(View.GONE);
        }
        // collageStatus 2 and 4 lock the row: the primary button is disabled and gets no click
        // listener here.
        if(collageStatus != 4 && collageStatus != 2) {
            if (model.getTeamIsDisabled() != 0) {
                viewHolder.secondaryButton.setText(R.string.program_team_disabled);
                viewHolder.secondaryButton.setEnabled(false);
            } else {
                viewHolder.secondaryButton.setEnabled(true);
            }
            viewHolder.primaryButton.setOnClickListener(new VocabularyClickListener(this, model));
        }else{
            viewHolder.primaryButton.setEnabled(false);
        }
        // This block always runs and sets the secondary button's text and enabled state in every
        // branch. Its result is what stays, unless the vocabulary block below disables the button
        // again.
        if(model.getTeamIsDisabled() != 0){
            viewHolder.secondaryButton.setText(R.string.program_team_disabled);
            viewHolder.secondaryButton.setEnabled(false);
        }else {
            if(model.isInTeam()){
                viewHolder.secondaryButton.setText(R.string.program_in_team);
                viewHolder.secondaryButton.setEnabled(true);
            }else{//未加入
                viewHolder.secondaryButton.setText(R.string.program_join_team);
                viewHolder.secondaryButton.setEnabled(true);
            }
        }
        // With a vocabulary id of 0 the whole download and study area is hidden.
        if (model.getVocabularyID() == 0) {
            viewHolder.actionLayout.setVisibility(View.GONE);
        } else {
            viewHolder.actionLayout.setVisibility(View.VISIBLE);
            if (canDownload) {
                // When isReadyToDownload reported true, the button shows the study label but stays
                // disabled, and the hint is hidden.
                if (hasVocabulary) {
                    viewHolder.primaryButton.setText(R.string.program_button_study);
                    viewHolder.primaryButton.setEnabled(false);
                    setWhiteTextColor(viewHolder.primaryButton);
                    viewHolder.downloadHint.setVisibility(View.GONE);
                } else {
                    // Downloadable but not ready: download is enabled, the secondary button is
                    // disabled, and the hint is shown.
                    viewHolder.primaryButton.setText(R.string.program_button_download);
                    viewHolder.primaryButton.setEnabled(true);
                    viewHolder.primaryButton.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.secondaryButton.setEnabled(false);
                    viewHolder.downloadHint.setVisibility(View.VISIBLE);
                }
            } else {
                // Not downloadable: both buttons are disabled and the hint is shown, while the
                // download-time label set above stays visible.
                viewHolder.primaryButton.setText(R.string.program_button_download);
                viewHolder.primaryButton.setEnabled(false);
                setWhiteTextColor(viewHolder.primaryButton);
                viewHolder.secondaryButton.setEnabled(false);
                viewHolder.downloadHint.setVisibility(View.VISIBLE);
            }
        }

        // This listener is attached in every case; a disabled button does not deliver the click.
        viewHolder.secondaryButton.setOnClickListener(new GroupInfoClickListener(this, model));

        // Only a positive activity id shows the activity tag.
        if (model.getActivityID() > 0) {
            viewHolder.activityTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.activityTag.setVisibility(View.GONE);
        }

        // Locked rows disable the detail button and bind no listener for it.
        if (collageStatus == 4 || collageStatus == 2) {
            viewHolder.detailButton.setEnabled(false);
        } else {
            viewHolder.detailButton.setEnabled(true);
            viewHolder.detailButton.setOnClickListener(new ActivityClickListener(this, model));
        }

        int campStatus = model.getCampStatus();

        // campStatus 0 hides the camp block. Statuses 1 and 2 show a disabled button with the
        // sign-up or signed-up label, 3 enables it with the enter label, and 4 enables it with the
        // report label and the score. Any other value leaves the button's text and enabled state
        // as an earlier bind of this holder set them.
        if (campStatus == 0) {
            viewHolder.campLayout.setVisibility(View.GONE);
        } else {
            viewHolder.campLayout.setVisibility(View.VISIBLE);

            // The score is hidden first so that only campStatus 4 turns it back on.
            viewHolder.scoreText.setVisibility(View.GONE);

            if (campStatus == 1) {
                viewHolder.campButton.setText(R.string.camp_button_sign_up);
                viewHolder.campButton.setEnabled(false);

            } else if (campStatus == 2) {
                viewHolder.campButton.setEnabled(false);
                viewHolder.campButton.setText(R.string.camp_button_signed_up);
            } else if (campStatus == 3) {
                viewHolder.campButton.setEnabled(true);
                viewHolder.campButton.setText(R.string.camp_button_enter);
            } else if (campStatus == 4) {
                viewHolder.campButton.setEnabled(true);
                viewHolder.campButton.setText(R.string.camp_button_report);
                viewHolder.scoreText.setVisibility(View.VISIBLE);
                // The score is appended straight after the label text, so a score of 85 shows as
                // the label followed by 85.
                viewHolder.scoreText.setText(context.getResources().getString(R.string.camp_test_score)+model.getTestScore());
            }

            viewHolder.campTimeText.setText(context.getString(R.string.camp_time_range, model.getCampStartTime(), model.getCampEndTime()));

            // The lock overrides campStatus 3 and 4, which enabled the button above.
            if (collageStatus == 4 || collageStatus == 2) {
                viewHolder.campButton.setEnabled(false);
            } else {
                viewHolder.campButton.setOnClickListener(new TestUrlClickListener(this, model));
            }

        }

        int customerType = model.getCustomerType();
        // customerType 2 hides the customer block. For locked rows only the text changes to the
        // done message. Otherwise type 0 shows a QR image and type 1 shows a mode number with a
        // button.
        if (customerType == 2) {//customerType  2:不显示
            viewHolder.customerLayout.setVisibility(View.GONE);
        } else {
            if (collageStatus == 4 || collageStatus == 2) {
                viewHolder.customerText.setText(R.string.program_customer_done);
            } else {
                viewHolder.customerLayout.setVisibility(View.VISIBLE);
                if (customerType == 0) {//customerType 0：显示二维码
                    viewHolder.customerModeButton.setVisibility(View.GONE);
                    viewHolder.qrImage.setVisibility(View.VISIBLE);
                    viewHolder.customerText.setText(R.string.program_customer_scan);
                    // The image is loaded only when the QR address is not empty. The same drawable
                    // serves as both the placeholder and the error image.
                    if(!StringUtils.isEmpty(model.getCustomerQRCode())){
                        GlideUtils.loadImage(context,model.getCustomerQRCode(),viewHolder.qrImage,R.drawable.program_model,R.drawable.program_model);
                    }

                } else if (customerType == 1) {
                    viewHolder.customerModeButton.setVisibility(View.VISIBLE);
                    viewHolder.qrImage.setVisibility(View.GONE);
                    viewHolder.customerText.setText(context.getString(R.string.program_customer_mode_no, model.getCustomerModeNo()));
                    viewHolder.customerModeButton.setOnClickListener(new CustomerQqClickListener(this, model));

                }
            }

        }

        // This must stay after the vocabulary block, which can enable the primary button for a
        // downloadable row; here it is disabled again for locked rows.
        if (collageStatus == 4 || collageStatus == 2) {
            viewHolder.primaryButton.setEnabled(false);
        }

        if (collageStatus == 4) {
            viewHolder.countDownLayout.setVisibility(View.VISIBLE);
            // A timer is created only once per model, so rebinding the row leaves the first
            // countdown running and does not start another. That timer keeps updating the TextView
            // it was given at the first bind.
            if (model.getCountDownTimer() == null) {
                model.setCountDownTimer(startCountDown(viewHolder.countDownText, model.getSeconds()));
            }
            viewHolder.remainderText.setText(context.getString(R.string.program_group_remainder, model.getGroupRemainder()));
            viewHolder.inviteButton.setOnClickListener(new GroupJoinClickListener(this, model));
        } else {
            viewHolder.countDownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the model's seconds to milliseconds with a one-second tick, so 90 seconds gives a
     * 90000 ms timer ticking every 1000 ms. start() returns the same timer, which the caller
     * stores on the model.
     */
    private CountDownTimer startCountDown(TextView txtviewCountDownTimer, long downloadCutDown) {
        CountDownTimer countDownTimer = new CountDownLabelTimer(
                this, downloadCutDown * 1000, 1000, txtviewCountDownTimer).start();
        return countDownTimer;
    }

    public void setWhiteTextColor(TextView btn) {
        btn.setTextColor(context.getResources().getColor(R.color.white));
    }

    public void setCallback(ResultCallback passValue) {
        callback = passValue;
    }

    /**
     * Parses the same "yyyy-MM-dd HH:mm:ss" text four times. Month and day come out without zero
     * padding, and hours and minutes come out with it. They fill the program_download_time format
     * string in that order, so hour 9 and minute 5 become "09" and "05", while month 3 stays "3".
     */
    private String formatDownloadTime(String downloadTime) {
        String thisMouth = DateUtils.formatDate(downloadTime, "yyyy-MM-dd HH:mm:ss", "M");
        String thisDay = DateUtils.formatDate(downloadTime, "yyyy-MM-dd HH:mm:ss", "d");
        String thisHours = DateUtils.formatDate(downloadTime, "yyyy-MM-dd HH:mm:ss", "HH");
        String thisMinute = DateUtils.formatDate(downloadTime, "yyyy-MM-dd HH:mm:ss", "mm");
        String newTime = String.format(context.getString(R.string.program_download_time), thisMouth, thisDay, thisHours, thisMinute);
        return newTime;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    /**
     * Looks up the row's views once per holder. The view ids do not match the field names, so
     * check the id when changing the layout.
     */
    class ProgramViewHolder extends RecyclerView.ViewHolder {

        View groupLayout;
        ImageView coverImage, logoImage;
        RelativeLayout actionLayout;
        TextView primaryButton, secondaryButton, downloadHint;
        TextView productName, dateText, labelText, vocabularyName, downloadTimeText, infoText, groupName, passwordText;
        TextView detailButton;
        View countDownLayout;
        TextView countDownText, remainderText, inviteButton;
        View activityTag;

        View campLayout;
        TextView campTimeText;
        TextView campButton;

        View customerLayout;
        ImageView qrImage;
        TextView customerText;
        TextView customerModeButton;
        TextView modeLabel;

        TextView scoreText;

        public ProgramViewHolder(View itemView) {
            super(itemView);

            groupLayout = itemView.findViewById(R.id.thirdLay);

            coverImage = (ImageView) itemView.findViewById(R.id.albums_image);
            logoImage = (ImageView) itemView.findViewById(R.id.group_image);

            actionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_vocabulary_info_holder);

            primaryButton = (TextView) itemView.findViewById(R.id.download_bt);
            secondaryButton = (TextView) itemView.findViewById(R.id.join_team_bt);
            downloadHint = (TextView) itemView.findViewById(R.id.join_desc);

            productName = (TextView) itemView.findViewById(R.id.product_name);
            dateText = (TextView) itemView.findViewById(R.id.pay_time);

            labelText = (TextView) itemView.findViewById(R.id.albums_text);
            vocabularyName = (TextView) itemView.findViewById(R.id.mPaySuccessAlbumsNameTv);
            downloadTimeText = (TextView) itemView.findViewById(R.id.download_time);

            infoText = (TextView) itemView.findViewById(R.id.group_text);

            groupName = (TextView) itemView.findViewById(R.id.mPaySuccessGroupNameTv);
            passwordText = (TextView) itemView.findViewById(R.id.mPaySuccessGroupCodeTv);

            detailButton = (TextView) itemView.findViewById(R.id.txtview_show_course);

            activityTag = itemView.findViewById(R.id.course_layer);

            campLayout = itemView.findViewById(R.id.layer_camp_test);
            campTimeText = (TextView) itemView.findViewById(R.id.txtview_camp_time);
            campButton = (TextView) itemView.findViewById(R.id.txtview_camp_in);
            scoreText = (TextView) itemView.findViewById(R.id.txtview_camp_in_score);

            customerLayout = itemView.findViewById(R.id.layer_progammer_learn_group);
            customerText = (TextView) itemView.findViewById(R.id.txtview_progammer_learn_groupnumber);
            qrImage = (ImageView) itemView.findViewById(R.id.imgview_wchat);

            customerModeButton = (TextView) itemView.findViewById(R.id.txtview_progammer_learn_group_in);
            modeLabel = (TextView) itemView.findViewById(R.id.txtview_progammer_learn_group);

            countDownLayout = itemView.findViewById(R.id.layer_pin_tuan_invite);
            countDownText = (TextView) itemView.findViewById(R.id.txtview_countdown_timer);
            remainderText = (TextView) itemView.findViewById(R.id.txtview_pin_tuan_people);
            inviteButton = (TextView) itemView.findViewById(R.id.txtview_invite_people);

        }

    }

    /**
     * Hands the group data to PinTuanStatusCallback and asks PayApi about the group with the given
     * type. Exceptions thrown during the call itself are printed and swallowed; any result arrives
     * through the callback.
     */
    final void joinGroup(int activityId, String type , int pinTuanGroupId , int groupRemainder , String productName) {

        try {
            RequestCallback viewNetListener = new PinTuanStatusCallback(this,activityId,pinTuanGroupId,groupRemainder,productName);
            PayApi.getInstance().isPinTuanIng(viewNetListener, activityId, type, pinTuanGroupId);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the share link from the configured base URL: activity 12 and group 34 give base +
     * "/web/camp/index.html?activityId=12&groupId=34". It then opens OtherShareActivity with a
     * title built from the remaining count and product name. No FLAG_ACTIVITY_NEW_TASK is set, so
     * context needs to be an Activity.
     */
    public void shareCamp(int activityId , int pinTuanGroupId , int groupRemainder , String productName) {
        String url = DomainConfig.getInstance().getBaseUrl();

        url = url + "/web/camp/index.html?activityId=" + activityId
                + "&groupId="  + pinTuanGroupId;

        Intent intent = new Intent(context, OtherShareActivity.class);
        intent.putExtra("title", context.getString(R.string.program_share_title, groupRemainder, productName));
        intent.putExtra("content", context.getString(R.string.program_share_content));
        intent.putExtra("url",url);
        intent.putExtra("type", ShareType.SHARE_VIDEO.getValue());
        context.startActivity(intent);
    }

    public void cancelCountDowns() {
        // A null list counts as empty, and null entries are skipped.
        int count = programs == null ? 0 : programs.size();
        for (int i = 0; i < count; i++) {
            ProgramModel programModel = programs.get(i);
            if (programModel == null) {
                continue;
            }
            CountDownTimer cdTimer = programModel.getCountDownTimer();
            if (cdTimer != null) {
                // Timers are cancelled but stay set on their models. A later bind of the same
                // model therefore sees a non-null timer and starts no new countdown.
                cdTimer.cancel();
            }
        }
    }

    /**
     * Set through setCallback; accept takes an untyped result.
     */
    public interface ResultCallback {
        void accept(Object result);
    }
}
