/*
 * Builds and holds the one Retrofit client that turns the Api interface into RxJava Observable
 * calls against the host from Environment.getAppHost. init creates an OkHttpClient with a cookie
 * jar kept in shared preferences, fixed platform and locale headers, and body logging. It then
 * builds a Retrofit with Gson conversion, and getApiService lazily creates the Api proxy from that
 * Retrofit. Environment.reloadConfig calls init again after the host changes, and init clears the
 * cached proxy so the next getApiService uses the new Retrofit.
 */
package com.pelnelix.petkits.api;

import android.os.Build;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.pelnelix.library.app.AppLibrary;
import com.pelnelix.library.utils.AppUtils;
import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.utils.I18NUtils;
import com.pelnelix.library.utils.LocaleSettingUtils;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.MD5Util;
import com.pelnelix.petkits.App;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {


    /**
     * Used for both the connect and the read timeout, in seconds.
     */
    private static final long DEFAULT_TIMEOUT = 15;
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;
    private ClearableCookieJar mCookieJar;


    /**
     * Cached Api proxy; it is null after each init until getApiService next runs.
     */
    private Api mApiService;

    /**
     * Private so that the holder's INSTANCE is the only instance.
     */
    private ApiManager() {

    }


    /**
     * The holder class is loaded on the first call, so the instance is created lazily and once, by
     * JVM class initialization.
     */
    public static ApiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Environment.getAppHost must already hold a host, because it becomes the base URL. Calling
     * init again replaces the client, cookie jar and Retrofit, and nulling mApiService keeps
     * getApiService from returning a proxy bound to the old Retrofit.
     */
    public void init() {
        mApiService = null;
        mRetrofit = new Retrofit.Builder()
                .client(initHttpConfig())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Environment.getAppHost()).build();
    }

    private OkHttpClient initHttpConfig() {
        mCookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor
                (AppLibrary.getAppContext()));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // The header interceptor is added before the logging one, so the logged requests already
        // show the added headers.
        builder.addInterceptor(buildHeaderInterceptor())
                .addInterceptor(buildLoggingInterceptor())
                .cookieJar(mCookieJar);
        mOkHttpClient = builder.build();
        return mOkHttpClient;
    }

    /**
     * Clears the jar's session cookies. The jar exists only after init, so getRetrofit or init
     * must have run first.
     */
    public void clearSession() {
        mCookieJar.clearSession();
    }

    /**
     * 构建日志拦截器
     *
     * @return
     */
    private Interceptor buildLoggingInterceptor() {
        // Level BODY writes the headers and the full request and response bodies through
        // LogUtils.info.
        return new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.info(message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Builds a signing interceptor. For the host plus user/show.json?oauth_token=x, the host is
     * replaced by a slash and the query is cut, so the endpoint is /user/show.json. That endpoint
     * is looked up in TransactionMap, giving an empty string when absent. The sign is the MD5 of
     * messageID, timeStamp, that code and a fixed suffix, joined in that order.
     */
    private Interceptor buildPublicParamsInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                String messageId = DateUtils.dateToString(new Date(), "yyyyMMddHHmmssSSS");
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String url = original.url().toString();
                String endpoint = url.replace(Environment.getAppHost(), "/");
                if (endpoint.contains("?")) {
                    endpoint = endpoint.substring(0, endpoint.indexOf("?"));
                }
                String transactionType = TransactionMap.map(endpoint);
                String sign = MD5Util.MD5Encode(messageId + timeStamp + transactionType + "SIGN_SALT_PLACEHOLDER");

                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("messageID", messageId)
                        .addHeader("timeStamp", timeStamp)
                        .addHeader("transactionType", transactionType)
                        .addHeader("sign", sign)
                        .addHeader("version", AppUtils.getVersionName());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    private Interceptor buildHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // addHeader appends, so a header already on the request keeps its value and gets a
                // second one. These values match ApiParams.generateHeader.
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Content-type", "application/json")
                        .addHeader("X-LM-PLATFORM", "Android")
                        .addHeader("X-LM-PLATFORM-VERSION", android.os.Build.VERSION.RELEASE)
                        .addHeader("X-LM-APP-VERSION", "2.2.0_20200210")
                        .addHeader("X-LM-LOCALE", LocaleSettingUtils.getInstance(App.getContext()).getLocale())
                        .addHeader("X-LM-TZ", I18NUtils.getSimpleTimeZone())
                        .addHeader("X-LM-PKG", "com.petwant");
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * Builds the client on first use if init has not run.
     */
    public Retrofit getRetrofit() {
        if (mRetrofit == null) {
            init();
        }
        return mRetrofit;
    }

    public Api getApiService() {
        if (mApiService == null) {
            mApiService = getRetrofit().create(Api.class);
        }

        return mApiService;
    }

    /**
     * Returns null until init has run.
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    private static class SingletonHolder {
        private static final ApiManager INSTANCE = new ApiManager();
    }

}
