package unnamed;

/**
 * 新闻数据源
 */
public interface NewsProvider extends NewsContract.NewsProvider {
}
