/*
 * Starts a test server and signs a user in, then opens the book choice directly with two books and
 * a pay product id. It taps one book and checks the server's side: an order exists only for that
 * book, it is still waiting, and the user does not own the book. setUp and tearDown give each test
 * its own server and stop it afterwards.
 */
package com.drasato.recite.video;

import android.content.Intent;

import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lecipay.LeciVideoPayActivity;
import com.drasato.recite.android.ui.activity.lestudy.BookSelectActivity;
import com.drasato.recite.models.payModel.CustomPayModel;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.PayApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A course's book choice (BookSelectActivity, started by name with its "books" and "payProductId", as
 * BookSelectActivity.start puts them: nothing in this version opens it): a tapped book is ordered
 * (ACTIVITY_PAY) and the course pay screen opens for that order, unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BookSelectTest {
    /**
     * Both the signed-in user and the user whose orders and ownership are checked on the server.
     */
    private static final int UID = 7513;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, UID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets only the id and name; the screen lists books by name, and the server keys the order by
     * this id as a string.
     */
    private static CustomPayModel book(int id, String name) {
        CustomPayModel book = new CustomPayModel();
        book.productID = id;
        book.productName = name;
        return book;
    }

    @Test
    public void theChosenBookIsOrderedAndThePayScreenOpens() throws Exception {
        ArrayList<CustomPayModel> books = new ArrayList<CustomPayModel>();
        books.add(book(9001, "日常词汇小册"));
        books.add(book(9002, "校园词汇小册"));
        // The two books go in as the "books" extra and "301" as the "payProductId" string, the two
        // extras the screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSelectActivity.class)
                .putExtra("books", books).putExtra("payProductId", "301");
        BookSelectActivity choice = Robolectric.buildActivity(BookSelectActivity.class, intent).setup().get();
        TestApp.awaitText(choice, "日常词汇小册");
        MeTab.tap(choice, "校园词汇小册");

        LeciVideoPayActivity pay = TestApp.next(choice, LeciVideoPayActivity.class);
        // Looks up the tapped book's order by user and product id "9002"; the pay screen must have
        // received this same id as its "orderId" extra.
        String orderId = server.pay.lastOrderOf(UID, "9002");
        assertEquals(orderId, pay.getIntent().getStringExtra("orderId"));
        TestApp.awaitText(pay, "校园词汇小册");
        // The price is not in the book model built here, so showing it means the pay screen loaded
        // the order's details.
        TestApp.awaitText(pay, "¥12");
        // No order for the untapped book 9001 shows that only the chosen book was ordered.
        assertEquals(null, server.pay.lastOrderOf(UID, "9001"));
        // Opening the pay screen leaves the order waiting, and the user gains no ownership until
        // it is paid.
        assertEquals(PayApi.WAITING, server.pay.stateOf(orderId));
        assertFalse(server.pay.owns(UID, "9002"));
    }
}
