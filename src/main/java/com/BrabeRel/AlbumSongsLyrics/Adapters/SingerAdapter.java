/*
 * Backs a section-indexed, filterable singer ListView. allItems holds the full list and items the
 * list on screen, which is either the same object or the filter's result. buildSections walks
 * items once and records each run of equal first letters, so sections and sectionStarts stay
 * parallel and must be rebuilt every time items changes. Rows, the fast-scroll index and the
 * pinned header all read those two lists, and onScroll also forwards scroll positions to callback.
 * Sections group correctly only when items is already sorted, because a letter that comes back
 * later opens a second section.
 */
package com.BrabeRel.AlbumSongsLyrics.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.BrabeRel.AlbumSongsLyrics.Activities.AlbumListActivity;
import com.BrabeRel.AlbumSongsLyrics.CustomClass.PinnedHeader.OnListScrollListener;
import com.BrabeRel.AlbumSongsLyrics.CustomClass.PinnedHeader.PinnedHeaderListView;
import com.BrabeRel.AlbumSongsLyrics.R;

import java.util.ArrayList;

import app.lyrics.core.models.SingerItem;

/**
 * The singer list, sorted by name, with one section per upper-case first letter. Rows show the
 * section letter on the first row of each section unless a search query is active. A tap hands the
 * album list intent for that singer to the listener.
 */
public class SingerAdapter extends BaseAdapter implements Filterable, SectionIndexer, AbsListView.OnScrollListener {

    public interface OnSingerSelectListener {
        void onSingerSelected(Intent intent);
    }

    /**
     * Optional receiver of every onScroll position, assigned directly by the host; when null,
     * nothing is forwarded.
     */
    public OnListScrollListener callback;

    private final Context context;
    private final LayoutInflater inflater;
    private final OnSingerSelectListener listener;
    /**
     * The unfiltered list. The filter always searches this list, never items.
     */
    private ArrayList<SingerItem> allItems;
    /**
     * The list the rows are drawn from; it is the same object as allItems when no query applies.
     */
    private ArrayList<SingerItem> items;
    // True while a search query is active: rows and the pinned header then hide section letters.
    private boolean searching;
    /**
     * The last query published by the filter, which updateList uses to filter a new list again;
     * empty means no filter.
     */
    private String query = "";
    /**
     * Letter of each section, in order; section i starts at row sectionStarts.get(i), so both
     * lists always have the same size.
     */
    private final ArrayList<String> sections = new ArrayList<>();
    private final ArrayList<Integer> sectionStarts = new ArrayList<>();
    private int textColor;
    private int backgroundColor = Color.TRANSPARENT;
    /**
     * Created lazily on the first getFilter call and then reused for every later query.
     */
    private Filter filter;

    /** searching is whether a search query is already active (NaviDrawerActivity passes false). */
    public SingerAdapter(Context context, ArrayList<SingerItem> list, LayoutInflater inflater, boolean searching,
                         OnSingerSelectListener listener) {
        this.context = context;
        this.allItems = list;
        this.items = list;
        this.inflater = inflater;
        this.searching = searching;
        this.listener = listener;
        // Default row colour, used until setTextColor replaces it.
        textColor = ContextCompat.getColor(context, R.color.text_color_black);
        // Sections must exist before the first getView, which looks up section starts.
        buildSections();
    }

    public void setTextColor(int color) {
        textColor = color;
        notifyDataSetChanged();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        notifyDataSetChanged();
    }

    /**
     * empty is true when the search box has no text, which shows the letters again. It changes
     * only how rows look, not which rows are listed.
     */
    public void setSearchEmpty(boolean empty) {
        searching = !empty;
        notifyDataSetChanged();
    }

    /** Replaces the full list; an active query is applied to the new list. */
    public void updateList(ArrayList<SingerItem> list) {
        allItems = list;
        // With a query active, the filter runs asynchronously on the new allItems, so items and
        // sections keep the old list until publishResults swaps them.
        if (query.length() > 0) {
            getFilter().filter(query);
        } else {
            items = list;
            buildSections();
        }
    }

    private void buildSections() {
        sections.clear();
        sectionStarts.clear();
        // Example: Adele, Abba, Bono, Cher gives sections A, B, C with starts 0, 2, 3. An unsorted
        // list such as Adele, Bono, Abba gives A, B, A, so A appears twice.
        for (int i = 0; i < items.size(); i++) {
            String letter = letterOf(items.get(i));
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionStarts.add(i);
            }
        }
    }

    private static String letterOf(SingerItem item) {
        String name = item.name == null ? "" : item.name.trim();
        // Blank or null names group under #. Otherwise only the first character is upper-cased, so
        // a name starting with a digit or symbol gets its own section.
        return name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SingerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_singer, parent, false);
        }
        TextView tvSection = convertView.findViewById(R.id.tv_section);
        TextView tvName = convertView.findViewById(R.id.tv_singer_name);
        final SingerItem item = items.get(position);

        // A row starts a section when the first row of its section is the row itself; with starts
        // 0, 2, 3, row 2 is a start and row 1 is not.
        boolean sectionStart = getPositionForSection(getSectionForPosition(position)) == position;
        tvSection.setText(letterOf(item));
        // INVISIBLE rather than GONE keeps the space the letter takes, so rows with and without a
        // letter lay out the same way.
        tvSection.setVisibility(sectionStart && !searching ? View.VISIBLE : View.INVISIBLE);
        tvName.setText(item.name);
        // Colours and the click listener are applied on every bind because convertView may have
        // come from another row.
        tvSection.setTextColor(textColor);
        tvName.setTextColor(textColor);
        convertView.setBackgroundColor(backgroundColor);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the singer's name travels in the intent, under the singer_name key.
                Intent intent = new Intent(context, AlbumListActivity.class).putExtra("singer_name", item.name);
                if (listener != null) listener.onSingerSelected(intent);
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Copies the letters into a new array on every call.
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections, which means an empty list, every section maps to row 0.
        if (sectionStarts.isEmpty()) return 0;
        // Clamps out-of-range indexes; with three sections, section 7 returns the start of section
        // 2 and -1 returns the start of section 0.
        section = Math.max(0, Math.min(section, sectionStarts.size() - 1));
        return sectionStarts.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Keeps the last section whose start is at or before position. Starts are ascending, so
        // the loop stops at the first start past it. With starts 0, 2, 3, position 1 gives 0 and
        // position 5 gives 2; an empty list gives 0.
        for (int i = 0; i < sectionStarts.size() && sectionStarts.get(i) <= position; i++) {
            section = i;
        }
        return section;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (callback != null) {
            // Forwarded for every list view, whether or not it is a PinnedHeaderListView.
            callback.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (view instanceof PinnedHeaderListView) {
            PinnedHeaderListView list = (PinnedHeaderListView) view;
            // Positions past the data (the footer) and an active search show no pinned letter.
            if (searching || firstVisibleItem < 0 || firstVisibleItem >= items.size()) {
                list.updatePinnedHeader(null, false);
            } else {
                int section = getSectionForPosition(firstVisibleItem);
                // True when the row after the first visible one opens a new section, so that row
                // can push the header up. With starts 0, 2, 3 and first visible row 1, the section
                // is 0 and nextStarts is true.
                boolean nextStarts = section + 1 < sectionStarts.size()
                        && sectionStarts.get(section + 1) == firstVisibleItem + 1;
                list.updatePinnedHeader(sections.get(section), nextStarts);
            }
        }
    }

    /** Keeps the singers whose lower-cased name contains the (already lower-cased) query. */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The constraint is compared as given: names are lower-cased but the query is
                    // not, so upper-case letters in it never match.
                    String q = constraint == null ? "" : constraint.toString();
                    // Read into a local so the whole pass works on one list, even if updateList
                    // replaces allItems meanwhile.
                    ArrayList<SingerItem> source = allItems;
                    ArrayList<SingerItem> result = new ArrayList<>();
                    for (SingerItem item : source) {
                        if (item.name != null && item.name.toLowerCase().contains(q)) {
                            result.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    // An empty query returns allItems itself rather than a copy, so items becomes
                    // the same object as allItems again.
                    results.values = q.isEmpty() ? source : result;
                    results.count = q.isEmpty() ? source.size() : result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The query is saved only once its result is published, so updateList never
                    // applies a query whose result has not been shown yet; a null constraint is
                    // stored as empty.
                    query = constraint == null ? "" : constraint.toString();
                    items = (ArrayList<SingerItem>) results.values;
                    // Sections are rebuilt from the filtered rows, so every index refers to a
                    // position in the filtered list.
                    buildSections();
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
