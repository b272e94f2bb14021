/*
 * Builds one JSON-RPC 2.0 call object per request and posts it through the inherited
 * requestJSONByPost, with the app id and key as headers. It then unwraps the response into its
 * result object, or into an exception chosen by the error code. Nothing is built or sent until the
 * returned Maybe is subscribed. The id counter belongs to the instance, so all calls made through
 * one client share a single sequence of ids.
 */
package com.fenmedex.app.utils.JSONRpc;

import android.net.Uri;

import com.fenmedex.app.utils.JSONRpc.exception.AccessDenyException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceErrorParamException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceExistException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceOfflineException;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidRequestException;
import com.fenmedex.app.utils.JSONRpc.exception.MethodNotFoundException;
import com.fenmedex.app.utils.JSONRpc.exception.ObjectNotFoundException;
import com.fenmedex.app.utils.JSONRpc.exception.ParseErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.RequestTimeoutException;
import com.fenmedex.app.utils.JSONRpc.exception.RequestTooFrequentlyException;
import com.fenmedex.app.utils.JSONRpc.exception.SessionNotFoundException;
import com.fenmedex.app.utils.JSONRpc.exception.UnknownException;
import com.fenmedex.app.utils.JSONRpc.exception.UserCodeErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.UserCodeExpiredException;
import com.fenmedex.app.utils.JSONRpc.exception.UserCodeSendException;
import com.fenmedex.app.utils.JSONRpc.exception.UserExistException;
import com.fenmedex.app.utils.JSONRpc.exception.UserInvalidPasswordException;
import com.fenmedex.app.utils.JSONRpc.exception.UserNotExistException;
import com.fenmedex.app.utils.JSONRpc.exception.UserUnknownException;
import com.fenmedex.app.utils.JSONRpc.exception.UserUnsupportedException;
import com.fenmedex.app.utils.http.HTTPClientBase;
import com.fenmedex.app.utils.http.exception.HTTPException;
import com.fenmedex.app.utils.http.exception.HTTPParseException;
import com.fenmedex.sdk.device.Config;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * JSON-RPC 2.0 over HTTP to the device relay at {@link Config#getServerUrl()}: a call for the
 * device {@code sn} is POSTed to {@code <server>rpc/<sn>} and yields the call's {@code result}
 * object; an {@code error} member becomes the exception of its code.
 */
public class JSONRpcClient extends HTTPClientBase {

    /**
     * This single shared instance serves callers that need no client of their own, so calls from
     * all of them draw ids from one counter.
     */
    public static JSONRpcClient defaultClient = new JSONRpcClient();

    /**
     * Ids start at 1 and rise by one for each call built. The AtomicInteger keeps them distinct
     * when calls are built on several threads at once.
     */
    private final AtomicInteger nextId = new AtomicInteger();

    /**
     * fromCallable builds the call again on each subscription, so a resubscribed Maybe sends a
     * fresh id. Uri.encode percent-encodes the serial, including any '/', so it stays one path
     * segment: "a/b" becomes "rpc/a%2Fb".
     */
    public Maybe<JSONObject> request(String sn, String method, JSONObject params) {
        return Maybe.fromCallable(() -> new JSONObject()
                .put("jsonrpc", "2.0")
                .put("id", nextId.incrementAndGet())
                .put("method", method)
                .put("params", params))
                .flatMap(call -> requestJSONByPost(Config.getServerUrl() + "rpc/" + Uri.encode(sn), call, appHeaders()))
                .map(JSONRpcClient::result);
    }

    /**
     * A new map is built for each call, so every request carries the app id and key as Config
     * holds them at that moment.
     */
    private static Map<String, String> appHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-App-Id", String.valueOf(Config.getAppId()));
        headers.put("X-App-Key", String.valueOf(Config.getAppKey()));
        return headers;
    }

    /**
     * An error member wins even when a result is also present. A response with neither, or whose
     * result is not an object (a bare number, say), ends in HTTPParseException.
     */
    private static JSONObject result(JSONObject response) throws Exception {
        JSONObject error = response.optJSONObject("error");
        if (error != null) {
            // optInt gives 0 when the code is missing or not numeric, and 0 falls through to
            // UnknownException(0).
            throw exceptionOf(error.optInt("code"));
        }
        JSONObject result = response.optJSONObject("result");
        if (result == null) {
            throw new HTTPParseException();
        }
        return result;
    }

    /** The error codes of the relay: JSON-RPC 2.0's own, then the relay's. */
    static HTTPException exceptionOf(int code) {
        // Codes -32700 to -32603 are the JSON-RPC 2.0 standard errors; from -32000 down they are
        // the server's own. A new exception is created on each call.
        switch (code) {
            case -32700: return new ParseErrorException();
            case -32600: return new InvalidRequestException();
            case -32601: return new MethodNotFoundException();
            case -32602: return new InvalidParameterException();
            case -32603: return new InternalErrorException();
            case -32000: return new SessionNotFoundException();
            case -32001: return new AccessDenyException();
            case -32002: return new RequestTimeoutException();
            case -32003: return new RequestTooFrequentlyException();
            case -32004: return new ObjectNotFoundException();
            case -32010: return new DeviceOfflineException();
            case -32011: return new DeviceInvalidPasswordException();
            case -32012: return new DeviceExistException();
            case -32013: return new DeviceErrorParamException();
            case -32020: return new UserCodeErrorException();
            case -32021: return new UserCodeExpiredException();
            case -32022: return new UserCodeSendException();
            case -32023: return new UserExistException();
            case -32024: return new UserInvalidPasswordException();
            case -32025: return new UserNotExistException();
            case -32026: return new UserUnknownException();
            case -32027: return new UserUnsupportedException();
            // An unlisted code is kept inside the exception, so callers can still tell which code
            // came back.
            default: return new UnknownException(code);
        }
    }
}
