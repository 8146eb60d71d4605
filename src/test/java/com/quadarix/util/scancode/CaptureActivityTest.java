package com.quadarix.util.scancode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quadarix.activity.R;
import com.quadarix.activity.speechsound.RemoteControlActivity;
import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;
import com.quadarix.stub.TvBoxStandIn;
import com.quadarix.util.AppUtils;
import com.quadarix.util.scancode.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** A QR code in the camera's preview frame is decoded and its link acted on. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** Opens the scanner and shows the camera one frame (NV21) holding a QR code of the text. */
    static CaptureActivity scan(String text) throws Exception {
        // silent phone: no beep (Robolectric's MediaPlayer cannot open the raw file descriptor on this JDK)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.barecode_preview_view);
        activity.surfaceCreated(preview.getHolder());
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void aProgramCodeOpensItsDetail() throws Exception {
        CaptureActivity activity = scan("http://m.videoapp.example/qr?pid=p42&sid=s42&pt=1&qx=2&src=site&bl=0");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quadarix.activity.newActivity.DetailActivity", detail.getComponent().getClassName());
        assertEquals("p42", detail.getStringExtra("posterSid"));
        assertEquals(1, detail.getIntExtra("jumpFlag", 0));
    }

    @Test
    public void aCodeWithANumberMissingStillOpensItsDetail() throws Exception {
        CaptureActivity activity = scan("http://m.videoapp.example/qr?pid=p42&sid=s42&pt=x&qx=2&src=site&bl=0");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quadarix.activity.newActivity.DetailActivity", detail.getComponent().getClassName());
        assertEquals("p42", detail.getStringExtra("posterSid"));
    }

    @Test
    public void anApkCodeGoesBackAsTheLinkToPush() throws Exception {
        CaptureActivity activity = scan("http://apps.example/game.apk");
        assertEquals(20, shadowOf(activity).getResultCode());
        assertEquals("http://apps.example/game.apk", shadowOf(activity).getResultIntent().getStringExtra("downloadUrl"));
    }

    @Test
    public void theBoxsCodeConnectsAndOpensTheRemote() throws Exception {
        StandInServer server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        TvBoxStandIn box = new TvBoxStandIn("客厅").start(HostSetting.boxPort(0));
        try {
            CaptureActivity activity = scan("http://tv.example/connect?page=1&flag=0&pinCode=" + TvBoxStandIn.IP);
            assertEquals(RemoteControlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            for (int i = 0; i < 100 && AppUtils.getBoxUrl(activity).isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("http://" + TvBoxStandIn.IP + ":" + HostSetting.boxPort(0) + "/", AppUtils.getBoxUrl(activity));
        } finally {
            box.stop();
            server.stop();
            System.clearProperty(HostSetting.PROPERTY);
        }
    }
}
