/*
 * Lazily builds one shared Retrofit instance on top of an OkHttp client that logs every request
 * and response to Logcat. suggest() creates the SuggestionApi proxy from that instance and queues
 * the POST asynchronously. The parsed ResultBean then reaches the listener through
 * SuggestionCallback.
 */
package app.net;

import android.util.Log;

import com.talnerio.internet.bean.ResultBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

	/**
	 * Set on the first getRetrofit() call; volatile makes the built instance visible to other
	 * threads.
	 */
	public static volatile Retrofit retrofit;

	public static OkHttpClient createHttpClient() {
		// 日志拦截器.
		final HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLogger());
		// BODY logs headers plus full request and response bodies, sending each line to
		// HttpLogger.
		logger.setLevel(HttpLoggingInterceptor.Level.BODY);

		final OkHttpClient.Builder builder = new OkHttpClient.Builder();

		// Keeps at most 8 idle connections, each evicted after 10 idle minutes.
		builder.connectionPool(new ConnectionPool(8, 10L, TimeUnit.MINUTES));

		// Reads may wait up to 600 seconds, while connects and writes give up after 10 seconds.
		builder.readTimeout(600L, TimeUnit.SECONDS);
		builder.addInterceptor(logger);
		builder.writeTimeout(10L, TimeUnit.SECONDS);
		builder.readTimeout(600L, TimeUnit.SECONDS);
		builder.connectTimeout(10L, TimeUnit.SECONDS);
		// Lets OkHttp retry silently when a connection cannot be established or is dropped before
		// a response arrives.
		builder.retryOnConnectionFailure(true);

		return builder.build();
	}

	public static String urlEncode(String text) {
		try {
			// Form-style encoding, so "a b&c" becomes "a+b%26c".
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is mandatory in Java, so this branch only wraps the checked exception
			// as an unchecked one.
			throw new IllegalArgumentException("Unsupported Encoding Exception", e);
		}
	}

	/**
	 * 意见建议.
	 */
	public static void suggest(Map<String, String> params, final ResultListener listener) {
		final SuggestionApi api = getRetrofit().create(SuggestionApi.class);
		final Call<ResultBean> call = api.postSuggestion(params);
		call.enqueue(new SuggestionCallback(listener));
	}

	public static Retrofit getRetrofit() {
		if (retrofit == null) {
			final Retrofit.Builder builder = new Retrofit.Builder();
			builder.baseUrl("http://www.app.example:51702/");
			builder.client(createHttpClient());
			builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
			builder.addConverterFactory(GsonConverterFactory.create());
			retrofit = builder.build();
		}
		return retrofit;
	}

	static class HttpLogger implements HttpLoggingInterceptor.Logger {

		public HttpLogger() {
		}

		@Override
		public void log(String message) {
			Log.d("HttpLogInfo", message);
		}
	}
}
