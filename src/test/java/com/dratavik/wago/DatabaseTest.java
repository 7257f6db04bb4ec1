/*
 * Exercises the database helpers that Terminal_Act exposes, with Socket as the stored bean. The
 * first test goes through save, batch save, update, the finds, count and the deletes. The second
 * checks that a batch that fails partway keeps none of its rows and leaves no transaction open.
 */
package com.dratavik.wago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	public static class Socket {
		int id;
		String name;
		double price;
		boolean boxed;

		public Socket() {
		}

		Socket(String name, double price) {
			this.name = name;
			this.price = price;
		}
	}

	@Test
	public void screenSavesFindsUpdatesCountsAndDeletesBeans() {
		Terminal_Act screen = App.launch(Terminal_Act.class);
		Socket a = new Socket("2273-0202", 0.56);
		screen.dbSave(a);
		screen.dbSaveAll(Arrays.asList(new Socket("2273-0203", 0.6), new Socket("0222-0412", 1.37)));
		// The first save gives the bean id 1.
		assertEquals(1, a.id);
		assertTrue(screen.getDatabasePath("db_ahd").exists());

		a.price = 0.66;
		a.boxed = true;
		screen.dbUpdate(a);
		Socket found = screen.dbFindById(1, Socket.class);
		assertEquals("2273-0202", found.name);
		assertEquals(0.66, found.price, 0);
		assertTrue(found.boxed);
		assertEquals(3, screen.dbCount(Socket.class));

		// Ordered by price, descending, so the 1.37 socket comes first.
		List<Socket> byPrice = screen.dbFindAll(Socket.class, "price", false);
		assertEquals("0222-0412", byPrice.get(0).name);
		assertEquals("2273-0203", screen.dbFindAllByWhere(Socket.class, "price < 0.65").get(0).name);
		assertEquals("2273-0203", screen.dbFindPosition(Socket.class, 1).name);

		// After deleting id 2 and position 0, one row remains.
		screen.dbDeleteById(Socket.class, 2);
		assertNull(screen.dbFindById(2, Socket.class));
		screen.dbDeletePosition(Socket.class, 0);
		assertEquals(1, screen.dbCount(Socket.class));
		screen.dbDeleteAll(Socket.class);
		assertEquals(0, screen.dbCount(Socket.class));
	}

	@Test
	public void aFailedBatchKeepsNoneOfItAndEndsItsTransaction() {
		Terminal_Act screen = App.launch(Terminal_Act.class);
		Socket a = new Socket("2273-0202", 0.56);
		screen.dbSave(a);
		try {
			// a already has an id, so saving it again breaks a constraint. The earlier new row
			// must be rolled back, leaving the count at 1.
			screen.dbSaveAll(Arrays.asList(new Socket("2273-0203", 0.6), a));
			fail();
		} catch (SQLiteConstraintException expected) {
		}
		assertFalse(screen.dbGet().inTransaction());
		assertEquals(1, screen.dbCount(Socket.class));

		a.price = 0.7;
		try {
			// A plain Object in the batch throws, and a's new price must not have been written.
			screen.dbUpdate(Arrays.asList(a, new Object()));
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertFalse(screen.dbGet().inTransaction());
		assertEquals(0.56, screen.dbFindById(a.id, Socket.class).price, 0);
	}
}
