/*
 * Builds the Retrofit ApiService once, on first use, and hands back that same instance on every
 * later call. Every request passes through withUser, which adds the user's id when someone is
 * logged in. Every response body goes through AnswerConverterFactory, which unwraps the envelope
 * so service methods see only data. Calls are adapted to RxJava 2 types.
 */
package tech.galrera.yikao.common.network;

import com.dorrivex.baselibrary.BaseApplication;
import com.dorrivex.baselibrary.network.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.login.model.LoginBean;

/**
 * The backend's one Retrofit service, at the base URL of the app's api_base_url setting.
 */
public class ApiClient {

    private static ApiService api;

    /**
     * synchronized, so two concurrent first calls still build a single instance. The base URL is
     * read from the string resource only on that first call.
     */
    public static synchronized ApiService getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getInstance().getString(R.string.api_base_url))
                    .client(new OkHttpClient.Builder().addInterceptor(ApiClient::withUser).build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new AnswerConverterFactory(new Gson()))
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }

    /**
     * Tells the backend who asks: the logged-in user's id as the query's userid.
     */
    private static Response withUser(Interceptor.Chain chain) throws IOException {
        // The user is fetched before the login check but used only when isLogin is true.
        // Logged-out requests go on unchanged.
        LoginBean user = UserManager.getUser();
        Request request = chain.request();
        if (UserManager.isLogin()) {
            // Appends to any existing query. For example, a user with id 42 turns "list?page=1"
            // into "list?page=1&userid=42".
            request = request.newBuilder()
                    .url(request.url().newBuilder().addQueryParameter("userid", String.valueOf(user.userid)).build())
                    .build();
        }
        return chain.proceed(request);
    }

    /**
     * Every answer is {"code":0,"msg":"","data":...}: the service gets data for code 0, any other
     * code is an ApiException with the answer's msg.
     */
    private static class AnswerConverterFactory extends Converter.Factory {
        private final Gson gson;

        AnswerConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) {
                    try {
                        // Reads the entire body as one JSON object before looking at code.
                        JsonObject answer = gson.fromJson(body.charStream(), JsonObject.class);
                        int code = answer.get("code").getAsInt();
                        if (code != 0) {
                            // Thrown from inside conversion, so the call ends with this
                            // ApiException as its error.
                            throw new ApiException(code, answer.get("msg").getAsString());
                        }
                        // A missing data field makes get return null, and Gson then returns null.
                        return gson.fromJson(answer.get("data"), type);
                    } finally {
                        // The body is closed on success and on exception alike.
                        body.close();
                    }
                }
            };
        }
    }
}
