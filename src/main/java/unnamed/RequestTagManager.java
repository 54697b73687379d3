/*
 * Keeps a map from request path to OkGo tag, so a request that HttpClient started can be cancelled
 * by its path. The single instance's map is shared, and every access locks on it.
 */
package unnamed;

import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 请求tag记录管理器
 */
public class RequestTagManager {

  // 单例持有者
  private static class SingletonHolder {
    private static final RequestTagManager INSTANCE = new RequestTagManager();
  }

  private RequestTagManager() {
  }

  public static RequestTagManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  // 键为网络请求地址，值为网络请求的tag
  private Map<String, String> tags = new HashMap<>();

  /**
   * 记录网络请求
   *
   * @param url 键
   * @param tag 网络请求的tag
   */
  public void addTag(String url, String tag) {
    synchronized (tags) {
      // A second request on the same path replaces the earlier entry; both map to the same tag,
      // since HttpClient uses the path as both key and tag.
      tags.put(url, tag);
    }
  }

  /**
   * 取消对应的网络请求
   *
   * @param url 对应的网络请求路径
   */
  public void cancelRequest(String url) {
    synchronized (tags) {
      if (!tags.isEmpty()) {
        if (tags.get(url) != null) {
          // cancelTag cancels the OkGo requests carrying that tag, and then the entry is removed;
          // an unknown path does nothing.
          OkGo.getInstance().cancelTag(tags.get(url));
          tags.remove(url);
        }
      }
    }
  }

}
