/*
 * Holds an error code and message, both strings fixed at construction.
 */
package cn.com.taltetor.utillibrary.util.network;

/**
 * 类说明：网络请求错误（错误码与信息）
 */
public class FabricError {

    private final String code;
    private final String message;

    public FabricError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
