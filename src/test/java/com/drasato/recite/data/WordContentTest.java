/*
 * Checks that the welcome screen builds the base word database on first start and that its content
 * reads back correctly. Each test gets its own local ReciteServer and a cleared UserSession. The
 * test confirms the database file is absent, builds WelcomeActivity, and waits until the file has
 * content and the screen has started its next activity. It then reads one word and its single
 * brief definition through WordDao and BriefdefDao.
 */
package com.drasato.recite.data;


import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao.BriefdefDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The word content: at the start the welcome screen assembles base1.db from the assets
 * (FileUtils2.mergeBaseAssets) before it moves on; it holds the shipped books'
 * words, and the stored-encoded definitions read back as plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class WordContentTest {
    /**
     * Started in setUp and stopped in tearDown, so every test runs against its own server.
     */
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // UserSession is a singleton that outlives one test in the same process, so it is cleared
        // before each one.
        UserSession.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void welcomeScreenAssemblesBase1DbFromAssets() throws Exception {
        final File base = new File(FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE));
        // The file must not exist beforehand, so a non-empty file later can only have come from
        // the welcome screen.
        assertFalse(base.exists());
        TestApp.phone();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Assembly runs off the setup() call, so the test polls until the file has bytes and a
        // next activity has been started; either one alone could pass too early.
        TestApp.await("base1.db in the database folder", new Callable<Boolean>() {
            public Boolean call() {
                return base.length() > 0 && shadowOf(welcome).peekNextStartedActivity() != null;
            }
        });
        assertEquals("apple", new WordDao().getWordModel(900101, 9001).getWord());
        // Word 900101 of book 9001 with index 0 must give exactly one definition, compared as
        // decoded text.
        List<BriefdefModel> defs = new BriefdefDao().getBriefdefs(900101, 9001, 0);
        assertEquals(1, defs.size());
        assertEquals("n. 苹果", defs.get(0).getDefinition());
    }
}
