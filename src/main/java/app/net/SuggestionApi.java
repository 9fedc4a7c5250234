/*
 * Retrofit endpoint that POSTs to /func/suggestion, sending the map's entries as URL query
 * parameters.
 */
package app.net;

import com.talnerio.internet.bean.ResultBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SuggestionApi {
	@POST("/func/suggestion")
	Call<ResultBean> postSuggestion(@QueryMap Map<String, String> params);
}
