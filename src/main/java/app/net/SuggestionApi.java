package app.net;

import com.talnerio.internet.bean.ResultBean;

import java.util.Map;

import k.c.q;

/**
 * Declares the /func/suggestion call; the caller supplies every parameter in params.
 */
public interface SuggestionApi {
	@k.c.d_2("/func/suggestion")
	k.b_2<ResultBean> postSuggestion(@q Map<String, String> params);
}
