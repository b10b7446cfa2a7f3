/*
 * Reports the download and install progress of an app promoted by an ad, logging each callback
 * under the "DML" tag and showing a short toast for it. NativeExpressAdLoader and SplashAdLoader
 * attach it to banner and splash ads. The toastShown flag limits the "downloading" toast to one
 * per run: onDownloadActive sets it and only onIdle clears it. Pause, failure, finish and install
 * toast every time they are reported.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.elrero.weather.R;

/* app下载监听器 */
public final class AppDownloadListener implements TTAppDownloadListener {
    /**
     * Strings are read from this context directly, while each toast is built from its application
     * context.
     */
    public final Context context;
    /* 是否已显示下载提示 */
    public boolean toastShown = false;

    public AppDownloadListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onIdle() {
        // Clearing the flag here is what lets the next onDownloadActive show the downloading toast
        // again.
        toastShown = false;
    }

    /* 下载进度回调 */
    @Override
    public void onDownloadActive(final long totalBytes, final long currBytes,
                                 final String fileName, final String appName) {
        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes +
                ",currBytes=" + currBytes + ",fileName=" + fileName +
                ",appName=" + appName);

        // Progress callbacks repeat throughout a download, so five progress reports in a row give
        // one toast, not five.
        if (!toastShown) {
            toastShown = true;
            Toast.makeText(context.getApplicationContext(),
                    context.getString(R.string.ad_downloading), Toast.LENGTH_SHORT)
                .show();
        }
    }

    /* 下载暂停回调 */
    @Override
    public void onDownloadPaused(final long totalBytes, final long currBytes,
                                 final String fileName, final String appName) {
        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes +
                ",currBytes=" + currBytes + ",fileName=" + fileName +
                ",appName=" + appName);
        // This toast is not guarded by the flag and leaves it set, so after a pause and resume the
        // downloading toast is not shown again.
        Toast.makeText(context.getApplicationContext(),
            context.getString(R.string.ad_download_pause), Toast.LENGTH_SHORT)
            .show();
    }

    /* 下载失败回调 */
    @Override
    public void onDownloadFailed(final long totalBytes, final long currBytes,
                                 final String fileName, final String appName) {
        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes +
                ",currBytes=" + currBytes + ",fileName=" + fileName +
                ",appName=" + appName);
        Toast.makeText(context.getApplicationContext(),
            context.getString(R.string.ad_download_failed), Toast.LENGTH_SHORT)
            .show();
    }

    /* 下载完成回调 */
    @Override
    public void onDownloadFinished(final long totalBytes, final String fileName, final String appName) {
        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes +
                ",fileName=" + fileName + ",appName=" + appName);
        // Reached with the total size only, since no partial byte count applies once the file is
        // complete.
        Toast.makeText(context.getApplicationContext(),
            context.getString(R.string.ad_download_complete), Toast.LENGTH_SHORT)
            .show();
    }

    /* 安装完成回调 */
    @Override
    public void onInstalled(final String fileName, final String appName) {
        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        Toast.makeText(context.getApplicationContext(),
            context.getString(R.string.ad_download_installed), Toast.LENGTH_SHORT)
            .show();
    }
}
