package govt.pgs.bastar.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;

/**
 * One Retrofit for the app's REST server. The base URL is the system property "bastar.baseUrl"
 * (default: this machine's loopback address); the client is rebuilt when the property changes.
 * Callbacks run on the main thread, as the screens expect.
 */
public class RetrofitClient {
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static Retrofit retrofit;
    private static String retrofitUrl;

    /**
     * synchronized so two threads cannot both build a client, or read retrofit and retrofitUrl
     * while another thread is replacing them.
     */
    public static synchronized Retrofit getApiClient() {
        String url = System.getProperty("bastar.baseUrl", DEFAULT_BASE_URL);
        // Comparing with the URL the client was built from makes a changed property take effect on
        // the next call. An unchanged property reuses the client.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable r) {
                            new Handler(Looper.getMainLooper()).post(r);
                        }
                    })
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }

    /**
     * Each call creates a new proxy from the current client, so it follows the base URL in force
     * at that moment.
     */
    public static RetrofitAPI retrofitAPI() {
        return getApiClient().create(RetrofitAPI.class);
    }
}
