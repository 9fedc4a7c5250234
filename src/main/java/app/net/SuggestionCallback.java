package app.net;

import com.talnerio.internet.bean.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forwards each response's body() to the listener; the Throwable overload leaves the listener
 * uncalled.
 */
public final class SuggestionCallback implements Callback<ResultBean> {
    public final ResultListener listener;

    public SuggestionCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ResultBean> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
        listener.onResult(response.body());
    }
}
