/*
 * Declares a generic contract over a type T that uses Glide's Priority and DataSource in its
 * signatures, with a nested interface whose two overloads take either an Exception or a nullable
 * T.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface ac<T> {

    /**
     * 返回数据类型
     */
    @NonNull
    Class<T> a();

    /**
     * 按优先级加载数据，结果通过回调返回
     */
    void a(@NonNull Priority priority, @NonNull a<? super T> callback);

    void b();

    void c();

    /**
     * 返回数据来源
     */
    @NonNull
    DataSource d();

    interface a<T> {
        void a(@NonNull Exception e);

        void a(@Nullable T data);
    }
}
