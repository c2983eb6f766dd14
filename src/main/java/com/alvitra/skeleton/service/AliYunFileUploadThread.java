/*
 * Uploads one local file to Aliyun OSS in steps driven by the backend. run() posts the file's
 * metadata to a register URL. From the reply it takes the endpoint, bucket, object name, callback
 * settings and a file id, then starts an asynchronous OSSClient upload. The OSS SDK signs each
 * request through signContent, which asks a backend sign URL for the signature. When the upload
 * finishes, the local file is deleted on success and notifyFileStatus reports a status for the
 * file id. vmr, startTime, endTime and filePath must be set through the setters before run()
 * executes, because run() reads them directly.
 */
package com.alvitra.skeleton.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alvitra.skeleton.common.NetRequestApi;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AliYunFileUploadThread extends Thread {

    private Context mContext;
    private String token;
    private String filePath;
    private String vmr;
    /**
     * startTime and endTime are epoch milliseconds as FileUploadingService supplies them; they are
     * sent unchanged in the fileAttr object.
     */
    private long startTime;
    private long endTime;
    /**
     * credentialProvider and oss are only assigned inside the register response callback, after
     * the backend has returned an endpoint, so they stay null until then.
     */
    private OSSCustomSignerCredentialProvider credentialProvider;
    private OSSClient oss;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getVmr() {
        return vmr;
    }

    public void setVmr(String vmr) {
        this.vmr = vmr;
    }

    /**
     * Only the context and token come in here; everything else the upload needs arrives through
     * the setters.
     */
    public AliYunFileUploadThread(Context context, String token) {
        this.mContext = context;
        this.token = token;
    }

    @Override
    public void run() {
        super.run();
        // An empty token or a missing file ends the thread before any network call, so no status
        // is ever reported for such a file.
        if (TextUtils.isEmpty(token)) return;

        JSONObject reqObj = new JSONObject();
        JSONObject fileAttrObj = new JSONObject();
        JSONObject spaceFileInfo = new JSONObject();
        // File(String) throws NullPointerException when filePath was never set.
        File file = new File(filePath);
        if(!FileUtils.isFileExists(file)){
            return;
        }
        // If a put throws, the exception is only printed and the register POST below still goes
        // out with whatever reqObj holds by then.
        try {
            fileAttrObj.put("vmr", vmr);
            fileAttrObj.put("startTime", startTime);
            fileAttrObj.put("endTime", endTime);

            spaceFileInfo.put("displayFileName", file.getName());
            spaceFileInfo.put("fileSize", file.length());
            // These fixed numbers are sent as they stand for every file this class uploads.
            spaceFileInfo.put("fileSuffixType", 8);
            spaceFileInfo.put("fileType", 3);
            spaceFileInfo.put("folder", 0);
            spaceFileInfo.put("level", 1);
            spaceFileInfo.put("parentId", 0);
            spaceFileInfo.put("share", 1);

            reqObj.put("fileAttr", fileAttrObj);
            reqObj.put("spaceFileInfo", spaceFileInfo);

            Log.d("upload", reqObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Registers the file with the backend; everything after this happens in the callback, so
        // run() returns as soon as the request is handed off.
        OkHttpUtils.post(NetRequestApi.getInstance().getAliyunFileAddUrl())
                .postJson(reqObj.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                final String code = jsonObject.optString("code");
                                String data = jsonObject.optString("data");
                                // optString yields "" for a missing key and the JSON text for a
                                // nested object, so data is the object's text, which Gson then
                                // maps onto AliYunFileEntity.
                                if ("0".equals(code) && !TextUtils.isEmpty(data)) {
                                    Gson gson = new Gson();
                                    final AliYunFileEntity entity = gson.fromJson(data, new TypeToken<AliYunFileEntity>() {
                                    }.getType());
                                    // Without an endpoint no OSSClient can be built, so a reply
                                    // with no endpoint ends the flow silently, with no status
                                    // update.
                                    if (entity != null && !TextUtils.isEmpty(entity.getEndpoint())) {
                                        // The OSS SDK calls signContent with the string to sign
                                        // for each request it sends. This blocks on a POST of the
                                        // file id, type 2 and that content to the sign URL. It
                                        // returns data.signature only when the reply is HTTP 200
                                        // with code "0" and a data object; otherwise it returns
                                        // null.
                                        credentialProvider = new OSSCustomSignerCredentialProvider() {
                                            @Override
                                            public String signContent(String content) {
                                                String signature = null;
                                                try {
                                                    JSONObject reqObj = new JSONObject();
                                                    reqObj.put("id", entity.getFileInfo().getId());
                                                    reqObj.put("type", 2);
                                                    reqObj.put("content", content);
                                                    okhttp3.Response response = OkHttpUtils
                                                            .post(NetRequestApi.getInstance().getAliyunFileSignUrl())
                                                            .postJson(reqObj.toString())
                                                            .execute();
                                                    // string() reads the whole body and closes it; on
                                                    // any other HTTP code the body is closed explicitly
                                                    // so the connection is released.
                                                    if (response.code() == 200) {
                                                        String body = response.body().string();
                                                        if (!TextUtils.isEmpty(body)) {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(body);
                                                                String code = jsonObject.optString("code");
                                                                JSONObject data = jsonObject.optJSONObject("data");
                                                                if ("0".equals(code) && data != null) {
                                                                    signature = data.optString("signature");
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else {
                                                        response.body().close();
                                                    }
                                                } catch (IOException | JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                return signature;
                                            }
                                        };
                                        oss = new OSSClient(mContext, entity.getEndpoint(), credentialProvider);
                                        // The object is written to the bucket and object name that
                                        // the backend chose, reading bytes from the local
                                        // filePath.
                                        PutObjectRequest put = new PutObjectRequest(entity.getBucket(), entity.getObjectName(), filePath);
                                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                            @Override
                                            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                                                CustomLogUtil.d("AliYun", "onProgress currentSize: " + currentSize + " totalSize: " + totalSize);
                                            }
                                        });
                                        // These are OSS upload-callback parameters, so after
                                        // storing the object OSS itself calls callbackUrl with the
                                        // given body. The values come straight from the register
                                        // reply.
                                        put.setCallbackParam(new HashMap<String, String>() {
                                            {
                                                put("callbackUrl", entity.getCallbackUrl());
                                                put("callbackBodyType", entity.getCallbackBodyType());
                                                put("callbackBody", entity.getCallbackBody());
                                            }
                                        });
                                        // asyncPutObject returns at once; exactly one of onSuccess
                                        // or onFailure is invoked later by the SDK.
                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                            @Override
                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                CustomLogUtil.d("AliYun", "PutObject UploadSuccess");
                                                CustomLogUtil.d("AliYun", "ETag:" + result.getETag());
                                                CustomLogUtil.d("AliYun", "RequestId " + result.getRequestId());
                                                // The local file is removed only after a successful
                                                // upload, so a failed file stays on disk.
                                                FileUtils.deleteFile(filePath);
                                                long fileId = entity.getFileInfo().getId();
                                                // Reports status 5 for a success here and 4 in
                                                // onFailure, both against the id from the register
                                                // reply.
                                                notifyFileStatus(fileId, 5);
                                            }

                                            @Override
                                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                if (clientExcepion != null) {
                                                    // 本地异常如网络异常等
                                                    clientExcepion.printStackTrace();
                                                }
                                                if (serviceException != null) {
                                                    // 服务异常
                                                    CustomLogUtil.e("AliYun", "ErrorCode " + serviceException.getErrorCode());
                                                    CustomLogUtil.e("AliYun", "RequestId " + serviceException.getRequestId());
                                                    CustomLogUtil.e("AliYun", "HostId " + serviceException.getHostId());
                                                    CustomLogUtil.e("AliYun", "RawMessage " + serviceException.getRawMessage());
                                                }
                                                long fileId = entity.getFileInfo().getId();
                                                notifyFileStatus(fileId, 4);
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                        // A failed register request only logs; no file id exists yet, so nothing
                        // can be reported to the status URL.
                        super.onError(isFromCache, call, response, e);
                        CustomLogUtil.e("Aliyun", e.getMessage());
                    }

                    // This is a blocking PUT run on whichever thread invokes the OSS callback. The
                    // URL pattern's format specifier is filled with fileId and ?status= is
                    // appended; for example, a pattern ending in /%s with id 42 and status 5 ends
                    // in /42?status=5. The body is read or closed so the connection is released.
                    private void notifyFileStatus(long fileId, int status) {
                        try {
                            okhttp3.Response response = OkHttpUtils
                                    .put(String.format(NetRequestApi.getInstance().getAliyunFileUpdateStatusUrl(), fileId) + "?status=" + status)
                                    .execute();
                            if (response.code() == 200) {
                                response.body().string();
                            } else {
                                response.body().close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Gson target for the register reply's data object; field names must match the JSON keys
     * exactly, because Gson maps by name here.
     */
    class AliYunFileEntity {
        private String accessKeyId;
        private String bucket;
        private String endpoint;
        private String objectName;
        private String callbackBody;
        private String callbackUrl;
        private String callbackBodyType;
        private FileInfoBean fileInfo;

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public void setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
        }

        public String getCallbackBodyType() {
            return callbackBodyType;
        }

        public void setCallbackBodyType(String callbackBodyType) {
            this.callbackBodyType = callbackBodyType;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getCallbackBody() {
            return callbackBody;
        }

        public void setCallbackBody(String callbackBody) {
            this.callbackBody = callbackBody;
        }

        public FileInfoBean getFileInfo() {
            return fileInfo;
        }

        public void setFileInfo(FileInfoBean fileInfo) {
            this.fileInfo = fileInfo;
        }

        /**
         * Only the id is read from fileInfo; it keys both the sign requests and the status
         * updates.
         */
        class FileInfoBean {
            private long id;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }
        }
    }
}
