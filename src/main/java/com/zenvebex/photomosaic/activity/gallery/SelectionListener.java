/*
 * Callbacks from SelectionState for single-item toggles, whole-selection replacement or clearing,
 * and edit-mode switches.
 */
package com.zenvebex.photomosaic.activity.gallery;

import java.util.Set;

public interface SelectionListener
{
    public void onItemDeselected(Object item);

    public void onSelectionChanged(Set oldSelection, Set newSelection);

    public void onItemSelected(Object item);

    public void onEditModeChanged(boolean editMode);
}
