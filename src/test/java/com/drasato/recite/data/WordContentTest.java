package com.drasato.recite.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao.BriefdefDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.BriefdefModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The word content: base1.db assembled from the assets (FileUtils2.mergeBaseAssets) holds the
 * shipped books' words, and the stored-encoded definitions read back as plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class WordContentTest {
    @Test
    public void base1DbFromAssetsHasWords() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(FileUtils2.mergeBaseAssets(context, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new Handler(Looper.getMainLooper())));
        assertEquals("apple", new WordDao().getWordModel(900101, 9001).getWord());
        List<BriefdefModel> defs = new BriefdefDao().getBriefdefs(900101, 9001, 0);
        assertEquals(1, defs.size());
        assertEquals("n. 苹果", defs.get(0).getDefinition());
    }
}
