/*
 * Reads each raw API reply, rejects replies whose error code is not zero, and compares the
 * optional sign field with an MD5 of part of the reply plus the stored public key. Only then does
 * it parse the text into the type Retrofit asked for.
 */
package com.zalnora.online.service;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.util.CryptoUtil;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body once. Every quoted error token is renamed, so
        // {"error":0,...} becomes {"errorCode":0,...} and fills Result's errorCode field.
        String response = value.string().replace("\"error\"", "\"errorCode\"");
        Result jsonResult = gson.fromJson(response,Result.class);

        me.goldze.mvvmhabit.utils.KLog.e("json","++++++++++++++++++++++++++++++++++++++++++++++++");
        me.goldze.mvvmhabit.utils.KLog.e("json",response);
        if (jsonResult.getErrorCode() != 0) {
            // The code is left in the shared static so that MyException.handleException can attach
            // it to the ResponseThrowable it builds from this IOException.
            MyException.ERROR.ErrorCode = jsonResult.getErrorCode();
            throw new IOException(jsonResult.getMessage());
        }
        // 截取data部分，拼接密钥后计算签名
        String dataStr = response.substring(22,response.indexOf(",\"message\":"));
        String toSign = dataStr + ScreenAdapter.getInstance().publicKey;
        String sign = CryptoUtil.md5(toSign);

        String retData = null;

        //验证json签名，不符时把错误码改为1007
        if (jsonResult.getSign() != null && !jsonResult.getSign().equals(sign)){
            // Characters from offset 13 up to the first comma are replaced, and the adapter parses
            // this modified text, so callers see the new code in errorCode rather than an
            // exception.
            retData = new StringBuilder(response).replace(13, response.indexOf(","),"1007").toString();
        }else {
            retData = response;
        }
        me.goldze.mvvmhabit.utils.KLog.e("json","---------------------------------------------------------------");
        // Parses into the full requested type, such as Result<UserEntity>; when sign is null, the
        // check is skipped and the text is used as received.
        return adapter.read(gson.newJsonReader(new StringReader(retData)));
    }
}
