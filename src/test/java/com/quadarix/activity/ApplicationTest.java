package com.quadarix.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadarix.Account.AccountMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startsWithTheManifestsApplication() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Application);
        assertSame(app, Application.get());
        assertTrue(ImageLoader.getInstance().isInited());
        AccountMgr.get();
    }
}
