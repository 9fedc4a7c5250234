package app.net;

import com.talnerio.internet.bean.ResultBean;

import k.J;

/**
 * Forwards each response's a() value to the listener; the Throwable overload leaves the listener
 * uncalled.
 */
public final class SuggestionCallback implements k.d_2<ResultBean> {
    public final ResultListener listener;

    public SuggestionCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(k.b_2<ResultBean> call, Throwable t) {
    }

    @Override
    public void a(k.b_2<ResultBean> call, J<ResultBean> response) {
        listener.onResult(response.a());
    }
}
