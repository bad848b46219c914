package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for SectionedRecyclerViewAdapter 1.x (the library is not served by any registry); a
 * small replacement. Lays the added sections out one after another on a RecyclerView: per
 * section its header row, then its item rows. Each section owns a block of view types
 * (section number * 6 + kind, kind 0 = header, 2 = item, as in the library), so
 * getSectionItemViewType gives 0 for a header and 2 for an item.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 6;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<String, Section>();
    private final List<Section> sectionOrder = new ArrayList<Section>();

    public SectionedRecyclerViewAdapter() {
    }

    public String addSection(String tag, Section section) {
        Section old = sections.put(tag, section);
        if (old != null) {
            sectionOrder.set(sectionOrder.indexOf(old), section);
        } else {
            sectionOrder.add(section);
        }
        return tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sectionOrder.get(viewType / VIEW_TYPE_QTY);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.headerResourceId, parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.itemResourceId, parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sectionOrder) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                if (section.hasHeader) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    section.onBindItemViewHolder(holder, position - start - 1);
                } else {
                    section.onBindItemViewHolder(holder, position - start);
                }
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sectionOrder) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sectionOrder.size(); i++) {
            Section section = sectionOrder.get(i);
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                // Only kinds 0 and 2 occur here; the library also returns 1, 3, 4 and 5 for
                // footer, loading, failed and empty rows.
                int kind = section.hasHeader && position == start ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED;
                return i * VIEW_TYPE_QTY + kind;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** 0 for a header row, 2 for an item row. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }
}
