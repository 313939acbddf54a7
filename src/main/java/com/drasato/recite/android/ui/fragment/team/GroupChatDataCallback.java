/*
 * Receives the result of the group-chat request for TeamGroupChatFragment. onSuccess stores the
 * reply in the fragment's groupChat field and redraws the view, while every other callback only
 * writes a log line. The stored groupChat is what ShareWeixinClickListener later reads to find a
 * QR code, so it stays null until a success arrives.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.TeamInfoGroupChat;

import java.io.Serializable;
import java.util.List;

class GroupChatDataCallback implements RequestCallback {
    final TeamGroupChatFragment fragment;

    GroupChatDataCallback(TeamGroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        Log.e("TeamGroupChatFragment", " +++++++++++++++++++++++++++ getTeamInfoTatal  onConnectStart ---  ");
    }

    @Override
    public void onStart2() {
        Log.e("TeamGroupChatFragment", " +++++++++++++++++++++++++++  onConnectEnd ---  ");
    }

    @Override
    public void onError(Exception e) {
        Log.e("TeamGroupChatFragment", " +++++++++++++++++++++++++++  onFail ---  ");
    }

    @Override
    public void onSuccess(Serializable data) {
        Log.e("TeamGroupChatFragment", " +++++++++++++++++++++++++++ setGroupChat onData ---- " + data.toString());
        // The cast assumes the payload is a TeamInfoGroupChat; any other Serializable type throws
        // ClassCastException here.
        fragment.groupChat = (TeamInfoGroupChat) data;
        int code = fragment.groupChat.getCode();
        Log.e("TeamGroupChatFragment", " +++++++++++++++++++++++++++ onData setGroupChat code = " + code);
        // The code is only logged, so the view is refreshed whatever value the server returned.
        fragment.updateGroupChatView();
    }

    @Override
    public void onListSuccess(List<Serializable> data) {
        Log.e("TeamGroupChatFragment", " +++++++++++++++++++++++++++ onDataList code  ----  " + data.toString());
    }

    @Override
    public void onJson(String json) {
        Log.e("TeamGroupChatFragment", " +++++++++++++++++++++++++++ setGroupChat json = " + json);
    }
}
