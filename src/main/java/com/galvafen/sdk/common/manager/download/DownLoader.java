/*
 * Downloads one file as several byte-range segments in parallel and reports progress through the
 * config's callback. start reuses the segments saved for this URL if the partial file still
 * exists, otherwise it splits the length evenly; it sends no requests itself. The manager's timer
 * then calls syncDownloadState, which requests segments that have no call and sums progress,
 * checkOrRestartStream, which restarts silent segments, and saveProgress. Each segment maps to its
 * Retrofit call, or to null before it is requested.
 */
package com.galvafen.sdk.common.manager.download;

import android.content.Context;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import okhttp3.ResponseBody;
import retrofit2.Call;
import com.galvafen.sdk.common.utils.FileUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * 下载器。
 */
public class DownLoader {
    private Context mContext;
    private DownLoadConfig downLoadConfig;
    private ArrayMap<Burst, Call> burstCallMap;

    public DownLoader(DownLoadConfig downLoadConfig, Context context) {
        this.downLoadConfig = downLoadConfig;
        this.mContext = context;
        burstCallMap = new ArrayMap<Burst, Call>();
    }


    private void downloadFileByRange(final Burst burst) {
        try {
            Map<String, String> params = new HashMap<>();
            // Resumes at the first unwritten byte: start 1000, 250 downloaded and end 1999 give
            // bytes=1250-1999.
            params.put("Range", String.format("bytes=%d-%d"
                    , burst.getStartIndex() + burst.getDownloaded()
                    , burst.getEndIndex()));
            params.put("Connection", "keep-alive");
            DownloadCallback downloadCallback = new DownloadCallback(burst, downLoadConfig.getSavePath());
            Call<ResponseBody> call = DownLoadManager.create(DownloadServerApi.class)
                    .downFileBurst(downLoadConfig.getDownloadUrl(), params);
            call.enqueue(downloadCallback);
            // The call is stored so that syncs see the segment as in flight and do not request it
            // again.
            burstCallMap.put(burst, call);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private boolean isApk() {
        return downLoadConfig.getSavePath().endsWith(".apk");
    }

    /**
     * 加载断点。
     */
    private void loadLocalBurst() {
        try {
            String json = GalvaFenSharedPUtils.getString(mContext, downLoadConfig.getProgressKey(), "");
            // Saved segments are used only while the partial file exists; otherwise the file is
            // deleted and the empty map makes start split from scratch.
            if (StringUtils.isEmpty(json) || !FileUtils.isExists(downLoadConfig.getSavePath())) {
                FileUtils.delete(downLoadConfig.getSavePath());
                return;
            }
            List<Burst> burstList = JSON.parseArray(json, Burst.class);
            for (Burst burst : burstList) {
                burstCallMap.put(burst, null);
            }
        } catch (Exception e) {
            // Unreadable saved progress discards both the file and the stored JSON, so the
            // download restarts from zero.
            LogUtils.e(e);
            FileUtils.delete(downLoadConfig.getSavePath());
            GalvaFenSharedPUtils.putString(mContext, downLoadConfig.getProgressKey(), "");

        }
    }

    /**
     * 初始化文件块信息。
     */
    private void splitByFileLength() {
        // Integer division: a length of 10 in 3 segments gives 3 bytes each, with ranges 0-2, 3-5
        // and 6-9, the last taking the remainder.
        long burstLength = downLoadConfig.getFileLength() / downLoadConfig.getBurstCount();
        for (int i = 0; i < downLoadConfig.getBurstCount(); i++) {
            long startIndex = i * burstLength;
            long endIndex = (i + 1) * burstLength;
            if (i == downLoadConfig.getBurstCount() - 1) {
                //如果是最后一个文件片断，那么长度不采用burstLength，而是fileLength。
                endIndex = downLoadConfig.getFileLength();
            }
            Burst burst = new Burst(startIndex, endIndex - 1, 0, 0);
            burstCallMap.put(burst, null);
        }
    }


    /**
     * 校验apk。
     *
     * @param filePath 文件路径
     * @return 是否完整
     */
    private boolean verifyApkIntegrity(String filePath) {
        try {
            // Opening the file as a zip reads its central directory, so a truncated APK fails
            // here.
            new ZipFile(filePath).close();
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
        return true;
    }

    /**
     * 检查是否存在死流，并重启该流。
     */
    public void checkOrRestartStream() {
        for (Burst burst : burstCallMap.keySet()) {
            if (burst.isComplete()) {
                continue;
            }
            if (burst.getDownloadLast() == 0) {
                //一个检查周期内未收到数据，判定为死流，重启。
                Call call = burstCallMap.get(burst);
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                // The new call replaces the cancelled one in the map.
                downloadFileByRange(burst);
            }
            // Reset for every unfinished segment, so the next check sees only data received after
            // this one.
            burst.setDownloadLast(0);
        }
    }

    /**
     * 保存下载进度
     */
    public void saveProgress() {
        if (burstCallMap.size() == 0) {
            return;
        }
        // Only the segment keys are stored, so segments loaded later start with null calls and are
        // requested again by the next sync.
        GalvaFenSharedPUtils.putString(mContext, downLoadConfig.getProgressKey(), JSON.toJSONString(burstCallMap.keySet()));
    }

    /**
     * 开始下载。
     */
    public void start() {
        loadLocalBurst();
        if (burstCallMap.size() == 0) {
            splitByFileLength();
        }
        // onStart is sent before any data is requested.
        downLoadConfig.getDownloadCallback().onStart(downLoadConfig.getFileLength());
    }

    /**
     * 同步下载状态。
     *
     * @return 是否还需要继续下。
     */
    public boolean syncDownloadState() {
        // An empty map means the download has finished, and the manager then drops this
        // downloader.
        if (burstCallMap.size() == 0) {
            return false;
        }
        long total = 0l;
        for (Burst burst : burstCallMap.keySet()) {
            total += burst.getDownloaded();
            Call call = burstCallMap.get(burst);
            // Segments loaded from saved progress or not yet requested have null calls and are
            // requested here.
            if (call == null && !burst.isComplete()) {
                downloadFileByRange(burst);
            }
        }
        // For example, 600 of 1200 bytes gives 0.5.
        float progress = total * 1.0f / (downLoadConfig.getFileLength() * 1.0f);
        downLoadConfig.getDownloadCallback().onProgress(progress);
        // Done only when the downloaded total equals the file length; the float progress can
        // round to 1.0 a few bytes short of it.
        if (total == downLoadConfig.getFileLength()) {
            if (!isApk() || verifyApkIntegrity(downLoadConfig.getSavePath())) {
                downLoadConfig.getDownloadCallback().onSuccess(downLoadConfig.getSavePath());
            } else {
                //校验文件失败。
                FileUtils.delete(downLoadConfig.getSavePath());
                downLoadConfig.getDownloadCallback().onFail();
            }
            //下载完成以后清空保存的进度
            GalvaFenSharedPUtils.putString(mContext, downLoadConfig.getProgressKey(), "");
            // After clearing, later syncs return false and later saves do nothing.
            burstCallMap.clear();
            return false;
        }
        return true;
    }

    /**
     * 文件下载回调。
     */
    public interface DownLoadCallback {

        /**
         * 文件下载进度回调。
         *
         * @param progress 取值区间[0,1]
         */
        void onProgress(float progress);

        /**
         * 文件开始下载回调
         *
         * @param fileSize 文件大小
         */
        void onStart(long fileSize);

        /**
         * 下载失败
         */
        void onFail();

        /**
         * 文件下载完成回调。
         *
         * @param savePath 文件保存路径
         */
        void onSuccess(String savePath);

    }


}
