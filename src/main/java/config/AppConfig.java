/*
 * Process-wide settings held as plain, unsynchronized static fields that any code can reassign;
 * most version, device and push values start empty until something at runtime assigns them.
 */
package config;

import java.util.Date;

/**
 * 全局配置
 */
public class AppConfig {

    // 日志开关（LogUtil）
    public static boolean DEBUG = false;

    // 后台地址（测试时指向本地服务）
    public static String baseUrl = "https://gateway-prod-user.readapp.example";
    // 微信开放平台接口地址
    public static String wxApiBaseUrl = "https://api.weixin.qq.com/";
    // 环境，包含"test"时使用测试密钥
    public static String environment = "prod";

    // 公共参数
    public static String pVersion = "1";
    /**
     * A fixed string, kept separate from appVersionName, which starts empty and is filled at
     * runtime.
     */
    public static String version = "1.0.0";
    public static String appInfoPrefix = "pb";
    public static String appInfoSuffix = "android";

    // Manifest meta-data
    public static boolean isLoggable = false;
    public static String channel = "";

    // app版本
    public static String appVersionId = "";
    public static String appVersionName = "";

    // 设备信息
    public static String machineType = "android";
    public static String uuid = "";
    public static String machineId = "";
    public static String manufacturer = "";
    public static String model = "";

    // 推送
    public static String GIUID = "";
    public static String pushToken = "";
    public static boolean pushEnabled = true;

    // 服务器时间（响应头 Date）
    public static Date serverDate;
}
