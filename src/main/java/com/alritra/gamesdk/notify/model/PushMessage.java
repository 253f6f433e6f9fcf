/*
 * Serializable push payload sent in a broadcast's "msg" extra, with string fields that default to
 * empty. state is transient, so after deserialization it comes back as 0 rather than a value
 * carried from the sender.
 */
package com.alritra.gamesdk.notify.model;

import java.io.Serializable;

public class PushMessage implements Serializable{
    /**
     * 应用处于前台
     */
    public static final int STATE_ACTIVE = 0;
    public static final int STATE_NO_ACTIVE = 1;
    /**
     * 应用处于后台堆栈
     */
    public static final int STATE_STACK = 2;
    /**
     * 应用被停止
     */
    public static final int STATE_STOP = 3;

    /**
     * A fixed value lets messages serialized before a compatible field change still deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 消息
     */
    public String alert = "";
    /**
     * 同游推推送消息id
     */
    public String typushid = "";
    /**
     * 游戏app传进去的payload
     */
    public String payload = "";
    /**
     * application packageName
     */
    public String packageName = "";

    /**
     * 通知栏显示的内容
     */
    public String content = "";
    /**
     * 通知隐藏字段
     */
    public String extra = "";

    /**
     * 通知当前应用状态
     */
    public transient int state = STATE_ACTIVE;
}
