/*
 * Binds the lock-screen activity's views from its layout. It wires the play, previous and next
 * buttons to debounced listeners, and unbind later reverses all of this.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.UnderView;

public class ListenScreenLockActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ListenScreenLockActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners, which would otherwise hold the
   * binding and activity.
   */
  private View playView;

  private View previousView;

  private View nextView;

  public ListenScreenLockActivity_ViewBinding(final ListenScreenLockActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // text names the field or method in that error.
    target.wordView = Utils.findRequiredViewAsType(source, R.id.word, "field 'wordView'", TextView.class);
    target.briefdefView = Utils.findRequiredViewAsType(source, R.id.briefdef, "field 'briefdefView'", TextView.class);
    target.sentenceView = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentenceView'", TextView.class);
    target.translationView = Utils.findRequiredViewAsType(source, R.id.translation, "field 'translationView'", TextView.class);
    // The play button is looked up once and used twice: it is cast to the activity's checkbox
    // field and it also gets the play-or-pause click listener.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'playBtn' and method 'playOrPause'");
    target.playBtn = Utils.castView(view, R.id.btn_play, "field 'playBtn'", CheckBox.class);
    playView = view;
    view.setOnClickListener(new PlayPauseClickListener(this, target));
    target.volumeView = Utils.findRequiredViewAsType(source, R.id.volume_bar, "field 'volumeView'", SeekBar.class);
    target.underView = Utils.findRequiredViewAsType(source, R.id.under_view, "field 'underView'", UnderView.class);
    // Only the view itself is needed here, so no type cast is done.
    target.moveView = Utils.findRequiredView(source, R.id.move_layout, "field 'moveView'");
    view = Utils.findRequiredView(source, R.id.btn_prev, "method 'previousWord'");
    previousView = view;
    view.setOnClickListener(new PreviousWordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextWord'");
    nextView = view;
    view.setOnClickListener(new NextWordClickListener(this, target));
  }

  @Override
  public void unbind() {
    ListenScreenLockActivity target = this.target;
    // Calling unbind twice fails here instead of hitting null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released and turns any later use of them
    // into a null reference.
    target.wordView = null;
    target.briefdefView = null;
    target.sentenceView = null;
    target.translationView = null;
    target.playBtn = null;
    target.volumeView = null;
    target.underView = null;
    target.moveView = null;

    // Listeners are removed before the references are dropped, so a late click can no longer reach
    // the activity.
    playView.setOnClickListener(null);
    playView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
