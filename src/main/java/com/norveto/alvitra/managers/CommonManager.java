/*
 * Uploads a local file by POST together with a business type and a rename flag of "1", then
 * reports the result through CommonListener. The response body is parsed as JSON. A "code" of "0"
 * with a "data" object gives data.filePath to onSuccess, any other code goes to onFailed as it is,
 * and parse or transport errors report "-999". The listener may be null, and every callback checks
 * it before use.
 */
package com.norveto.alvitra.managers;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonManager {

    public interface CommonListener{
        void onSuccess(String filePath);
        void onFailed(String msg);
    }

    public static void uploadFile(String businessType, String localFilePath, final CommonListener listener){
        File file = new File(localFilePath);

        PostRequest request = OkHttpUtils.post("https://api.upload-host.example/appServer/v1/mobile/common/upload")
                .params("businessType", businessType)
                .params("rename", "1")
                .params("file", file);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    final JSONObject data = object.optJSONObject("data");
                    if("0".equals(code)){
                        if(listener != null){
                            // optString returns an empty string when "filePath" is absent, so
                            // success can carry an empty path.
                            if(data != null){listener.onSuccess(data.optString("filePath"));}
                            // A success code without a data object also shares "-999".
                            else {listener.onFailed("-999");}
                        }
                    } else {
                        // The server code is passed on unchanged as the failure message, and a
                        // response with no "code" gives an empty string.
                        if(listener != null){listener.onFailed(code);}
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null){listener.onFailed("-999");}
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The library's own error handling runs first, then the caller hears the shared
                // "-999".
                super.onError(isFromCache, call, response, e);
                if(listener != null){listener.onFailed("-999");}
            }
        });

    }
}
