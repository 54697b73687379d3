/*
 * Pages through news from a separate news host, keeping the next page number in a field shared by
 * every query on this instance.
 */
package unnamed;

import com.lzy.okgo.OkGo;
import com.evlalia.learn.model.api.callback.ClassroomCallback;
import com.evlalia.learn.model.class_room.po.BaseClassroom;

import java.util.List;

/**
 * Description: 新闻仓库
 */

public class NewsRepository extends LearnApiModel implements NewsProvider {

  /**
   * The next page to request; it starts at 1.
   */
  private int pageNumber = 1;

  @Override
  public void queryNews(boolean isRefresh, int newsType, final ResultCallback<List<BaseClassroom>> callback) {
    // A refresh restarts from page 1; otherwise the stored page is sent.
    if (isRefresh) {
      pageNumber = 1;
    }

    // Posted through OkGo directly rather than execute, though the url still passes through
    // AppConfig.serverUrl.
    OkGo.<List<BaseClassroom>>post(AppConfig.serverUrl("http://news.example/news/pageQuery"))
            .params("newsType", newsType)
            .params("pageNum", pageNumber)
            .tag("news/pageQuery")
            .execute(createCallback(callback));
  }

  private ClassroomCallback createCallback(final ResultCallback<List<BaseClassroom>> callback) {
    return new ClassroomCallback<List<BaseClassroom>>() {
      @Override
      public void onNext(Object tag, List<BaseClassroom> classroomList) {
        callback.onSuccess(classroomList);

        // The page advances only after a success has been delivered, so a failed load asks for the
        // same page again; a refresh sends 1, then the next load sends 2.
        pageNumber++;
      }

      @Override
      public void onError(Object tag, String errorCode, String msg) {
        callback.onError(errorCode, msg);
      }

    };
  }


}
