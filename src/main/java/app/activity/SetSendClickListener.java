/*
 * Send button handler for the Set feedback dialog. It copies the EditText text into Set.keywords.
 * When that text is non-empty, it stamps the action time, sets timerState to 1, starts the
 * feedback send and shows an in-progress toast.
 */
package app.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.talnerio.App;
import com.talnerio.activity.Set;

public class SetSendClickListener implements DialogInterface.OnClickListener {
    private final Set set;
    private final EditText text;
    public SetSendClickListener(Set set, EditText text){
        this.set = set;
        this.text = text;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        set.keywords = text.getText().toString();
        // Empty input still overwrites keywords, but it starts no send and leaves timerState and
        // lastActionTime unchanged.
        if(!set.keywords.equals("")) {
            set.lastActionTime = System.currentTimeMillis();
            set.timerState = 1;
            Set.sendFeedback(set, set.keywords);
            App.getInstance().showSingleToast(set,"正在发送中");
        }
    }
}
