/*
 * Turns three global broadcast actions (quit team, join team and refresh page) into calls on
 * abstract hooks that each subclass implements. The static senders broadcast a bare intent
 * carrying one of those actions. registerActions subscribes an instance to all three, and that
 * registration must happen before any hook can fire.
 */
package com.drasato.recite.android.receiver.team;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.dbsync.StringUtils;

public abstract class TeamStatusReceiver extends BroadcastReceiver{
    //退出团队
    private static final String ACTION_QUIT_TEAM = "ileci.intent.action.QUIT_TEAM";
    //加入团队
    private static final String ACTION_JOIN_TEAM = "ileci.intent.action.JOIN_TEAM";
    //刷新页面
    private static final String ACTION_REFRESH_PAGE = "ileci.intent.action.REFRESH_PAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // VdsAgent is called before the null and action checks, so it sees every delivery,
        // including the ones dropped below.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent == null) return;

        String action = intent.getAction();
        // An intent with a null or empty action is dropped, and an action that matches none of the
        // three branches is ignored without any effect.
        if (StringUtils.isEmpty(action)) return;

        if (action.equals(ACTION_QUIT_TEAM)) {
            onQuitTeam();
        }
        else if (action.equals(ACTION_JOIN_TEAM)) {
            onJoinTeam();
        }
        else if (action.equals(ACTION_REFRESH_PAGE)) {
            onRefreshPage();
        }
    }

    public abstract void onQuitTeam();

    public abstract void onJoinTeam();

    public abstract void onRefreshPage();

    /**
     * The intent names no target component, so it reaches every receiver registered for that
     * action in any context, such as instances set up with registerActions.
     */
    public static void sendQuitTeam(Context cxt) {
        Intent intent = new Intent();
        intent.setAction(ACTION_QUIT_TEAM);
        cxt.sendBroadcast(intent);
    }

    public static void sendJoinTeam(Context cxt) {
        Intent intent = new Intent();
        intent.setAction(ACTION_JOIN_TEAM);
        cxt.sendBroadcast(intent);
    }

    public static void sendRefreshPage(Context cxt) {
        Intent intent = new Intent();
        intent.setAction(ACTION_REFRESH_PAGE);
        cxt.sendBroadcast(intent);
    }

    /**
     * One filter holds all three actions, so a single registration routes each sender's broadcast
     * to the matching hook through onReceive.
     */
    public void registerActions(Context cxt){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_QUIT_TEAM);
        filter.addAction(ACTION_JOIN_TEAM);
        filter.addAction(ACTION_REFRESH_PAGE);
        cxt.registerReceiver(this, filter);
    }
}
