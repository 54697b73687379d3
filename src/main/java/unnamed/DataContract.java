package unnamed;

/**
 * A presenter that loads data of type D and keeps it for its view.
 *
 * @param <D> 数据类型
 */
public interface DataContract<D> {

    /**
     * @return the data last loaded, or null before the first load
     */
    D getData();

    /**
     * Keeps newly loaded data.
     */
    void setData(D data);
}
