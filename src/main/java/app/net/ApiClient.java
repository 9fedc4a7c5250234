package app.net;

import android.util.Log;

import com.talnerio.internet.bean.ResultBean;

import g.F;
import g.m;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import k.L;
import k.a.a.g_2;

public class ApiClient {

	public static volatile L retrofit;

	public static F createHttpClient() {
		// 日志拦截器.
		final g.b.a_2 logger = new g.b.a_2(new HttpLogger());
		logger.a(g.b.a_2.a_3.BODY);

		final F.a_2 builder = new F.a_2();

		builder.a(new m(8, 10L, TimeUnit.MINUTES));

		builder.b(600L, TimeUnit.SECONDS);
		builder.a(logger);
		builder.c(10L, TimeUnit.SECONDS);
		builder.b(600L, TimeUnit.SECONDS);
		builder.a(10L, TimeUnit.SECONDS);
		builder.a(true);

		return builder.a();
	}

	/**
	 * Form-style UTF-8 encoding, so a space becomes '+', not %20: "a b&c" gives "a+b%26c".
	 */
	public static String urlEncode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this wrap should not run in practice.
			throw new IllegalArgumentException("Unsupported Encoding Exception", e);
		}
	}

	/**
	 * 意见建议.
	 */
	public static void suggest(Map<String, String> params, final ResultListener listener) {
		final SuggestionApi api = getRetrofit().a(SuggestionApi.class);
		final k.b_2<ResultBean> call = api.postSuggestion(params);
		call.a(new SuggestionCallback(listener));
	}

	/**
	 * Built on first call, then reused, so the base URL and both added factories are fixed from
	 * then on.
	 */
	public static L getRetrofit() {
		if (retrofit == null) {
			final L.a_2 builder = new L.a_2();
			builder.a("http://www.app.example:51702/");
			builder.a(createHttpClient());
			builder.a(g_2.a());
			builder.a(k.b.a.a_2.a());
			retrofit = builder.a();
		}
		return retrofit;
	}

	static class HttpLogger implements g.b.a_2.b_2 {

		public HttpLogger() {
		}

		@Override
		public void a(String message) {
			// Every logger message goes to logcat under the tag HttpLogInfo.
			Log.d("HttpLogInfo", message);
		}
	}
}
