/*
 * Defines the numbered error codes used as a Thrift enum. Each constant carries a fixed int from 0
 * to 16. getValue returns that number, and findByValue maps a number back to its constant.
 */
package com.cm.purchase.check.thrift;

import org.apache.thrift.TEnum;

/**
 * Implementing TEnum lets Thrift-generated code read each constant's number through getValue.
 */
public enum ErrorCode implements TEnum {

    /**
     * 没有网络连接
     */
    NO_CONNECTION(0),

    /**
     * 服务器维护中
     */
    SERVER_MAINTENANCE(1),

    /**
     * 服务器应用程序发生内部错误
     */
    SERVER_APPLICATION_EXCEPTION(2),

    /**
     * 客户端执行的方法太多 太快
     */
    TOO_MANY_CLIENT_CALLS_PER_SECOND(3),

    /**
     * 方法未实现
     */
    NOT_IMPLEMENTED(4),

    /**
     * 传递了参数 但却是 空值
     */
    ARGUMENT_IS_NULL(5),

    /**
     * 传递了参数 但参数为空
     */
    ARGUMENT_IS_EMPTY(6),

    /**
     * 传递了无效参数
     */
    ARGUMENT_IS_INVALID(7),

    /**
     * 会话已过期
     */
    SESSION_IS_EXPIRED(8),

    /**
     * 会话存在
     */
    SESSION_EXISTS(9),

    /**
     * 无效的电子邮件地址格式
     */
    INVALID_EMAIL(10),

    /**
     * 无效的密码
     */
    INVALID_PASSWORD(11),

    /**
     * 此电子邮件地址已被人使用
     */
    EMAIL_ADDRESS_ALREADY_IN_USE(12),

    /**
     * 授权失败
     */
    AUTHORIZATION_FAILURE(13),

    /**
     * 注册需要执行该方法
     */
    REGISTRATION_REQUIRED(14),

    /**
     * 客户端禁止调用服务器端
     */
    CLIENT_IS_BANNED(15),

    /**
     * 客户端发生异常
     */
    CLIENT_APPLICATION_EXCEPTION(16);


    /**
     * This is the number that is serialized. It is set explicitly and does not depend on
     * ordinal(), so reordering the constants keeps the numbers.
     */
    private final int value;

    private ErrorCode(int value) {
        this.value = value;
    }

    /**
     * 获取枚举的数字值
     */
    @Override
    public final int getValue() {
        return value;
    }

    /**
     * 查找通过它的{@code value}的枚举数。
     * 如果该值不是枚举的有效值 则返回 {@code null}。
     */
    public static ErrorCode findByValue(int value) {
        // Each case must match the number in that constant's declaration. A new constant needs its
        // own case here, or findByValue returns null for its number.
        switch (value) {
            case 0:
                return NO_CONNECTION;
            case 1:
                return SERVER_MAINTENANCE;
            case 2:
                return SERVER_APPLICATION_EXCEPTION;
            case 3:
                return TOO_MANY_CLIENT_CALLS_PER_SECOND;
            case 4:
                return NOT_IMPLEMENTED;
            case 5:
                return ARGUMENT_IS_NULL;
            case 6:
                return ARGUMENT_IS_EMPTY;
            case 7:
                return ARGUMENT_IS_INVALID;
            case 8:
                return SESSION_IS_EXPIRED;
            case 9:
                return SESSION_EXISTS;
            case 10:
                return INVALID_EMAIL;
            case 11:
                return INVALID_PASSWORD;
            case 12:
                return EMAIL_ADDRESS_ALREADY_IN_USE;
            case 13:
                return AUTHORIZATION_FAILURE;
            case 14:
                return REGISTRATION_REQUIRED;
            case 15:
                return CLIENT_IS_BANNED;
            case 16:
                return CLIENT_APPLICATION_EXCEPTION;
            // Any unknown number, e.g. 17 or -1, yields null instead of an exception, so callers
            // must check the result.
            default:
                return null;
        }
    }
}
