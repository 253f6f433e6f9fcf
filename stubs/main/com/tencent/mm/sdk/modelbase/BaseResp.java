// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk): a reply from WeChat, as rebuilt by
// IWXAPI.handleIntent from the reply intent's extras.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;

    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    /**
     * Command type of the request this answers; 1 is an auth reply.
     */
    public int getType() {
        return type;
    }
}
