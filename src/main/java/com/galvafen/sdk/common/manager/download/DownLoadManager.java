/*
 * Singleton that starts segmented downloads and drives them with a one-second timer on the shared
 * pool. startDownload asks the server for the file size, then creates a DownLoader, starts it and
 * adds it to the active list. On each tick, every listed downloader syncs its progress and is
 * dropped once it reports no more work; it also saves progress while paused and periodically
 * restarts stalled segments. init must supply the Context first, because each DownLoader stores
 * its progress through it.
 */
package com.galvafen.sdk.common.manager.download;

import android.content.Context;

import com.galvafen.sdk.common.http.SDKCallBack;
import com.galvafen.sdk.common.manager.ThreadPoolExecutorOwn;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import com.galvafen.sdk.common.utils.LogUtils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 文件下载管理器。
 */
public class DownLoadManager {

    /**
     * Pinned to HTTP/1.1, so concurrent range requests use separate connections.
     */
    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .protocols(Arrays.asList(Protocol.HTTP_1_1))
            .build();
    /**
     * Callbacks go to the shared pool instead of the Android main thread, so response handling
     * runs in the background.
     */
    private static final Retrofit mRetrofit = new Retrofit.Builder()
            .callbackExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                    ThreadPoolExecutorOwn.executeRunnable(command);
                }
            })
            .baseUrl("https://apistatic.xiyousdk.com/")
            .client(mClient).build();
    private static DownLoadManager mFileDownLoadManager;

    private CopyOnWriteArrayList<DownLoader> downloaderList;
    private Context mContext;
    private int checkStreamTime;
    /**
     * Set by onPause and cleared by onResume; while it is set, each tick also saves the progress
     * of every downloader.
     */
    private boolean isCallOnPause = false;

    public DownLoadManager() {
        downloaderList = new CopyOnWriteArrayList<DownLoader>();
        //每秒同步一次下载状态
        ThreadPoolExecutorOwn.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Iteration walks a snapshot, so removing a finished downloader in the middle of
                // the loop is allowed.
                for (DownLoader downLoader : downloaderList) {
                    if (!downLoader.syncDownloadState()) {
                        downloaderList.remove(downLoader);
                    }
                    //暂停状态下保存进度
                    if (isCallOnPause) {
                        downLoader.saveProgress();
                    }
                    //检查是否有无响应的数据流
                    if (checkStreamTime % 11 == 10) {
                        //每10秒检查一次
                        downLoader.checkOrRestartStream();
                    }

                }
                // Reset after the loop, so every downloader is checked on the same tick.
                if (checkStreamTime % 11 == 10) {
                    checkStreamTime = 0;
                }
                // Trace: the counter reaches 10 on the eleventh tick, which triggers the check; it
                // then resets to 0 and increments to 1, so each later check comes ten ticks apart.
                checkStreamTime++;
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    public static <T> T create(Class<? extends T> clazz) {
        return mRetrofit.create(clazz);
    }


    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Default trust managers: server certificates are validated by the platform
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {

        }
        return ssfFactory;
    }

    /**
     * The first call also schedules the one-second timer, which runs until the pool shuts down.
     */
    public static synchronized DownLoadManager getInstance() {
        if (mFileDownLoadManager == null) {
            mFileDownLoadManager = new DownLoadManager();
        }
        return mFileDownLoadManager;
    }

    public <T extends Context> void init(T context) {
        this.mContext = context;
    }

    public void onPause() {
        this.isCallOnPause = true;
    }

    public void onResume() {
        this.isCallOnPause = false;
    }

    /**
     * 开始下载文件。
     */
    public void startDownload(final DownLoadConfig downLoadConfig) throws RuntimeException {

        // Invalid parameters are reported through the callback without any network request.
        if (downLoadConfig != null && !downLoadConfig.checkParams()) {
            downLoadConfig.getDownloadCallback().onFail();
            LogUtils.e("下载参数错误！");
            return;
        }
        SDKCallBack<ResponseBody> downloadCallback = new SDKCallBack<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downLoadConfig.getDownloadCallback().onFail();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // An error status, which has no body, and a length of 0 are rejected; an unknown
                // length of -1 passes this check.
                long fileSize = response.isSuccessful() ? response.body().contentLength() : 0;
                if (fileSize == 0) {
                    downLoadConfig.getDownloadCallback().onFail();
                    return;
                }
                // The length must be stored before DownLoader is built, because the segment split
                // and the progress ratio read it.
                downLoadConfig.setFileLength(fileSize);
                DownLoader downLoader = new DownLoader(downLoadConfig, mContext);
                downLoader.start();
                // start requests nothing, so the next timer tick sends range requests for the
                // segments that still have no call.
                downloaderList.add(downLoader);
            }
        };
        // The size probe is asynchronous, and its callback runs on the shared pool.
        create(DownloadServerApi.class).getFileSize(downLoadConfig.getDownloadUrl()).enqueue(downloadCallback);
    }

}
