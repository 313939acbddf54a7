/*
 * Handles the server reply to a disband or leave team request. The loading indicator is hidden on
 * both success and error. A successful reply clears the fragment's teamInfo, shows a success toast
 * and opens the main tab. An unsuccessful reply or an error shows a retry toast instead.
 */
package com.drasato.recite.android.ui.fragment.main;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.android.ui.views.widget.ToastUtils;

import java.io.Serializable;
import java.util.List;

class GroupOperationCallback implements RequestCallback {
        final PlanDisplayFragment fragment;
        final int operation;

        /**
         * The int is the operation that was sent; it is used only to choose the success text.
         */
        GroupOperationCallback(PlanDisplayFragment planDisplayFragment, int i) {
            this.fragment = planDisplayFragment;
            this.operation = i;
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable reslut) {
            fragment.hideLoading();
            BaseModel model = (BaseModel) reslut;
            if (model.isSuccess()) {
                String message;
                // STATE_ACTIVE selects the disband message, and every other operation selects the
                // leave message.
                if (this.operation == PlanDisplayFragment.STATE_ACTIVE) {
                    message = "成功解散小组";
                } else {
                    message = "成功退出小组";
                }
                // teamInfo is dropped before the toast and before openMainTab runs.
                fragment.teamInfo = null;
                ToastUtils.showToast(fragment.getActivity(), message);
                fragment.openMainTab();
            } else {
                ToastUtils.showToast(fragment.getActivity(), "操作失败，请重试");
            }
        }

        @Override
        public void onListSuccess(List<Serializable> resluts) {

        }

        @Override
        public void onJson(String json) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception e) {
            fragment.hideLoading();
            ToastUtils.showToast(fragment.getActivity(), "操作失败，请重试");
        }

    }
