/*
 * Handler that reports a Set feedback result from a message. A what of 7 shows the success toast
 * and 8 the failure toast; both reset timerState to 0.
 */
package app.activity;

import android.os.Handler;
import android.os.Message;

import com.talnerio.App;
import com.talnerio.activity.Set;

public class SetSendResultHandler extends Handler {
    private final Set set;

    public SetSendResultHandler(Set set){
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        this.set = set;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored and leaves timerState unchanged.
        switch (msg.what){
            case 7:
                set.timerState = 0;
                App.getInstance().showSingleToast(set, "发送成功！");
                break;
            case 8:
                set.timerState = 0;
                App.getInstance().showSingleToast(set, "发送失败！");
                break;
        }

    }
}
