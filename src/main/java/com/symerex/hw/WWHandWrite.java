package com.symerex.hw;

import android.content.Context;

/**
 * 手写引擎类
 */
public class WWHandWrite {
    static {
        System.loadLibrary("dwEngineHw");
    }

    public WWHandWrite(){

    }

    /**
     * 授权函数.
     *
     * @return int   0：表示成功。 非0：表示授权失败。
     */
    public native static int Authorization(char[] datafile);

    /**
     * apk自身签名绑定函数.
     *
     * @return int   0：表示成功。 非0：表示失败。
     */
    public native static int apkBinding(Context com);


    /**
     * 识别初始化函数.
     *
     * @param hwVocab 字典
     * @param asLineSegment 字典长度
     * @return int   0：表示识别初始化成功。 非0：表示识别初始化失败。
     */
    public native static int hwInit(byte[] hwVocab, int asLineSegment);


    /**
     * 单候选识别函数.
     * @param arr2dwPointXAndY  笔点坐标
     * @param adwCharNum        识别结果
     * @param awHeight          图片高度
     * @param awWidth           图片宽度
     * @return                  识别结果个数
     */
    public native static int hwRecognize(short[] arr2dwPointXAndY, char[] adwCharNum, int awHeight, int awWidth);


    /**
     * 多候选识别函数.
     * @param arr2dwPointXAndY  笔点坐标
     * @param adwCandBuff       识别结果
     * @return                  识别结果个数
     */
    public native static int hwRecognizeMulti(short[] arr2dwPointXAndY, char[] adwCandBuff);

}
