/*
 * Runs blocking HTTP calls through one shared OkHttp client; the instance and the static client
 * are created together in getInstance. get, post and upload each start from buildRequest to add
 * non-empty headers, then attach a query string, form body or multipart body, execute
 * synchronously on the calling thread and return the body as a string; download instead hands back
 * the raw Response. Null or empty parameter values are dropped throughout via textEmpty and
 * mapEmpty.
 */
package com.fenvonex.c2c.tools;

import com.fenvonex.c2c.http.HttpMethods;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp工具类
 * 封装了GET、POST、多文件上传等功能
 */
public class OkHttpUtils {
    /**
     * 设置超时10秒
     */
    private static final int TIMEOUT = 10;
    public static OkHttpUtils instance;
    private static OkHttpClient okHttpClient;
    private static final String STREAM_TYPE = "application/octet-stream";
    private static final String ENCODE = "UTF-8";


    /**
     * 获取单例，添加超时处理
     */
    public static synchronized OkHttpUtils getInstance() {
        // Synchronized lazy creation: the client and instance are built once and reused by every
        // later call.
        if (instance == null) {
            OkHttpClient.Builder clientBuilder = HttpMethods.getInstance().getOkHttpClientBuilder();
            // 始终使用新的构造器
            clientBuilder = new OkHttpClient.Builder();
            // Only the connect timeout is set to TIMEOUT seconds; read and write timeouts keep
            // OkHttp's defaults.
            clientBuilder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
            okHttpClient = clientBuilder.build();
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    /**
     * Get请求
     *
     * @param url    请求地址
     * @param header 请求header，可为null
     * @param params 请求参数，可为null
     * @return String 返回字符串
     * @throws IOException
     */
    public String get(String url, Map<String, String> header, Map<String, String> params) throws IOException {
        // 获取构造器
        Request.Builder builder = buildRequest(header);
        StringBuilder url_sb = new StringBuilder();
        url_sb.append(url);

        // Entries with empty values are dropped, e.g. url "a/list" with {"p":"1 2","q":""} becomes
        // "a/list?p=1+2".
        if (!mapEmpty(params)) {
            url_sb.append("?");
            url_sb.append(formatParams(params));
        }

        Request request = builder.url(url_sb.toString()).get().build();
        Response response = getResponse(request);
        // The status code is not checked, so an error body is returned like a success; string()
        // reads and closes the body.
        return response.body().string();
    }

    public Response download(String url) throws IOException {
        // 获取构造器
        Request.Builder builder = buildRequest(null);
        Request request = builder.url(url).get().build();
        // The body stays open; the caller must read or close it to release the connection.
        Response response = getResponse(request);
        return response;
    }


    /**
     * Post请求
     *
     * @param url    请求地址
     * @param header 请求header，可为null
     * @param params 请求参数，可为null
     * @return String 返回字符串
     * @throws IOException
     */
    public String post(String url, Map<String, String> header, Map<String, String> params) throws IOException {
        // 获取构造器
        Request.Builder builder = buildRequest(header);
        FormBody.Builder fb = new FormBody.Builder();

        if (!mapEmpty(params)) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!textEmpty(value)) {
                    // addEncoded sends keys and values as given without percent-encoding them, so
                    // values must already be encoded.
                    fb.addEncoded(key, value);
                }
            }
        }

        Request request = builder.url(url).post(fb.build()).build();// 建立请求
        Response response = getResponse(request);
        return response.body().string();
    }


    public String upload(String url, Map<String, String> header, Map<String, String> params, Map<String, File> files) throws IOException {
        Request.Builder builder = buildRequest(header);
        builder.url(url);

        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM);

        if (!mapEmpty(params)) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!textEmpty(value)) {
                    // Multipart text values are URL-encoded first, so the server receives "a b" as
                    // "a+b".
                    mb.addFormDataPart(key, URLEncoder.encode(value, ENCODE));
                }
            }
        }

        if (!mapEmpty(files)) {
            for (String key : files.keySet()) {
                File file = files.get(key);
                if (file != null) {
                    // Each file part uses the map key as field name, the file's own name, and the
                    // generic octet-stream type.
                    mb.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(STREAM_TYPE), file));
                }
            }
        }

        Request request = builder.url(url).post(mb.build()).build();
        Response response = getResponse(request);
        return response.body().string();
    }

    /**
     * 创建请求构造器
     *
     * @return Request.Builder 构造器
     */
    private Request.Builder buildRequest(Map<String, String> header) {
        Request.Builder builder = new Request.Builder();
        String key;
        String value;
        if (!mapEmpty(header)) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                // Headers with null or empty values are skipped rather than sent empty.
                if (!textEmpty(value)) {
                    builder.addHeader(key, value);
                }
            }
        }

        return builder;
    }


    /**
     * 执行请求，获取返回信息
     *
     * @param request 请求
     * @return Response 返回结果
     * @throws IOException
     */
    private Response getResponse(Request request) throws IOException {
        // execute blocks until the response arrives, so none of these requests may run on
        // Android's main thread.
        return okHttpClient.newCall(request).execute();
    }

    /**
     * 格式化请求参数
     *
     * @param params
     * @return String
     */
    public static String formatParams(Map<String, String> params) throws IOException {
        String result = "";
        try {
            StringBuilder sb = new StringBuilder();
            if (!mapEmpty(params)) {
                String key;
                String value;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    key = entry.getKey();
                    value = entry.getValue();
                    if (!textEmpty(value)) {
                        // Keys are appended unencoded and only values are encoded; order follows
                        // the map's iteration order.
                        sb.append(key).append("=").append(URLEncoder.encode(value, ENCODE)).append("&");
                    }
                }

                String str = sb.toString();
                // Drops the trailing "&", e.g. "a=1&b=x+y&" becomes "a=1&b=x+y"; a map whose
                // values are all empty gives an empty string.
                result = str.length() > 0 ? str.substring(0, str.length() - 1) : str;
            }
        } catch (IOException e) {
        }
        return result;
    }


    /**
     * 判断文本是否为null或空字符串
     *
     * @param text
     * @return boolean
     */
    private static boolean textEmpty(String text) {
        // True only for null or ""; whitespace counts as text.
        return text == null || text.equals("") ? true : false;
    }

    /**
     * 判断Map是否为null或map的size()==0
     *
     * @param map
     * @return boolean
     */
    public static boolean mapEmpty(Map<?, ?> map) {
        // True for null or a map with no entries.
        return map == null || map.size() == 0 ? true : false;
    }
}
