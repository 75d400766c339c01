/*
 * Holds the gallery's edit-mode flag and the set of selected items, which HomeActivity fills with
 * absolute paths, and tells registered SelectionListeners of each change. Single toggles go
 * through setSelected and fire onItemSelected or onItemDeselected. replaceSelection and
 * clearSelection swap in a new set and fire onSelectionChanged with the old and new sets, and
 * setEditMode fires onEditModeChanged. Edit mode and selection are independent, so leaving edit
 * mode does not clear the selection here.
 */
package com.zenvebex.photomosaic.activity.gallery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectionState
{
    private boolean editMode;
    private Set selected = new HashSet();
    private List listeners = new ArrayList();

    private void notifySelectionChanged(Set oldSelection, Set newSelection)
    {
        int listenerCount = listeners.size();

        if(listenerCount != 0)
        {
            // Listeners are copied to an array first so a callback that adds a listener cannot
            // break the iteration.
            SelectionListener[] listenerSet = new SelectionListener[listenerCount];

            listenerSet = (SelectionListener[])listeners.toArray(listenerSet);

            // Both sets are wrapped read-only so listeners cannot change either one.
            Set oldSel = Collections.unmodifiableSet(oldSelection);
            Set newSel = Collections.unmodifiableSet(newSelection);

            for(SelectionListener listener : listenerSet)
            {
                listener.onSelectionChanged(oldSel, newSel);
            }
        }
    }

    private void notifyItemToggled(Object item, boolean selected)
    {
        int listenerCount = listeners.size();

        if(listenerCount != 0)
        {
            SelectionListener[] listenerSet = new SelectionListener[listenerCount];

            listenerSet = (SelectionListener[])listeners.toArray(listenerSet);

            if(selected)
            {
                for(SelectionListener listener : listenerSet)
                {
                    listener.onItemSelected(item);
                }
            }
            else
            {
                for(SelectionListener listener : listenerSet)
                {
                    listener.onItemDeselected(item);
                }
            }
        }
    }

    private void notifyEditModeChanged(boolean editMode)
    {
        int listenerCount = listeners.size();

        if(listenerCount != 0)
        {
            SelectionListener[] listenerSet = new SelectionListener[listenerCount];

            listenerSet = (SelectionListener[])listeners.toArray(listenerSet);

            for(SelectionListener listener : listenerSet)
            {
                listener.onEditModeChanged(editMode);
            }
        }
    }

    /**
     * Must be the last call, since every other method uses the fields nulled here.
     */
    public void release()
    {
        if(listeners != null)
        {
            listeners.clear();
            listeners = null;
        }
        if(selected != null)
        {
            selected.clear();
            selected = null;
        }
    }

    public void addListener(SelectionListener listener)
    {
        listeners.add(listener);
    }

    public void setSelected(Object item, boolean selectedFlag)
    {

        if(selectedFlag)
        {
            // Adding an item that is already selected, or removing one that is not, changes
            // nothing and fires no event.
            if(!selected.contains(item))
            {
                selected.add(item);
                notifyItemToggled(item, true);
            }
        }
        else if(selected.remove(item))
        {
            notifyItemToggled(item, false);
        }
    }

    public void replaceSelection(Collection newSelection)
    {
        // The old set is kept intact for the event; a null collection empties the selection and
        // still fires, and so does a replacement with identical contents.
        Set oldSelection = selected;

        selected = new HashSet();
        if(newSelection != null)
        {
            selected.addAll(newSelection);
        }
        notifySelectionChanged(oldSelection, selected);
    }

    public void setEditMode(boolean flag)
    {
        if(flag != editMode)
        {
            editMode = flag;
            notifyEditModeChanged(editMode);
        }
    }

    public boolean isSelected(Object item)
    {
        return item != null && selected.contains(item);
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    /**
     * A read-only view of the current set: setSelected changes show through it, but once
     * replaceSelection or clearSelection swaps the set, an earlier view keeps the old contents.
     */
    public Set getSelection()
    {
        return Collections.unmodifiableSet(selected);
    }

    public int getSelectedCount()
    {
        return selected.size();
    }

    public void clearSelection()
    {
        // An already empty selection fires no event.
        if(selected.size() > 0)
        {
            Set oldSelection = selected;

            selected = new HashSet();
            notifySelectionChanged(oldSelection, selected);
        }
    }
}
