/*
 * Wraps OkGo for calls to the learning server. init3 sets up OkGo once with a JSON content-type
 * header, an appId common parameter and timeouts. The instance methods then post JSON-encoded
 * maps, upload files and download urls. Posts and uploads join their path to BASE_URL, pass it
 * through AppConfig.serverUrl and tag the request with the bare path, which is also recorded in
 * RequestTagManager so the request can later be cancelled by path.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.callback.LearnCallback;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClient {

  // 服务器接口地址
  private static final String BASE_URL = "http://app.example/learn-mobile/";

  private HttpClient() {

  }

  /**
   * The holder class is loaded on the first getInstance call, which creates one instance lazily
   * without explicit locking.
   */
  private static class SingletonHolder {
    private static final HttpClient INSTANCE = new HttpClient();
  }

  public static HttpClient getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Must run before any request. AppConfig.init comes first because the appId common parameter is
   * read once here, and later reassigning AppConfig.appId does not change the stored value.
   */
  public static void init3(Application context) {
    AppConfig.init(context);
    // 创建配置器
    HttpHeaders headers = new HttpHeaders();
    headers.put("Content-Type", "application/json");

    HttpParams httpParams = new HttpParams();
    httpParams.put("appId", AppConfig.appId);

    // okGo配置
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Read, write and connect timeouts are each 5000 ms.
    builder.readTimeout(5000L, TimeUnit.MILLISECONDS);
    builder.writeTimeout(5000L, TimeUnit.MILLISECONDS);
    builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
    OkGo.getInstance().init(context)
            .setCacheMode(CacheMode.NO_CACHE)
            .addCommonHeaders(headers)
            .addCommonParams(httpParams)
            .setRetryCount(2)
            .setOkHttpClient(builder.build());
  }

  // 发送网络请求
  public void post(String postPath, Map<String, Object> map, LearnCallback callback) {
    postWithVersion(postPath, map, AppConfig.appVersion, callback);
  }

  // 发送带有指定版本的网络请求
  public void postWithVersion(String postPath, Map<String, Object> map, String version, LearnCallback callback) {
    // A null callback is replaced with one that ignores both results, so execute always receives a
    // callback.
    if (callback == null) {
      callback = createEmptyCallback();
    }
    // The log shows the base url before serverUrl rewrites the host.
    Log.i("OkGo", BASE_URL + postPath);
    // The tag is the bare path, the same key later given to RequestTagManager, so
    // cancelRequest(postPath) can find it; the whole map goes out as one JSON string in the data
    // parameter.
    PostRequest request = OkGo.<String>post(AppConfig.serverUrl(BASE_URL + postPath))
            .tag(postPath)
            .params("data", new Gson().toJson(map))
            .params("version", version);
    request.execute(callback);

    // 添加网络请求的地址和tag
    RequestTagManager.getInstance().addTag(postPath, postPath);
  }

  // 创建一个空的用户回调
  private LearnCallback createEmptyCallback() {
    return new LearnCallback<Object>() {
      @Override
      public void onNext(Object tag, Object callbackData) {
        // 空实现
      }

      @Override
      public void onError(Object tag, String errorCode, String msg) {
        // 空实现
      }
    };
  }


  // 发送文件请求
  public void upload(String url, Map<String, Object> data, String path, UploadListener listener) {
    // A multipart post; the file goes in the files part only when path is non-empty, otherwise
    // only data and version are sent.
    PostRequest<String> postRequest = OkGo.<String>post(AppConfig.serverUrl(BASE_URL + url))
            .tag(url)
            .isMultipart(true)
            .params("version", AppConfig.appVersion)
            .params("data", new Gson().toJson(data));
    // CallbackConstant.requestBeforeHandler is applied to the request before OkUpload receives it.
    CallbackConstant.requestBeforeHandler(postRequest);

    if (!TextUtils.isEmpty(path)) {
      postRequest.params("files", new File(path));
    }

    // removeAll clears the tasks OkUpload already holds before this one is created.
    OkUpload.getInstance().removeAll();
    // The url serves as the task id, and save stores the task before the listener is registered
    // and the upload starts.
    OkUpload.request(url, postRequest.converter(new StringConvert()))       //创建一个上传请求
            .priority(10)                   //设置上传优先级
            .save()             //保存上传任务
            .register(listener) //添加一个上传监听
            .start();//开始上传

    RequestTagManager.getInstance().addTag(url, url);
  }


  // Download
  public void download(String url, FileCallback callback) {
    GetRequest request = OkGo.<String>get(url).tag(url);
    request.execute(callback);
  }

}
