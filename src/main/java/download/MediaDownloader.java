/*
 * Downloads a file from a URL into shared storage through DownloadManager. download picks the
 * route: above SDK 28 it builds a task with createDownloadTask for any type, while on older
 * versions only "TYPE_IMAGE" is handled, and only once the SD card read/write check grants
 * permission, using createCameraDownloadTask and the DCIM folder from getSaveDir. Both builders
 * derive a timestamped file name from the URL's last segment, return null when no task should run,
 * and attach a listener that shows a save toast when the context is an Activity.
 */
package download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dratevex.apebase.api.ApiHelper;
import com.dratevex.apebase.util.FileUtils;
import com.dratevex.apebase.util.ToastUtils;
import com.dratevex.apebase.util.ted.PermissionListener;
import com.dratevex.apebase.util.ted.TedPermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import com.dratevex.ielts.R;

import download2.DownloadListener;
import download2.DownloadManager;
import download2.DownloadTask;

public class MediaDownloader {

    /**
     * Plain concatenation, so path must already end with a separator; both branches of getSaveDir
     * return one that does.
     */
    private String join(@NonNull String path, @NonNull String fileName) {
        return path + fileName;
    }

    /**
     * Keeps only the part after the last separator, so a decoded name containing "/" adds no
     * subfolders; "", "." and ".." give null, which makes the callers return no task.
     */
    private static String lastPathSegment(@NonNull String fileName) {
        String name = new File(fileName).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return null;
        }
        return name;
    }

    /**
     * 确保文件已存在
     *
     * @param parentPath 父目录
     * @param filePath   文件名
     * @return 文件路径
     */
    public static String ensureFilePath(@NonNull String parentPath, @NonNull String filePath) {
        File dir = new File(parentPath);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        // parentPath must end with a separator, since the two strings are joined directly; missing
        // parent folders were created just above without checking the result of mkdirs.
        String path = parentPath + filePath;
        File file = new File(path);
        // An existing regular file makes createNewFile return false and stays as it is; an
        // IOException is only printed, and the path is returned either way.
        if (!file.exists() || !file.isDirectory()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    private String getSaveDir() {
        String path;
        // Build.BRAND is compared exactly, case included; only the matching brand saves into
        // DCIM/Camera/, every other brand into DCIM/.
        if (Build.BRAND.equals("Xiaomi")) {
            // 小米
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else {
            Log.v("qwe", "002");
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        }
        return path;
    }

    private DownloadTask createCameraDownloadTask(final Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // Example: ".../a%20b.jpg" gives the suffix ".jpg", then "a%20b1700000000000.jpg" with
            // the current millis, then "a b1700000000000.jpg" after decoding. replace changes
            // every occurrence of the suffix. A last segment without "." yields no task.
            String fileNameEncode = url.substring(url.lastIndexOf("/") + 1);
            if (fileNameEncode.lastIndexOf(".") < 0) {
                return null;
            }
            String suf = fileNameEncode.substring(fileNameEncode.lastIndexOf("."));
            String fileName = fileNameEncode.replace(suf, System.currentTimeMillis() + suf);
            fileName = lastPathSegment(URLDecoder.decode(fileName, "UTF-8"));
            if (fileName == null) {
                return null;
            }
            // 是否存在目标本地地址
            File file = new File(join(getSaveDir(), fileName));
            // A file already at this timestamped name means no task is created.
            if (file.exists()) {
                return null;
            }
            // ensureFilePath creates the empty target file before the download starts.
            return new DownloadTask(ensureFilePath(getSaveDir(), fileName), url, new DownloadListener<DownloadTask>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(long read, long count) {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(DownloadTask downloadTask) {
                    // Only an Activity context gets the toast, posted through runOnUiThread; other
                    // contexts finish without feedback.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance(context).shortToast(R.string.tv_save_success);
                            }
                        });
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            // A failed decode yields no task.
            e.printStackTrace();
            return null;
        }
    }


    private DownloadTask createDownloadTask(final Context context, final String type, final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // Names the file like createCameraDownloadTask: "x.mp3" becomes "x1700000000000.mp3"
            // with the current millis, and is then URL-decoded and cut to its last segment.
            String fileNameEncode = url.substring(url.lastIndexOf("/") + 1);
            if (fileNameEncode.lastIndexOf(".") < 0) {
                return null;
            }
            String suf = fileNameEncode.substring(fileNameEncode.lastIndexOf("."));
            String fileName = fileNameEncode.replace(suf, System.currentTimeMillis() + suf);
            fileName = lastPathSegment(URLDecoder.decode(fileName, "UTF-8"));
            if (fileName == null) {
                return null;
            }
            // type must not be null, since equals is called on it; "TYPE_IMAGE" selects
            // Environment.DIRECTORY_DCIM and any other value the "downLoads" folder.
            String directoryType = type.equals("TYPE_IMAGE") ? Environment.DIRECTORY_DCIM : "downLoads";
            // 是否存在目标本地地址
            final File file = new File(ApiHelper.getExternalFilePath(context, directoryType, fileName));
            if (file.exists()) {
                return null;
            }
            return new DownloadTask(ApiHelper.createExternalFilePath(context, directoryType, fileName), url, new DownloadListener<DownloadTask>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(long read, long count) {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(DownloadTask downloadTask) {
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance(context).shortToast(R.string.tv_save_success);
                            }
                        });
                    }
                }

                @Override
                public void onComplete() {
                    // After the download, an image is reopened from file, decoded with
                    // BitmapFactory and handed to FileUtils.saveImageToGallery2; other types need
                    // no further step, and an IOException is only printed.
                    try {
                        if (type.equals("TYPE_IMAGE")) {
                            try (FileInputStream in = new FileInputStream(file)) {
                                Bitmap loadedImage = BitmapFactory.decodeStream(in);
                                FileUtils.saveImageToGallery2(context, loadedImage);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void download(final Context context, final String type, final String url) {
        // Above SDK 28 every type goes straight to createDownloadTask with no permission request;
        // at 28 or lower, types other than "TYPE_IMAGE" start no download at all.
        if (Build.VERSION.SDK_INT > 28) {
            //若系统版本 > 9 则直接下载，无需申请权限
            DownloadManager.getInstance().startDownload(createDownloadTask(context, type, url));
        } else if ("TYPE_IMAGE".equals(type)) {
            //特殊处理 图片类型
            TedPermissionUtils.checkSDCardRW(context, new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // Uses the camera builder, which saves under getSaveDir; a null task from it
                    // is passed to startDownload as it is.
                    DownloadManager.getInstance().startDownload(createCameraDownloadTask(context, url));
                }

                // A denied permission starts nothing and gives no feedback.
                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                }
            });
        }
    }
}
