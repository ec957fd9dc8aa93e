/*
 * Wraps every response in a common envelope of a code, a message and a payload. A code of 0 counts
 * as success.
 */
package me.jessyan.armscomponent.commonsdk.entity;

public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
