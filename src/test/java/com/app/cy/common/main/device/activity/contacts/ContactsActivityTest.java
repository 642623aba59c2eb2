/*
 * Checks that contacts picked from the phone reach the watch as "phone_contact.hex".
 * PhoneContacts, registered under ContactsContract.AUTHORITY, answers every query with three
 * people. The test opens the full list from ContactsActivity's title action, taps all three rows
 * and confirms. It then deletes the second row and taps dial to push the file. The file is read as
 * fixed 137-byte records, one per contact, with the name at offset 0 and the number at offset 64.
 */
package com.app.cy.common.main.device.activity.contacts;

import static org.junit.Assert.assertEquals;
import static testkit.ScreenKit.clickTitleRight;
import static testkit.ScreenKit.run;
import static testkit.ScreenKit.waitFor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.mtkwatch.R;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsActivityTest {
    @Rule
    public final ScreenKit kit = ScreenKit.withWatchAndServer();

    /** The phone's contacts. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor requires each row to have exactly as many values as the projection has
            // columns; addRow throws IllegalArgumentException otherwise. So these seven-value rows
            // assume a seven-column projection.
            MatrixCursor c = new MatrixCursor(projection);
            // The uri, selection, args and sort order are ignored, so every query gets the same
            // three rows.
            c.addRow(new Object[]{1, 1, "Ann", "555 0101", 0, null, "Ann"});
            c.addRow(new Object[]{2, 2, "Bob", "5550102", 0, null, "Bob"});
            c.addRow(new Object[]{3, 3, "Cy", "5550103", 0, null, "Cy"});
            return c;
        }

        /**
         * Writes do nothing and report nothing changed; only query matters here.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void frequentContactsPickedFromThePhoneReachTheWatchAsTheContactsFile() {
        StandInWatch watch = kit.watch();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ContactsActivity screen = kit.open(ContactsActivity.class);
        run(300);
        clickTitleRight(screen);
        AllContactsListActivity all = kit.next(screen, AllContactsListActivity.class);
        // The ListView is taken as child 1 of the contact view, so the picker's layout order
        // matters.
        ListView list = (ListView) ((android.view.ViewGroup) all.findViewById(R.id.contactView)).getChildAt(1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // getView with a null convertView builds a new row for each position, and the click goes
        // to that row.
        for (int i = 0; i < 3; i++) list.getAdapter().getView(i, null, list).performClick();
        clickTitleRight(all);
        run(300);
        assertEquals(3, ContactsActivity.contactList.size());

        RecyclerView rows = screen.findViewById(R.id.contactsView);
        run(100);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDel).performClick();
        run(100);
        screen.findViewById(R.id.rl_dial).performClick();
        waitFor(() -> watch.files.containsKey("phone_contact.hex"));
        byte[] file = watch.files.get("phone_contact.hex");
        // Bob was deleted, so two records remain: 2 * 137 = 274 bytes. Cy's record therefore
        // starts at 137.
        assertEquals(2 * 137, file.length);
        assertEquals("Ann", new String(Arrays.copyOf(file, 3), StandardCharsets.UTF_8));
        // The number "555 0101" arrives without its space, as the seven bytes from 64 to 70.
        assertEquals("5550101", new String(Arrays.copyOfRange(file, 64, 71), StandardCharsets.UTF_8));
        assertEquals("Cy", new String(Arrays.copyOfRange(file, 137, 139), StandardCharsets.UTF_8));
    }
}
