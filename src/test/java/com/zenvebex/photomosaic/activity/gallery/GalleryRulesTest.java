/*
 * Checks two pieces of gallery logic on the plain JVM, without Robolectric: the order
 * ReversePathComparator gives mosaic files, and which SelectionState calls reach its listeners.
 */
package com.zenvebex.photomosaic.activity.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class GalleryRulesTest {

    @Test
    public void mosaicsAreListedNewestPathFirst() {
        File[] files = {new File("/p/MOS_20240101_120000.jpg"), new File("/p/MOS_20250101_120000.jpg"),
                new File("/p/MOS_20240101_120000_1.jpg")};
        // Paths compare in reverse: the 2025 name comes first, and of the two equal stamps the _1
        // name sorts ahead because '_' comes after '.' in character order.
        Arrays.sort(files, ReversePathComparator.INSTANCE);
        assertArrayEquals(new File[] {new File("/p/MOS_20250101_120000.jpg"),
                new File("/p/MOS_20240101_120000_1.jpg"), new File("/p/MOS_20240101_120000.jpg")}, files);
    }

    @Test
    public void selectionNotifiesOnlyRealChanges() {
        final List<String> events = new ArrayList<String>();
        SelectionState state = new SelectionState();
        // Each callback appends a short token, so the list records both the order and the kind of
        // events.
        state.addListener(new SelectionListener() {
            public void onItemDeselected(Object item) { events.add("-" + item); }
            public void onSelectionChanged(Set oldSelection, Set newSelection) {
                events.add(oldSelection.size() + ">" + newSelection.size());
            }
            public void onItemSelected(Object item) { events.add("+" + item); }
            public void onEditModeChanged(boolean editMode) { events.add("edit " + editMode); }
        });

        state.setEditMode(true);
        state.setEditMode(true);
        state.setSelected("a", true);
        state.setSelected("a", true);
        state.setSelected("b", true);
        state.setSelected("a", false);
        state.setSelected("c", false);
        Set before = state.getSelection();
        state.replaceSelection(Arrays.asList("x", "y", "z"));
        state.clearSelection();
        state.clearSelection();

        // Repeated edit-mode and select calls, and deselecting the unselected c, add nothing;
        // replaceSelection reports one change from 1 (b) to 3 with no per-item events, and only
        // the first clear reports 3 to 0.
        assertEquals(Arrays.asList("edit true", "+a", "+b", "-a", "1>3", "3>0"), events);
        // The set taken before the replacement still holds b afterwards.
        assertTrue(before.contains("b"));
        assertFalse(state.isSelected("x"));
        assertEquals(0, state.getSelectedCount());
    }
}
