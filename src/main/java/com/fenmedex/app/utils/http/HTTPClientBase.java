/*
 * Wraps one OkHttpClient in RxJava Maybe calls that fetch text, JSON or bitmaps by GET or POST.
 * Each request builds its headers (common ones first, then custom ones, caching disabled), runs
 * the blocking call inside Maybe.create with disposal wired to Call.cancel, and passes the result
 * through checkResponse. Only the errors raised up to that point are translated into HTTPException
 * subtypes by mapError. The public methods then read the body, parse JSON where asked, subscribe
 * on the io scheduler and deliver on the Android main thread. Cookies are shared with the WebView
 * CookieManager through an inner CookieJar.
 */
package com.fenmedex.app.utils.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fenmedex.app.utils.http.exception.HTTPAuthFailureException;
import com.fenmedex.app.utils.http.exception.HTTPCanceledException;
import com.fenmedex.app.utils.http.exception.HTTPException;
import com.fenmedex.app.utils.http.exception.HTTPForbiddenException;
import com.fenmedex.app.utils.http.exception.HTTPNetworkErrorException;
import com.fenmedex.app.utils.http.exception.HTTPNoConnectionException;
import com.fenmedex.app.utils.http.exception.HTTPNotFoundException;
import com.fenmedex.app.utils.http.exception.HTTPParseException;
import com.fenmedex.app.utils.http.exception.HTTPServerException;
import com.fenmedex.app.utils.http.exception.HTTPTimeoutException;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract though it declares no abstract methods; it is used through subclasses, which
 * may override getCommonHeaders.
 */
public abstract class HTTPClientBase {

    /**
     * One client is shared by every request from this instance and carries the cookie jar and
     * timeouts, so per-request differences come only from headers and bodies.
     */
    private OkHttpClient client;

    public HTTPClientBase() {
        // Defaults to 2500 ms, applied separately to the connect, write and read timeouts.
        this(2500);
    }

    public HTTPClientBase(int timeoutMs) {
        // The same value bounds connecting, writing and reading; routing cookies through the
        // WebView store lets sessions be shared with WebViews.
        client = new OkHttpClient.Builder()
                .cookieJar(new WebViewCookieJar())
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Returns a fresh map on every call, built as an anonymous HashMap subclass. buildRequest
     * applies these first, so a custom header with the same name overrides them.
     */
    protected Map<String, String> getCommonHeaders() {
        return new HashMap<String, String>() {{
            put("X-Requested-With", "XMLHttpRequest");
        }};
    }

    private Maybe<Response> executeGet(String url, Map<String, Object> param, Map<String, String> header) {
        // Status checking and error mapping are attached here, before callers read the body, so
        // errors raised later while reading or parsing the body bypass mapError.
        return Maybe.<Response>create(emitter ->
                performGet(param, url, header, emitter)
        )
                .map(this::checkResponse)
                .compose(errorTransformer());
    }

    /**
     * Runs on the subscribing thread, which is the io scheduler via ioSchedulerTransformer. A null
     * param map leaves the url untouched; otherwise URLHelper merges the params into its query.
     */
    private void performGet(Map param, String url, Map headers, MaybeEmitter emitter) throws Exception {
        String urlWithParams = null;
        if (param != null) {
            urlWithParams = URLHelper.buildQueryString(url, param);
        } else {
            urlWithParams = url;
        }
        Request.Builder requestBuilder = buildRequest(headers);
        Request request = requestBuilder.url(urlWithParams).get().build();
        Call call = client.newCall(request);
        // Registered before execute so that disposing the subscription during the blocking call
        // cancels it; the resulting IOException is dropped by tryOnError if the emitter is already
        // disposed.
        emitter.setCancellable(call::cancel);

        // The response is closed when this block exits, after onSuccess returns. Downstream maps
        // read the body synchronously inside onSuccess, so any operator that defers emission, such
        // as observeOn, must come after the body is read.
        try (Response response = call.execute()) {
            emitter.onSuccess(response);
        } catch (Exception ex) {
            emitter.tryOnError(ex);
        }
    }

    /**
     * Same pipeline as executeGet, but for a prebuilt request body.
     */
    private Maybe<Response> executePost(String url, RequestBody body, Map<String, String> header) {
        return Maybe.<Response>create(emitter ->
                performPost(header, url, body, emitter)
        )
                .map(this::checkResponse)
                .compose(errorTransformer());
    }

    /**
     * Mirrors performGet, including the cancellation hook and closing the response once onSuccess
     * returns.
     */
    private void performPost(Map header, String url, RequestBody body, MaybeEmitter emitter) throws Exception {
        Request.Builder requestBuilder = buildRequest(header);
        Request request = requestBuilder.url(url).post(body).build();
        Call call = client.newCall(request);
        emitter.setCancellable(call::cancel);
        try (Response response = call.execute()) {
            emitter.onSuccess(response);
        } catch (Exception ex) {
            emitter.tryOnError(ex);
        }
    }


    /**
     * 用 GET 获取文本内容
     */
    public Maybe<String> requestStringByGet(String url, Map<String, Object> param, Map<String, String> header) {
        // The body is read as a String on the io thread, and the result is delivered on the main
        // thread.
        return
                executeGet(url, param, header)
                        .map(HTTPClientBase::readGetBody)
                        .compose(ioSchedulerTransformer());
    }

    private static String readGetBody(Response response) throws Exception {
        // string() buffers the whole body in memory and decodes it with the response charset.
        return response.body().string();
    }

    /**
     * 用 POST 获取文本内容
     */
    public Maybe<String> requestStringByPost(String url, Map<String, String> param, Map<String, String> header) {
        // A null map sends an empty form body; entries are sent as form-urlencoded fields.
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        return
                executePost(url, bodyBuilder.build(), header)
                        .map(HTTPClientBase::readPostBody)
                        .compose(ioSchedulerTransformer());
    }

    private static String readPostBody(Response response) throws Exception {
        return response.body().string();
    }

    /**
     * 用 GET 获取JSON内容
     */
    public Maybe<JSONObject> requestJSONByGet(String url, Map<String, Object> param, Map<String, String> header) {
        // Parsing is chained after requestStringByGet's observeOn, so it runs on the main thread,
        // unlike in requestJSONByPost.
        return
                requestStringByGet(url, param, header)
                        .map(HTTPClientBase::parseJsonObject);
    }

    private static JSONObject parseJsonObject(String content) throws Exception {
        // Text that is not a JSON object, such as a top-level array or an HTML error page, becomes
        // HTTPParseException.
        try {
            return new JSONObject(content);
        } catch (JSONException ex) {
            throw new HTTPParseException();
        }
    }

    /**
     * 用 POST 获取JSON内容
     */
    public Maybe<JSONObject> requestJSONByPost(String url, JSONObject jsonObject, Map<String, String> header) {
        RequestBody body;
        // A non-null object is sent as UTF-8 JSON text.
        if (jsonObject != null)
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        else {
            // Without an object, an empty body with no media type is sent. The caller's header map
            // is copied before Content-Length: 0 is added, so it is never modified.
            body = RequestBody.create(null, new byte[0]);
            if (header == null)
                header = new HashMap<>();
            else
                header = new HashMap<>(header);
            header.put("Content-Length", "0");
        }
        // Both maps run before the scheduler hop, so reading and parsing happen on the io thread.
        return
                executePost(url, body, header)
                        .map(HTTPClientBase::readJsonBody)
                        .map(HTTPClientBase::parseJsonResponse)
                        .compose(ioSchedulerTransformer());
    }

    private static String readJsonBody(Response response) throws Exception {
        return response.body().string();
    }

    private static JSONObject parseJsonResponse(String content) throws Exception {
        try {
            return new JSONObject(content);
        } catch (JSONException ex) {
            throw new HTTPParseException();
        }
    }


    /**
     * 下载图片
     */
    public Maybe<Bitmap> requestImage(String url) {
        // No query params or custom headers are sent, but the common headers still apply.
        return
                executeGet(url, null, null)
                        .map(HTTPClientBase::readBitmap)
                        .compose(ioSchedulerTransformer());
    }

    private static Bitmap readBitmap(Response response) throws Exception {
        // The stream is decoded fully before close releases the response.
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        response.close();
        return bitmap;
    }


    private <T> MaybeTransformer<T, T> ioSchedulerTransformer() {
        // subscribeOn moves the blocking execute off the caller's thread; observeOn delivers
        // results and errors on the Android main thread.
        return upstream ->
                upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    private Request.Builder buildRequest(Map<String, String> customHeaders) {
        Request.Builder requestBuilder = new Request.Builder();
        // 添加通用header
        for (Map.Entry<String, String> headerEntry : getCommonHeaders().entrySet()) {
            // header() replaces any earlier value with the same name, which is what lets the
            // custom headers below override the common ones.
            requestBuilder.header(headerEntry.getKey(), headerEntry.getValue());
        }
        // 添加自定义header
        if (customHeaders != null) {
            for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        // 禁用request缓存
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        requestBuilder.cacheControl(cacheControl);
        return requestBuilder;
    }

    /**
     * Passes responses with 2xx codes through. Codes 401, 403 and 404 get dedicated exceptions,
     * and any other status, e.g. 500, becomes HTTPServerException carrying the body text.
     */
    private Response checkResponse(Response response) throws HTTPException, IOException {
        if (response.isSuccessful()) {
            return response;
        }
        int code = response.code();
        if (code == 401) {
            throw new HTTPAuthFailureException();
        }
        if (code == 403) {
            throw new HTTPForbiddenException();
        }
        if (code == 404) {
            throw new HTTPNotFoundException();
        }
        throw new HTTPServerException(response.body().string());
    }

    private static <T> MaybeSource<T> resumeOnError(Maybe<T> upstream) {
        // The cast selects the Function overload of onErrorResumeNext rather than the overload
        // that takes a MaybeSource.
        return upstream.onErrorResumeNext((Function<Throwable, MaybeSource<T>>) HTTPClientBase::mapError);
    }

    private <T> MaybeTransformer<T, T> errorTransformer() {
        return upstream -> {
            return resumeOnError(upstream);
        };
    }

    /**
     * HTTPExceptions, including those from checkResponse, pass through unchanged. The specific
     * IOException subclasses are tested before the generic cancellation check. A throwable with an
     * empty message is wrapped so it still carries its toString text, and anything else is
     * re-emitted as is.
     */
    private static <T> MaybeSource<T> mapError(Throwable throwable) throws Exception {
        if (throwable instanceof HTTPException) {
            return Maybe.error(throwable);
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException) {
            return Maybe.error(new HTTPTimeoutException());
        } else if (throwable instanceof UnknownHostException) {
            return Maybe.error(new HTTPNetworkErrorException());
        } else if (throwable instanceof ConnectException) {
            return Maybe.error(new HTTPNoConnectionException());
        } else if (throwable instanceof IOException && "Canceled".equals(throwable.getMessage())) {
            return Maybe.error(new HTTPCanceledException());
        } else if (TextUtils.isEmpty(throwable.getLocalizedMessage())) {
            return Maybe.error(new HTTPException(throwable.toString()));
        }
        return Maybe.error(throwable);
    }


    /**
     * Bridges OkHttp cookies to the app-wide WebView CookieManager, so cookies set by either side
     * are visible to the other.
     */
    private static class WebViewCookieJar implements CookieJar {

        private CookieManager cookieManager;

        WebViewCookieJar() {
            cookieManager = CookieManager.getInstance();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(url.toString(), cookie.toString());
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            String cookieGetString = cookieManager.getCookie(url.toString());

            if (cookieGetString != null) {
                String[] cookieStrings = cookieGetString.split(";");

                for (String cookieString : cookieStrings) {
                    Cookie cookie = Cookie.parse(url, cookieString.trim());
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }

            return cookies;
        }
    }
}
