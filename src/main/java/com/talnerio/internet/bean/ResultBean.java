package com.talnerio.internet.bean;

/**
 * 服务器返回结果, 由 Gson 按字段名 return_code 填充.
 */
public class ResultBean {
    private int return_code;

    public int getReturn_code() {
        return return_code;
    }
}
