/*
 * Collects a feedback report (question type, idea text, contact details and an optional picture)
 * and hands it to SubmitIdeaTask. initViews restores a saved draft from PreferenceStore and wires
 * every control to onClick. onClick opens the question-type picker or the gallery (request codes 0
 * and 1, answered in onActivityResult), shows the attached picture full screen, or validates and
 * submits. Any picture, whether picked or found by findRecentScreenshot, is copied over one fixed
 * working file at imagePath, and once the copy exists that path is stored under "picpath" so later
 * visits reload it.
 * The static EXIF and rotation helpers are also used by ThumbnailsFullScreenActivity.
 */
package com.quadarix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.common.DisplayUtils;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.util.ActivityRegistry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

public class SendIdeasActivity extends Activity implements View.OnClickListener {

    ImageButton backButton;
    Button sendButton;

    private ImageButton questionTypeButton;
    ImageButton selectImageButton;

    EditText ideaContentEdit;
    EditText contactEdit;

    TextView questionTypeText;
    TextView stateText;

    ImageView questionImage;
    ImageView screenshotImage;

    private RelativeLayout mainLayout;
    RelativeLayout questionTypeLayout;
    RelativeLayout screenshotLayout;

    /**
     * Holds whichever bitmap was decoded last: a 34x34 thumbnail while editing, or, just before
     * submission, the 800x600 decode of the working file or null.
     */
    Bitmap selectedBitmap;

    /**
     * Fixed working copy of the attached picture; every picked image or screenshot is copied over
     * this one file, so only one attachment exists at a time.
     */
    private String imagePath = null;  // 保存图片的路径

    private String selectedQuestionType = null;
    private String savedQuestionType = null;

    String ideaContent = null;
    private String contactText = null;

    private String savedImagePath = null;

    /**
     * Set by findRecentScreenshot and read when the screenshot preview is tapped; it is never
     * cleared, so an earlier match survives a later search that finds nothing.
     */
    String screenshotPath = null;  //保存最后截图的路径

    File imageFile = null;

    /**
     * Only ever set to true, never back to false.
     */
    boolean hasScreenshot = false;

    /**
     * Maps the EXIF orientation tag to a clockwise angle of 0, 90, 180 or 270. Mirrored or other
     * tags, a missing tag and any read failure all yield 0, so callers can always pass the result
     * straight to rotateBitmap.
     */
    public static int getImageRotation(String imagePath) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    //将Bitmap 转换成 Base64文件
    public static String bitmapToBase64(Bitmap bitmap) {
        // Encodes the bitmap as PNG, which is lossless, so the quality argument of 100 has no
        // effect; the bytes are returned as Base64 text with the default line-wrapping flags.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    //将图片进行旋转
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // Returns a new filtered bitmap turned by degree; for 90 or 270 the width and height swap,
        // so an 800x600 bitmap becomes 600x800.
        matrix.postRotate(degree);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Decodes the file at a reduced sample size and then stretches it to exactly reqWidth x
     * reqHeight, ignoring the aspect ratio.
     */
    public Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Matrix m = new Matrix();
        m.postRotate(0);
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
        // outHeight with the source size.
        BitmapFactory.decodeFile(path, options);

        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;

        float scaleWidth = 0.f, scaleHeight = 0.f;
        // Ratios are computed only when at least one side is too big. If they stay 0, or the
        // smaller ratio is below 1, the truncated sample size is 0, which the decoder treats as no
        // subsampling, and the image is then scaled up or down to fit.
        if (srcWidth > reqWidth || srcHeight > reqHeight) {
            scaleWidth = (float) srcWidth / reqWidth;
            scaleHeight = (float) srcHeight / reqHeight;
        }
        options.inJustDecodeBounds = false;
        // The smaller of the two ratios is truncated. Example: a 1080x1920 photo for a 34x34
        // thumbnail gives ratios 31.76 and 56.47, so inSampleSize is 31 before the final scale.
        options.inSampleSize = (int) Math.min(scaleWidth, scaleHeight);

        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(decoded);
        if (decoded == null) {
            return null;
        }
        // The final scale forces the exact requested size, so a 16:9 picture is squashed into the
        // 34x34 or 800x600 box.
        bitmap = Bitmap.createScaledBitmap(decoded, reqWidth, reqHeight, true);

        return bitmap;

    }

    /**
     * Must run after setContentView because every view is looked up by id here. The working file
     * goes in the app folder on external storage when it is mounted and under the app's files
     * directory otherwise; copyFile uses the same rule to pick the folder it creates.
     */
    public void initViews() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            imagePath = Environment.getExternalStorageDirectory().getPath() + "/MoreTVHelper" + "/selectImg.png";
        } else {
            imagePath = getFilesDir().getPath() + "/MoreTVHelper" + "/selectImg.png";
        }

        imageFile = new File(imagePath);

        mainLayout = (RelativeLayout) findViewById(R.id.feedback_layout_main);
        DisplayUtils.adaptLayout(mainLayout);

        questionTypeLayout = (RelativeLayout) findViewById(R.id.feedback_layout_questiontype);
        questionTypeLayout.setOnClickListener(this);
        screenshotLayout = (RelativeLayout) findViewById(R.id.feedback_layout_screenshot);
        screenshotLayout.setVisibility(View.INVISIBLE);

        backButton = (ImageButton) findViewById(R.id.user_back_set);
        backButton.setOnClickListener(this);

        questionTypeButton = (ImageButton) findViewById(R.id.feedback_select_questiontype);
        questionTypeButton.setOnClickListener(this);

        selectImageButton = (ImageButton) findViewById(R.id.say_idea_btn_selectimg);
        selectImageButton.setOnClickListener(this);

        questionImage = (ImageView) findViewById(R.id.say_idea_img_questionimg);
        questionImage.setOnClickListener(this);

        // An empty "picpath" value means no picture was attached on an earlier visit; otherwise
        // the stored working copy is shown again as a thumbnail if the file still exists.
        savedImagePath = PreferenceStore.getInstance().getString("picpath");
        File imgFile = new File(savedImagePath);

        if (!("".equals(savedImagePath)) && imgFile.exists()) {
            selectedBitmap = decodeSampledBitmap(savedImagePath, 34, 34);
            selectedBitmap = rotateBitmap(getImageRotation(savedImagePath), selectedBitmap);
            questionImage.setImageBitmap(selectedBitmap);
        }

        screenshotImage = (ImageView) findViewById(R.id.feedback_screenshot);
        screenshotImage.setOnClickListener(this);

        // 意见输入框
        ideaContentEdit = (EditText) findViewById(R.id.idea_content_edt);
        ideaContentEdit.addTextChangedListener(ideaTextWatcher);
        // The same empty-string rule applies to the saved idea text, contact text and question
        // type below: a non-empty value restores that part of the draft.
        ideaContent = PreferenceStore.getInstance().getString("ideacontenttext");
        if (!("".equals(ideaContent))) {
            ideaContentEdit.setText(ideaContent);
        }
        ideaContentEdit.setOnFocusChangeListener(new IdeaFocusListener(this));

        // 联系方式输入框
        contactEdit = (EditText) findViewById(R.id.say_idea_text_contact);
        contactEdit.addTextChangedListener(contactTextWatcher);
        contactEdit.setOnFocusChangeListener(new ContactFocusListener(this));
        contactText = PreferenceStore.getInstance().getString("contacttext");
        if (!("".equals(contactText))) {
            contactEdit.setText(contactText);
        }

        sendButton = (Button) findViewById(R.id.send_ideas_btn);
        sendButton.setOnClickListener(this);

        questionTypeText = (TextView) findViewById(R.id.feedback_questiontype);

        savedQuestionType = PreferenceStore.getInstance().getString("questiontype");
        if (!("".equals(savedQuestionType))) {
            questionTypeText.setText(savedQuestionType);
        }

        stateText = (TextView) findViewById(R.id.sead_idea_state);
        stateText.setVisibility(View.INVISIBLE);
    }

    /**
     * Field initializers run during construction, before onCreate, so both watchers already exist
     * when initViews attaches them.
     */
    public TextWatcher ideaTextWatcher = new IdeaTextWatcher(SendIdeasActivity.this);
    public TextWatcher contactTextWatcher = new ContactTextWatcher(SendIdeasActivity.this);

    /**
     * Copies oldPath to newPath in 5 KB chunks after making sure the app folder exists. mkdir
     * creates only the last level, and an existing target is overwritten from the start. Any
     * exception is printed and swallowed, and nothing is reported back to the caller.
     */
    public void copyFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        String filePathName = "";

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePathName = Environment.getExternalStorageDirectory().getPath() + "/MoreTVHelper";
        } else {
            filePathName = getFilesDir().getPath() + "/MoreTVHelper";
        }
        File fileFolder = new File(filePathName);

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            if (!fileFolder.exists())
                fileFolder.mkdir();
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            FileInputStream inStream = new FileInputStream(oldFile);
            bis = new BufferedInputStream(inStream);
            FileOutputStream fs = new FileOutputStream(newFile);
            bos = new BufferedOutputStream(fs);
            byte[] buffer = new byte[5 * 1024];
            int length = 0;
            while ((length = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            bos.flush();
            bis.close();
            bos.close();
            fs.close();
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(bos);
            bos = null;
            newFile.delete();
        } finally {
            closeQuietly(bis);
            closeQuietly(bos);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for the newest file modified within the last minute in any image album directory,
     * stores its path in screenshotPath, and returns hasScreenshot.
     */
    public boolean findRecentScreenshot() {
        ArrayList<String> screenshotList = new ArrayList<String>();
        String path = "";
        // The count column and the selection text below turn the query into one row per album,
        // grouped by bucket display name.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, "count(" + MediaStore.Images.Media._ID + ")"};

        // 借助 selection 拼出 group by，按相册分组查询
        ContentResolver mContentResolver = SendIdeasActivity.this.getContentResolver();
        // The selection closes the provider's WHERE clause early with ") group by ...", and the
        // trailing "--(" turns whatever the provider appends after it into an SQL comment, so each
        // album yields a single row.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, " 0==0"
                + ") group by " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " --(", null, "");

        while (mCursor != null && mCursor.moveToNext()) {
            // 获取图片的路径
            String fullPathName = mCursor
                    .getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

            // Only the parent directory of the sample image is kept; the scan below then lists
            // every file in that directory, not just indexed images.
            path = fullPathName.substring(0, fullPathName.lastIndexOf("/"));
            screenshotList.add(path);

        }
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
            mCursor = null;
        }

        // resultTime starts at the one-minute limit and shrinks to the age of the best match, so
        // the loop ends with the youngest file.
        long tempTime = 0;
        long resultTime = 60 * 1000;  //设置截图时间保存为1分钟之内

        Calendar cal = Calendar.getInstance();      //获取当前时间
        long unixTime = cal.getTimeInMillis();

        for (int i = 0; i < screenshotList.size(); i++) {
            String dirFileString = screenshotList.get(i);
            File dirFile = new File(dirFileString);
            File[] files = dirFile.listFiles();
            if (files == null) continue;
            for (File file : files) {
                // Example: at now = 100000 ms, a file modified at 70000 is 30000 ms old and
                // becomes the match; a later file that is 50000 ms old fails the <= 30000 test.
                // With equal ages the later file wins, and a modification time in the future gives
                // a negative age that beats any real one.
                tempTime = (unixTime - file.lastModified());
                if (tempTime <= 60 * 1000) {
                    if (tempTime <= resultTime) {  //取时间最近的一张
                        resultTime = tempTime;
                        screenshotPath = file.getPath();
                    }
                }
            }
        }

        if (screenshotPath != null) {
            hasScreenshot = true;
        }

        return hasScreenshot;
    }


    /**
     * Re-enables every input control along with the back and send buttons.
     */
    public void enableViews() {
        backButton.setEnabled(true);
        ideaContentEdit.setEnabled(true);
        selectImageButton.setEnabled(true);
        questionTypeLayout.setEnabled(true);
        contactEdit.setEnabled(true);
        sendButton.setEnabled(true);
    }

    /**
     * Request 0 comes from the question-type picker and request 1 from the gallery pick started in
     * onClick; other codes only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The type text is replaced whenever data is present, without checking resultCode.
        if (requestCode == 0) {
            screenshotLayout.setVisibility(View.INVISIBLE);
            if (data != null) {
                selectedQuestionType = data.getStringExtra("selectquestiontype");
                questionTypeText.setText(selectedQuestionType);
            }
        } else if (requestCode == 1) {
            // The picked content URI is resolved to a file path through the DATA column. If that
            // path is not already the working copy, the file is copied over imagePath, the path is
            // saved for later visits if the copy succeeded, and a 34x34 thumbnail is decoded from the original file and
            // turned by its EXIF angle.
            if (resultCode == RESULT_OK && data != null) {
                Uri originalUri = data.getData();        //获得图片的uri
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(originalUri, projection, null, null, null);
                String selectedImagePath = null;
                if (cursor != null) {
                    int column_index = cursor.getColumnIndex(projection[0]);
                    if (cursor.moveToFirst() && column_index >= 0) {
                        selectedImagePath = cursor.getString(column_index);
                    }
                    cursor.close();
                }

                if (selectedImagePath != null && !(selectedImagePath.equals(imagePath))) {
                    copyFile(selectedImagePath, imagePath);
                    if (imageFile.exists()) {
                        PreferenceStore.getInstance().putString("picpath", imagePath);
                    }
                    selectedBitmap = decodeSampledBitmap(selectedImagePath, 34, 34);
                    selectedBitmap = rotateBitmap(getImageRotation(selectedImagePath), selectedBitmap);
                    questionImage.setImageBitmap(selectedBitmap);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        Intent intent;
        // The request codes passed to startActivityForResult here must match the branches in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.user_back_set:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.feedback_layout_questiontype:
                intent = new Intent(SendIdeasActivity.this, SelectQuestionActivity.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.say_idea_btn_selectimg:
                screenshotLayout.setVisibility(View.INVISIBLE);
                Intent mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(mIntent, 1);
                break;
            // The full-screen viewer always opens the working copy, not the picture it was copied
            // from.
            case R.id.say_idea_img_questionimg:
                intent = new Intent(SendIdeasActivity.this, ThumbnailsFullScreenActivity.class);
                intent.putExtra("selectImgPath", imagePath);
                startActivity(intent);
                break;
            // Uses the path found by findRecentScreenshot as the thumbnail and copies that file
            // over the working file. The preview layout is then hidden, as it also is when the
            // gallery or the type picker opens.
            case R.id.feedback_screenshot:
                selectedBitmap = decodeSampledBitmap(screenshotPath, 34, 34);
                selectedBitmap = rotateBitmap(getImageRotation(screenshotPath), selectedBitmap);
                questionImage.setImageBitmap(selectedBitmap);
                copyFile(screenshotPath, imagePath);
                if (imageFile.exists()) {
                    PreferenceStore.getInstance().putString("picpath", imagePath);
                }
                screenshotLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.send_ideas_btn:
                //发送意见的按钮
                String questionType = questionTypeText.getText().toString();
                String contentText = ideaContentEdit.getText().toString().trim();
                String contact = contactEdit.getText().toString().trim();
                // Validation runs in order, and only the first failure is reported: first the type
                // label still showing its default placeholder string (no type chosen), then empty
                // trimmed idea text, then empty trimmed contact.
                if (questionType.equals(getString(R.string.feedback_text_questiontype))) {
                    Toast.makeText(SendIdeasActivity.this, "请选择你的问题类型哦！", Toast.LENGTH_SHORT).show();
                } else if (contentText == null || "".equals(contentText)) {
                    Toast.makeText(SendIdeasActivity.this, "请输入意见内容哦！", Toast.LENGTH_SHORT).show();
                } else if (contact == null || "".equals(contact)) {
                    Toast.makeText(SendIdeasActivity.this, "请输入联系方式哦！", Toast.LENGTH_SHORT).show();
                } else {
                    //把图片重置
                    if (!imageFile.exists()) {
                        selectedBitmap = null;
                    } else {
                        // selectedBitmap is reset to null, or to an 800x600 decode of the working
                        // file, just before the task is started with the type, content and contact
                        // strings.
                        selectedBitmap = decodeSampledBitmap(imagePath, 800, 600);  //提交之前先压缩图片
                    }
                    new SubmitIdeaTask(SendIdeasActivity.this).execute(questionType, contentText, contact);    //执行提交意见任务
                }
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout is inflated with the application context and no parent, then set as the
        // content view so that initViews can find its children.
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        View view = inflater.inflate(R.layout.activity_say_idea, null);

        setContentView(view);

        initViews();
        // Each created activity is added to the shared ActivityRegistry list.
        ActivityRegistry.activities.add(this);
    }

    /**
     * Back is consumed: it closes the screen only while stateText is invisible and is ignored
     * otherwise. Every other key goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (stateText.getVisibility() == View.INVISIBLE) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }



}
