/*
 * Receives the result of a feedback send from the Set activity and casts it to ResultBean. On any
 * non-null result it resets Set's timerState to 0 and shows a success or a failure toast.
 */
package app.activity;

import com.talnerio.App;
import com.talnerio.activity.Set;
import com.talnerio.internet.bean.ResultBean;

import app.net.ResultListener;

public class SetSendCallback implements ResultListener {
    private final Set set;

    public SetSendCallback(Set set){
        this.set = set;
    }

    @Override
    public <T> void onResult(T result) {
        ResultBean resultBean = (ResultBean) result;
        // A null result returns early and leaves timerState as it was.
        if(resultBean == null){
            return;
        }
        try {
            // Only return code 66 shows the success toast; any other code shows the failure toast.
            if(resultBean.getReturn_code() == 66){
                set.timerState = 0;
                App.getInstance().showSingleToast(set, "发送成功！");
            }else{
                set.timerState = 0;
                App.getInstance().showSingleToast(set, "发送失败！");
            }
        }catch (Throwable e){
            // Nothing
        }
    }
}
