/*
 * Wraps runtime permission prompts through RxPermissions and folds each request into a single
 * grant-or-deny answer. Each check method casts the given context to Activity and requests a fixed
 * set of permissions, chosen in some methods by API level. It then subscribes to the Boolean
 * result. The callbacks ignore a null listener; otherwise they call onPermissionGranted or
 * onPermissionDenied with a null list. One checkCall overload places a phone call itself instead
 * of calling back. lacksPermissions only reads the current grant state and shows no prompt.
 */
package com.dratevex.apebase.util.ted;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class TedPermissionUtils {

    /**
     * The context must be an Activity, or the cast throws ClassCastException before any prompt is
     * shown.
     */
    public static void checkCall(Context context, final PermissionListener permissionListener) {
        // Below API 33, call and storage permissions share one Boolean result, so the listener
        // cannot tell which of the two was refused.
        new RxPermissions((Activity) context).request(Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.CALL_PHONE} : new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // With a null listener the user still sees the dialog, but the answer is
                // discarded.
                if (permissionListener == null) return;
                // RxPermissions emits true only when every requested permission is granted, so a
                // single refusal among several lands in the else branch.
                if (granted) {
                    permissionListener.onPermissionGranted();
                } else {
                    // The denied list is passed as null, so listeners must not iterate or size it.
                    permissionListener.onPermissionDenied(null);
                }
            }
        });
    }

    /**
     * Requests the same permissions as the listener overload, but on grant it dials the given
     * number directly; on denial nothing happens and the caller receives no signal.
     */
    public static void checkCall(final Context context, final String phone) {
        new RxPermissions((Activity) context).request(Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.CALL_PHONE} : new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // The number is appended unchanged, e.g. phone "12345" gives the URI
                    // "tel:12345".
                    intent.setData(Uri.parse("tel:" + phone));
                    // ACTION_CALL requires CALL_PHONE to be held, which is why the intent is only
                    // started inside the granted branch.
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 检测位置
     */
    public static void checkLocation(Context context, final PermissionListener permissionListener) {
        // The three location permissions form one request, so granting coarse location while
        // refusing fine location is reported as a denial.
        new RxPermissions((Activity) context).request(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (permissionListener == null) return;
                        if (granted) {
                            permissionListener.onPermissionGranted();
                        } else {
                            permissionListener.onPermissionDenied(null);
                        }
                    }
                });
    }

    public static void checkPhoneState(Context context, final PermissionListener permissionListener) {
        // Single permission, so the Boolean maps directly to the user's answer for
        // READ_PHONE_STATE.
        new RxPermissions((Activity) context).request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (permissionListener == null) return;
                        if (granted) {
                            permissionListener.onPermissionGranted();
                        } else {
                            permissionListener.onPermissionDenied(null);
                        }
                    }
                });
    }

    /**
     * 检测拍照
     */
    public static void checkAlbums(Context context, final PermissionListener permissionListener) {
        // From API 33 image access is requested through READ_MEDIA_IMAGES; earlier versions use
        // the external storage read/write pair. In both branches CAMERA is bundled in, so refusing
        // either the camera or media access reports a denial.
        if (Build.VERSION.SDK_INT >= 33) {
            new RxPermissions((Activity) context).request(Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (permissionListener == null) return;
                            if (granted) {
                                permissionListener.onPermissionGranted();
                            } else {
                                permissionListener.onPermissionDenied(null);
                            }
                        }
                    });
        }else {
            // Same callback as the API 33 branch; only the permission list differs.
            new RxPermissions((Activity) context).request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (permissionListener == null) return;
                            if (granted) {
                                permissionListener.onPermissionGranted();
                            } else {
                                permissionListener.onPermissionDenied(null);
                            }
                        }
                    });
        }
    }

    /**
     * 录音
     */
    public static void checkRecoder(Context context, final PermissionListener permissionListener) {
        // Single RECORD_AUDIO request; the result reflects only that permission.
        new RxPermissions((Activity) context).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (permissionListener == null) return;
                        if (granted) {
                            permissionListener.onPermissionGranted();
                        } else {
                            permissionListener.onPermissionDenied(null);
                        }
                    }
                });
    }

    /**
     * 通知
     */
    public static void checkNotification(Context context, final PermissionListener permissionListener) {
        // Below API 33 notifications need no runtime permission, so the grant is reported
        // synchronously, before this method returns, and no Activity cast or prompt happens.
        if (Build.VERSION.SDK_INT < 33) {
            if (permissionListener != null) permissionListener.onPermissionGranted();
            return;
        }
        // POST_NOTIFICATIONS exists only from API 33, which the early return above guarantees
        // here.
        new RxPermissions((Activity) context).request(Manifest.permission.POST_NOTIFICATIONS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (permissionListener == null) return;
                        if (granted) {
                            permissionListener.onPermissionGranted();
                        } else {
                            permissionListener.onPermissionDenied(null);
                        }
                    }
                });
    }

    /**
     * 读取通讯录
     */
    public static void checkRWPhone(Context context, final PermissionListener permissionListener) {
        // Read and write contacts are requested together; both must be granted for success.
        new RxPermissions((Activity) context).request(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (permissionListener == null) return;
                        if (granted) {
                            permissionListener.onPermissionGranted();
                        } else {
                            permissionListener.onPermissionDenied(null);
                        }
                    }
                });
    }

    public static void checkSDCardRW(Context context, final PermissionListener permissionListener) {
        // Unlike checkCall and checkAlbums there is no API-level branch, so the same storage pair
        // is requested on every version.
        new RxPermissions((Activity) context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (permissionListener == null) return;
                        if (granted) {
                            permissionListener.onPermissionGranted();
                        } else {
                            permissionListener.onPermissionDenied(null);
                        }
                    }
                });
    }
    public static void checkSMS(Context context, final PermissionListener permissionListener) {
        // Both SMS permissions must be granted; refusing either reports a denial.
        new RxPermissions((Activity) context).request(Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (permissionListener == null) return;
                        if (granted) {
                            permissionListener.onPermissionGranted();
                        } else {
                            permissionListener.onPermissionDenied(null);
                        }
                    }
                });
    }

    /**
     * Compares directly against PERMISSION_DENIED.
     */
    private static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns true as soon as any listed permission is missing, e.g. CAMERA granted and
     * RECORD_AUDIO refused returns true at the second item. An empty argument list returns false.
     * Callers can use this to skip prompting when everything is already held.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }
}
