/*
 * Routes clicks from the word popup's views by id. The word, the sound button and the phonetic
 * text play the sound, and the description opens details. The collect flag toggles the collected
 * state, updates the clicked icon and broadcasts the new state. Other ids are ignored, and the NBS
 * enter and exit calls bracket every branch.
 */
package com.drasato.recite.android.ui.views.widget.pickWord;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
class ButtonClickListener implements View.OnClickListener {

    final WordPopupWindow owner;

    ButtonClickListener(WordPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id) {
            case R.id.text_word:
            case R.id.btn_sound:
            case R.id.text_phonetic:
            {
                // Setting -1 before playing means a pending AutoPlayTask, which applies its loaded
                // count only while playCount is still 0, leaves this manual play alone.
                owner.playCount = -1;
                owner.playSound(owner.soundButton);
                break;
            }
            case R.id.text_des: {
                owner.openDetail();
                break;
            }
            case R.id.imgview_collect_flag: {
                boolean collected = owner.toggleCollect();
                owner.updateCollectIcon(v, collected);
                owner.broadcastCollectStatus(collected);
                break;
            }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
