package unnamed;

import android.support.annotation.NonNull;

import java.io.IOException;

/**
 * 加载器，返回加载到的数据
 */
public interface Loader<T> {
    /**
     * 加载数据
     *
     * @return 返回加载到的数据，不得返回null
     * @throws IOException 加载过程中如果产生错误，抛出此异常
     */
    @NonNull
    T load() throws IOException;

    /**
     * 释放loader中的资源
     */
    void release();

    /**
     * 创建loader的工厂
     *
     * @param <T> loader的泛型
     */
    interface Factory<T> {
        /**
         * 根据某个数据，创建具体的{@link Loader}对象
         *
         * @param data 用于Loader乃至最终解析的对象
         * @return 创建好的Loader
         */
        @NonNull
        Loader<T> create(@NonNull T data);

        /**
         * 获取这个LoaderFactory支持的数据类型，即 {@link #create(Object)} 的参数
         *
         * @return 返回Loader支持的数据类型
         */
        @NonNull
        Class<T> getDataType();
    }
}
