package config;

/**
 * 缓存Key，登录后按用户id设置
 */
public class CacheKeys {

    // 阅读历史缓存Key
    public static String HISTORY = "history_list_";

    // 最新消息id缓存Key
    public static String MSG_LAST_ID = "msg_lately_id";
}
