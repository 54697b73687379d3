/*
 * Wraps one Toast with a custom centred layout so that text can be set, given a duration and shown
 * by chained calls, e.g. getInstance().Short(msg).show(). The holder class creates the shared
 * instance lazily from the application context, and the public constructor makes separate ones.
 * Short and Long only change the text and duration, so show must follow them.
 */
package com.evlalia.code.utils.toast;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evlalia.code.app.AppData;
import com.evlalia.R;

public class MyToast {
    private Toast toast;
    private TextView tv_toast;

    /**
     * 获取单例
     *
     * @return 返回实例
     */
    public static MyToast getInstance() {
        return Holder.INSTANCE;
    }

    static class Holder {
        /**
         * Built on first access to Holder, that is the first getInstance call, so AppData's
         * application context must be ready by then.
         */
        private static final MyToast INSTANCE = new MyToast(AppData.getApplicationContext());

        private Holder() {
        }
    }

    /**
     * 公开构造函数
     *
     * @param context 上下文
     */
    public MyToast(Context context) {
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The layout is inflated with no parent, and tv_toast is kept so that later Short or Long
        // calls change the text in place.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        tv_toast = ((TextView) layout.findViewById(R.id.tv_toast));
        toast.setView(layout);
    }

    /**
     * 短吐司
     *
     * @param strId id
     * @return MyToast实例
     */
    public MyToast Short(@StringRes int strId) {
        tv_toast.setText(strId);
        toast.setDuration(Toast.LENGTH_SHORT);
        return this;
    }

    /**
     * 短吐司
     *
     * @param msg 文本
     * @return MyToast实例
     */
    public MyToast Short(CharSequence msg) {
        tv_toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        return this;
    }

    /**
     * 长吐司
     *
     * @param strId id
     * @return MyToast实例
     */
    public MyToast Long(@StringRes int strId) {
        tv_toast.setText(strId);
        toast.setDuration(Toast.LENGTH_LONG);
        return this;
    }

    /**
     * 长吐司
     *
     * @param msg 文本
     * @return MyToast实例
     */
    public MyToast Long(CharSequence msg) {
        tv_toast.setText(msg);
        toast.setDuration(Toast.LENGTH_LONG);
        return this;
    }

    /**
     * 显示toast
     *
     * @return MyToast实例
     */
    public MyToast show() {
        toast.show();
        return this;
    }

    public Toast getToast() {
        return toast;
    }
}
