/*
 * String constants for calls to the task platform: app credentials, a third-party id, and URL
 * templates filled with String.format.
 */
package io.v.nutz.task.constant;

/**
 *@Classname TaskConstant
 * 任务请求常量类
 */
public class TaskConstant {

    //任务平台里的第三方应用信息
    /**
     * appid
     * */
    public static final String APPID="YOUR_APP_ID";
    /**
     * appsecret
     */
    public static final String APPSECRET="YOUR_APP_SECRET";
    /**
     * thirdparty_id
     */
    public static final int THIRDPARTY_ID=8;

    //请求拼接地址
    public static final String GET_TOKEN_URL="https://portal.example/open/token/get?appid=%s&appsecret=%s";
    public static final String SAVE_APP_URL="https://portal.example/open/apps-push/push-apps?access_token=%s";
    public static final String PUSH_TASK_URL="https://portal.example/open/apps-push/push-task?access_token=%s";
    public static final String SAVE_TASK_LOG_URL="https://portal.example/open/apps-push/push-task-log?access_token=%s";





}
