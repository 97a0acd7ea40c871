/*
 * Holds one download's parameters: source URL, save path, segment count (3 by default), the total
 * length that the manager sets after probing, and the callback. The callback is wrapped in a
 * dynamic proxy that passes every call to AndroidUiExecutorUtils.execute instead of running it
 * directly. The MD5 of the URL serves as the key for saved progress.
 */
package com.galvafen.sdk.common.manager.download;

import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 下载配置参数。
 */
public class DownLoadConfig {
    private String downloadUrl;
    private String savePath;
    private int burstCount = 3;
    private long fileLength;
    private DownLoader.DownLoadCallback mDownloadCallback;

    /**
     * Requires a non-empty URL, a positive segment count and a callback.
     */
    boolean checkParams() {
        return !StringUtils.isEmpty(downloadUrl)
                && burstCount > 0
                && mDownloadCallback != null;
    }

    public int getBurstCount() {
        return burstCount;
    }

    public DownLoader.DownLoadCallback getDownloadCallback() {
        return mDownloadCallback;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    protected long getFileLength() {
        return fileLength;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getProgressKey() {
        // The same URL always gives the same key, so a repeated download of that URL finds its
        // saved segments.
        return MD5.md5(downloadUrl);
    }

    public void setDownloadCallback(final DownLoader.DownLoadCallback downloadCallback) {
        if (downloadCallback != null) {
            // The proxy implements only the interfaces that the callback's own class declares
            // directly.
            mDownloadCallback = (DownLoader.DownLoadCallback) Proxy.newProxyInstance(downloadCallback.getClass().getClassLoader(), downloadCallback.getClass().getInterfaces(), new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                    // Each call is deferred and the proxy returns null at once, which fits because
                    // every DownLoadCallback method returns void.
                    AndroidUiExecutorUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Exceptions from the real callback arrive wrapped in
                                // InvocationTargetException and are only printed.
                                method.invoke(downloadCallback, args);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return null;
                }
            });
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    protected void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
