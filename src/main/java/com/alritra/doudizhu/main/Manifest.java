/*
 * Groups custom permission names as compile-time string constants, so code can refer to them
 * without repeating the literals.
 */
package com.alritra.doudizhu.main;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.alritra.doudizhu.main.permission.JPUSH_MESSAGE";
        public static final String main="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.alritra.doudizhu.main";
    }
}
