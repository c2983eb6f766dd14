package com.norveto.alvitra.Bean;

/**
 * The server's envelope {code, msg, data}; code "0" means success.
 */
public class BaseResponseBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
