/*
 * Handles the response to one ranged GET by streaming its body in 8 KB chunks into the file,
 * starting where the burst left off and advancing the burst's counters after each chunk. Errors
 * are only logged, and the burst keeps the count it reached, so a later call can resume from
 * there.
 */
package com.galvafen.sdk.common.manager.download;

import com.galvafen.sdk.common.utils.LogUtils;

import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes one burst's ranged body into the file at the burst's offset, keeping the burst's
 * progress current as the bytes arrive.
 */
public class DownloadCallback implements Callback<ResponseBody> {

    private final Burst burst;
    private final String savePath;

    public DownloadCallback(Burst burst, String savePath) {
        this.burst = burst;
        this.savePath = savePath;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body == null) {
            LogUtils.e("download burst failed: HTTP " + response.code());
            return;
        }
        RandomAccessFile file = null;
        InputStream input = body.byteStream();
        try {
            file = new RandomAccessFile(savePath, "rw");
            // Resuming at start plus downloaded keeps bytes already written; a burst starting at
            // 1000 with 300 done seeks to 1300.
            file.seek(burst.getStartIndex() + burst.getDownloaded());
            byte[] buffer = new byte[8192];
            // endIndex is inclusive: for the range 1000..1999 with 300 done, 2000 - 1000 - 300 =
            // 700 bytes remain.
            long remaining = burst.getEndIndex() + 1 - burst.getStartIndex() - burst.getDownloaded();
            int read;
            // Stops at the end of the range, on cancel or at end of stream, and never reads beyond
            // remaining, so extra body bytes are not written.
            while (remaining > 0 && !call.isCanceled()
                    && (read = input.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                file.write(buffer, 0, read);
                remaining -= read;
                burst.setDownloaded(burst.getDownloaded() + read);
                burst.setDownloadLast(burst.getDownloadLast() + read);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            try {
                if (file != null) file.close();
            } catch (Exception ignored) {
            }
            // Closing the body frees its connection, after an error as well.
            body.close();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtils.e("download burst failed", t);
    }
}
