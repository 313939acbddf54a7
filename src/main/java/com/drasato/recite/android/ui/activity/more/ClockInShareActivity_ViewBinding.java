/*
 * Resolves the clock-in share screen's widgets into fields of a ClockInShareActivity and nulls
 * them on unbind. These are the close icon, the title text, a ViewPager with its ViewPagerTitle
 * strip, the share button and five per-channel share icons. No click listeners are attached here,
 * so any click handling has to be set up elsewhere after this constructor returns.
 */
package com.drasato.recite.android.ui.activity.more;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.TextViewShadow;
import com.drasato.recite.android.ui.views.widget.tabline.ViewPagerTitle;

public class ClockInShareActivity_ViewBinding implements Unbinder {
  private ClockInShareActivity target;

  /**
   * The source view must hold all ten ids. The first missing or wrongly typed one throws
   * IllegalStateException naming the quoted field; later fields stay unset while earlier ones
   * remain assigned.
   */
  public ClockInShareActivity_ViewBinding(ClockInShareActivity target, View source) {
    this.target = target;

    target.mIvClockInShareClose = Utils.findRequiredViewAsType(source, R.id.iv_clock_in_share_close, "field 'mIvClockInShareClose'", ImageView.class);
    target.mTvClockInShare = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_share, "field 'mTvClockInShare'", TextView.class);
    target.mVpClockInShare = Utils.findRequiredViewAsType(source, R.id.vp_clock_in_share, "field 'mVpClockInShare'", ViewPager.class);
    target.mVpTitle = Utils.findRequiredViewAsType(source, R.id.vp_title, "field 'mVpTitle'", ViewPagerTitle.class);
    target.mTvsShare = Utils.findRequiredViewAsType(source, R.id.tvs_share, "field 'mTvsShare'", TextViewShadow.class);
    target.mIvShareWechat = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'mIvShareWechat'", ImageView.class);
    target.mIvShareWechatCircle = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat_circle, "field 'mIvShareWechatCircle'", ImageView.class);
    target.mIvShareQQ = Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'mIvShareQQ'", ImageView.class);
    target.mIvShareQQRoom = Utils.findRequiredViewAsType(source, R.id.iv_share_qq_room, "field 'mIvShareQQRoom'", ImageView.class);
    target.mIvShareSina = Utils.findRequiredViewAsType(source, R.id.iv_share_sina, "field 'mIvShareSina'", ImageView.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    ClockInShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClockInShareClose = null;
    target.mTvClockInShare = null;
    target.mVpClockInShare = null;
    target.mVpTitle = null;
    target.mTvsShare = null;
    target.mIvShareWechat = null;
    target.mIvShareWechatCircle = null;
    target.mIvShareQQ = null;
    target.mIvShareQQRoom = null;
    target.mIvShareSina = null;
    }
  }
