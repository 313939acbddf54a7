/*
 * Drives the note calls of WordNoteApi against a local ReciteServer, signed in as user 7103, and
 * checks both the replies and what the server then holds. Each request goes through call, which
 * hands the request a callback that stores the first reply or error in a list and then waits
 * through TestApp.await until that list is non-empty. The steps depend on their order: the id
 * returned by the upload feeds the edit, and the fetch afterwards sees the edited text.
 */
package com.drasato.recite.study;

import com.drasato.recite.TestApp;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.vmodel.MnemonicsAndSentenceParseModel;
import com.drasato.recite.service.WordNoteApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A word card's notes (WORD_NOTE_UPLOAD / WORD_NOTE_EDIT) and their reload with the word
 * (GET_SENTENCE_AND_METHORD_BY_WORDS); an empty note or an unknown note id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WordNoteTest {
    /**
     * A new server is started before each test and stopped after it.
     */
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // Signs in before any request is sent; the final count at the end reads the server's notes
        // for this same uid.
        TestApp.login(server, 7103);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void notesAreKeptEditedAndRefused() throws Exception {
        BaseModel added = call(new Request() {
            public void send(RequestCallback cb) throws Exception {
                WordNoteApi.getInstance().uploadWordNote("900101", "红苹果 apple", cb);
            }
        });
        assertTrue(added.isSuccess());
        // The upload's reply is cast to BaseInfoPack, whose data is the new note's id; if the
        // server answers with another model, this cast throws ClassCastException.
        final String id = ((com.drasato.recite.models.vmodel.BaseInfoPack) added).getData();
        assertTrue(call(new Request() {
            public void send(RequestCallback cb) throws Exception {
                // The arguments are the note id from the upload, the word id, the replacement text
                // and the language "cn".
                WordNoteApi.getInstance().editWordNote(id, "900101", "青苹果 apple", "cn", cb);
            }
        }).isSuccess());
        MnemonicsAndSentenceParseModel word = (MnemonicsAndSentenceParseModel) call(new Request() {
            public void send(RequestCallback cb) throws Exception {
                WordNoteApi.getInstance().fetchSentenceAndMethod(9001, "900101", cb);
            }
        });
        // After an upload and an edit, the word has exactly one note, so the edit replaced the
        // text rather than adding a second note.
        assertEquals(1, word.getData().getModel(900101).getNotes().size());
        assertEquals("青苹果 apple", word.getData().getModel(900101).getNotes().get(0).getNote());

        BaseModel empty = call(new Request() {
            public void send(RequestCallback cb) throws Exception {
                WordNoteApi.getInstance().uploadWordNote("900101", "", cb);
            }
        });
        // The refusal arrives as a reply with code 1, not through onError, because call asserts
        // that its first reply is a BaseModel.
        assertEquals(1, empty.getCode());
        BaseModel unknown = call(new Request() {
            public void send(RequestCallback cb) throws Exception {
                // The id "999" was never handed out by this server, so the edit has no note to
                // change.
                WordNoteApi.getInstance().editWordNote("999", "900101", "x", "cn", cb);
            }
        });
        assertEquals(1, unknown.getCode());
        // The server still holds only the first note, so neither refused request added one.
        assertEquals(1, server.words.notesOf(7103, 900101).size());
    }

    interface Request {
        void send(RequestCallback cb) throws Exception;
    }

    /** Sends the request and waits for the reply the callback gets. */
    private static BaseModel call(Request request) throws Exception {
        // Only onSuccess and onError add to this list, and the other callbacks ignore what they
        // get; the list is read by await's condition.
        final List<Object> replies = new ArrayList<Object>();
        request.send(new RequestCallback() {
            public void onStart2() {
            }

            public void onSuccess(Serializable result) {
                replies.add(result);
            }

            public void onError(Exception e) {
                replies.add(e);
            }

            public void onJson(String json) {
            }

            public void onListSuccess(List<Serializable> list) {
            }

            public void onFinish() {
            }
        });
        // Polls until the first reply arrives; if more replies come later, only the first is
        // returned.
        TestApp.await("the reply", new Callable<Boolean>() {
            public Boolean call() {
                return !replies.isEmpty();
            }
        });
        // An exception delivered to onError fails here, with its text in the message, instead of
        // later as a ClassCastException.
        assertTrue("got " + replies.get(0), replies.get(0) instanceof BaseModel);
        return (BaseModel) replies.get(0);
    }
}
