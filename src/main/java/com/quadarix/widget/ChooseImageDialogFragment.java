/*
 * Lets the user take a photo or pick one from the gallery, then passes the cropped result to the
 * rest of the app. onCreate prepares a FileProvider URI in the cache's avatar directory, and the
 * bottom dialog routes its buttons to openCamera, openAlbums or dismiss. onActivityResult chains
 * each successful capture or pick into CropActivity. After a successful crop it posts the
 * resulting URI on the default EventBus as a ChooseAvatarEvent and dismisses the fragment. The
 * capture URI is kept in the saved instance state, because the camera writes to the URI it was
 * given before any recreation.
 */
package com.quadarix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.ecamera.activity.CropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseImageDialogFragment extends DialogFragment {


    private static String KEY_URI = "KEY_URI";

    private String mAvatarName = "avatar.jpg";

    private Uri imageUri;
    private File mFile;
    private static final int FLAG_CAMERA = 1; // 来自相机
    private static final int FLAG_ALBUMS = 2; // 来自相册
    private static final int FLAG_CROP = 3; // 裁剪
    private static final String IMAGE_UNSPECIFIED = "image/*";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored URI is kept so that the photo is read from the file the camera actually
        // wrote. A new file URI is made only on a fresh start.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable(KEY_URI);
        }
        if (imageUri == null) {
            imageUri = getUri();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_URI, imageUri);
    }


    public File getAvatarDir() {
        return mFile;
    }

    /**
     * 打开相册
     */
    public void openAlbums() {
        // The gallery returns the chosen image's URI as the result intent's data, which
        // onActivityResult hands to cropping.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, FLAG_ALBUMS);
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The FileProvider URI belongs to this app, so write access is granted to each package
        // that can handle the capture intent before launching it.
        grantUriPermission(getActivity(), intent, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, FLAG_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results do nothing, leaving the dialog open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FLAG_CAMERA) {
                Intent intent = new Intent(getActivity(), CropActivity.class);
                // The photo is read from imageUri, the file handed to the camera, not from the
                // result intent.
                intent.setData(imageUri);
                startActivityForResult(intent, FLAG_CROP);
            } else if (requestCode == FLAG_ALBUMS) {
                Intent intent = new Intent(getActivity(), CropActivity.class);
                intent.setData(data.getData());
                startActivityForResult(intent, FLAG_CROP);
            } else if (requestCode == FLAG_CROP) {
                // Subscribers receive the URI returned by CropActivity. dismissAllowingStateLoss
                // tolerates results that arrive after the host has saved its state.
                EventBus.getDefault().post(new ChooseAvatarEvent(data.getData()));
                dismissAllowingStateLoss();
            }
        }
    }

    public static class ChooseAvatarEvent {
        private Uri uri;

        public ChooseAvatarEvent(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }


    private Uri getUri() {
        Uri imageUri = null;
        try {
            File file = new File(getAvatarCacheDirectory(), System.currentTimeMillis() + ".jpg");
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws. Any exception is printed and null is returned instead.
            imageUri = FileProvider.getUriForFile(getActivity(), "com.quadarix.fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * 得到头像目录
     */
    private File getAvatarCacheDirectory() {
        File cacheDir = getActivity().getCacheDir();
        File individualCacheDir = new File(cacheDir, "avatar");
        if (!individualCacheDir.exists()) {
            // The avatar subdirectory is created on first use inside the app's cache directory.
            individualCacheDir.mkdir();
        }
        return individualCacheDir;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new ChooseImageDialog(getActivity());
        ((ChooseImageDialog) dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.avatar_tv_capture:
                        openCamera();
                        break;
                    case R.id.avatar_tv_local:
                        openAlbums();
                        break;
                    case R.id.avatar_tv_cancel:
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        return dialog;
    }

    private void grantUriPermission(Context context, Intent intent, Uri uri, int tag) {
        // Only the packages whose activities would receive the intent are granted access. With no
        // match, nothing is granted.
        List<String> list = getIntentPackage(context, intent);
        if (!ListUtils.isEmpty(list)) {
            for (String s : list) {
                context.grantUriPermission(s, uri, tag);
            }
        }
    }


    /**
     * Bottom-anchored dialog offering capture, gallery and cancel. All three buttons share one
     * click listener, which the owner tells apart by view id.
     */
    public static class ChooseImageDialog extends Dialog {


        public ChooseImageDialog(Context context) {
            super(context, R.style.MovieDetailSetDialog);
        }

        private TextView avatarTvCapture;
        private TextView avatarTvLocal;
        private TextView avatarTvCancel;
        private View.OnClickListener onClickListener;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_choose_avatar_dialog);
            initView();
            initData();
            setOnItemClickListener();
        }

        private void initData() {
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        /**
         * Runs from onCreate after initView. Earlier, the TextViews are still null, and a listener
         * set after onCreate is never applied.
         */
        public void setOnItemClickListener() {
            avatarTvCapture.setOnClickListener(onClickListener);
            avatarTvLocal.setOnClickListener(onClickListener);
            avatarTvCancel.setOnClickListener(onClickListener);

        }

        private void initView() {
            avatarTvCapture = (TextView) findViewById(R.id.avatar_tv_capture);
            avatarTvLocal = (TextView) findViewById(R.id.avatar_tv_local);
            avatarTvCancel = (TextView) findViewById(R.id.avatar_tv_cancel);
        }


    }

    /**
     * Collects the package name of each activity matching the intent under MATCH_DEFAULT_ONLY. An
     * empty query result yields an empty list, never null.
     */
    private List<String> getIntentPackage(Context context, Intent intent) {
        List<String> packages = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!ListUtils.isEmpty(infos)) {
            for (ResolveInfo resolveInfo : infos) {
                packages.add(resolveInfo.activityInfo.packageName);

            }
        }
        return packages;
    }


}
