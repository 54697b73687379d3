package com.evlalia.code.app;

/**
 * Configuration keys. Each constant's comment states what its entry holds.
 */
public enum  ConfigKeys {
    //接口地址
    API_HOST,
    //App  Application context
    APPLICATION_CONTEXT,
    //配置是否准备完毕
    CONFIG_READY,
    //javascript接口
    JAVASCRIPT_INTERFACE,
    //App 每次安装新包第一次启动
    FIRST_LOADING,
    //版本
    VERSION,
    //外部存储路径
    EXTERNAL_FILES_DIR
}
