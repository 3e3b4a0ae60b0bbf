/*
 * Shows a list whose first row is a full-width header holding the name and effect filters, a
 * search-limit seekbar and a favourites tile. The rows after it are either category tiles or
 * search tables with checkbox or radio terms, depending on whether the category type is preset,
 * search or custom. On creation it restores the last selection from preferences and fills the list
 * through PopulateRvCategory3. Tapping a tile, the favourites tile or the search button passes a
 * Category to ActivityMain.PopulateItems. Search choices live in the SearchTable objects held by
 * the adapter, and saveSearchState writes them to preferences when the list leaves search mode, on
 * pause and on destroy.
 */
package com.l.dan.tbcclassicloottable;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchData;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchTable;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchTerm;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;

public class FragmentOther  extends Fragment {
    private RecyclerView rvCategory;
    private View gvCategory3Header;
    private RvCategoryAdapter rvCategoryAdapter;
    View btnSearchOther;
    ClearableEditText txtNameFilter, txtEffectFilter;

    private static final String ARG_SECTION_NUMBER = "1";

    /**
     * Puts the section number into the fragment's argument bundle under ARG_SECTION_NUMBER.
     */
    public static FragmentOther newInstance(int sectionNumber) {
        FragmentOther fragment = new FragmentOther();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_other, container, false);

        SetupRvCategory(view);

        return view;
    }

    /**
     * Order matters here: the header is inflated before the seekbar and the filter fields are
     * looked up in it, and the adapter is built only after the header exists. The search button is
     * found in the fragment view, not in the header.
     */
    private void SetupRvCategory(View view) {
        // The initial span count uses the category column constants for the current orientation;
        // SetRcCategoryColumns later resets it for the type that is shown.
        int rcColumns = MyApplication.getRvColumns(getResources(), Constants.GVCATEGORY_COL_PORTRAIT, Constants.GVCATEGORY_COL_LANDSCAPE);

        rvCategory = view.findViewById(R.id.rvCategory3);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(rcColumns, StaggeredGridLayoutManager.VERTICAL);

        // Inflated with no parent; its layout params are set in onCreateViewHolder, where it is
        // made full span.
        gvCategory3Header = getLayoutInflater().inflate(R.layout.fragment_other_header, null);

        // Must run after the header is inflated, because the seekbar lives inside
        // gvCategory3Header.
        SetupSearchLimitSeekbar();

        btnSearchOther = view.findViewById(R.id.btnSearchOther);

        txtNameFilter = gvCategory3Header.findViewById(R.id.txtNameFilter);
        // Restores the filter text that saveSearchState stored when the list was last in search
        // mode.
        txtNameFilter.setText(MyApplication.GetStringPref(Constants.PREF_SEARCH_DATA_NAMEFILTER, Constants.DEFAULT_SEARCH_DATA_NAMEFILTER, getContext()));
        // Focus is cleared for every action. For IME_ACTION_NEXT the handler returns false,
        // leaving the default handling, when no view lies below or when requestFocus succeeds. It
        // consumes the event only when a view lies below but requestFocus fails, and it returns
        // false for every other action.
        txtNameFilter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                v.clearFocus();

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // only handle "next" when there is a view below to move to
                    View nextView = v.focusSearch(View.FOCUS_DOWN);
                    if (nextView == null)
                    {
                        return false;
                    }

                    if (v.requestFocus(View.FOCUS_DOWN))
                    {
                        return false;
                    }
                }

                return actionId == EditorInfo.IME_ACTION_NEXT;
            }
        });

        // Same focus handling as the name filter, restoring its text from the effect-filter
        // preference.
        txtEffectFilter = gvCategory3Header.findViewById(R.id.txtEffectFilter);
        txtEffectFilter.setText(MyApplication.GetStringPref(Constants.PREF_SEARCH_DATA_EFFECTFILTER, Constants.DEFAULT_SEARCH_DATA_EFFECTFILTER, getContext()));
        txtEffectFilter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                v.clearFocus();

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // only handle "next" when there is a view below to move to
                    View nextView = v.focusSearch(View.FOCUS_DOWN);
                    if (nextView == null)
                    {
                        return false;
                    }

                    if (v.requestFocus(View.FOCUS_DOWN))
                    {
                        return false;
                    }

                }

                return actionId == EditorInfo.IME_ACTION_NEXT;
            }
        });

        // This header tile opens the favourites list; its gradient layer is recoloured to the
        // default category colour.
        final RelativeLayout layoutBackground = gvCategory3Header.findViewById(R.id.layoutBackground);
        if (layoutBackground != null)
        {
            try
            {
                // mutate gives this view its own drawable state, so recolouring does not change
                // other views that were inflated from the same background resource.
                LayerDrawable layerDrawable = (LayerDrawable) layoutBackground.getBackground().mutate();
                GradientDrawable gradientDrawble = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
                gradientDrawble.setColor(Constants.CATEGORY_DEFAULT_COLOUR);
            }
            catch (Exception e) {}

            layoutBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Nothing happens when the database is not valid; any exception, including
                        // a failed cast of the host activity, is ignored.
                        if (DBCommands.isDatabaseValid(getContext()))
                        {
                            Category category = DBCommands.getCustomRecord(Constants.CUSTOM_FAVOURITES_ID, Constants.CATEGORY_DEFAULT_COLOUR);
                            ((ActivityMain) getActivity()).PopulateItems(category, Constants.CATEGORY_TYPE_CUSTOM, null);
                        }
                    }
                    catch (Exception f) { }
                }
            });
        }

        if (btnSearchOther != null)
        {
            // The search request bundles the current seekbar value, both filter texts and the
            // adapter's live SearchTable objects, whose enabled and checked flags the row
            // listeners update in place.
            btnSearchOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        ((ActivityMain) getActivity()).PopulateItems(
                                MyApplication.getSearchCategory(getContext()),
                                Constants.CATEGORY_TYPE_SEARCH,
                                new SearchData(sbSearchLimit_Progress,
                                        txtNameFilter.getText().toString(),
                                        txtEffectFilter.getText().toString(),
                                        rvCategoryAdapter.getSearchTables()));
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
        }

        // If the list view is missing, rvCategoryAdapter stays null; onPause and onDestroy check
        // for that before saving.
        if (rvCategory != null)
        {
            rvCategory.setLayoutManager(staggeredGridLayoutManager);
            rvCategoryAdapter = new RvCategoryAdapter(gvCategory3Header, getResources());
            rvCategory.setAdapter(rvCategoryAdapter);

            DividerItemDecoration dividerItemDecorationVertical = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecorationVertical.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rvdivider_vertical));

            DividerItemDecoration dividerItemDecorationHorizontal = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
            dividerItemDecorationHorizontal.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rvdivider_horizontal));

            rvCategory.addItemDecoration(dividerItemDecorationVertical);
            rvCategory.addItemDecoration(dividerItemDecorationHorizontal);

            // Restores the last selection: the category id and colour and which of the three
            // category types was shown.
            int categoryId = MyApplication.GetIntPref(Constants.PREF_LAST_SELECTED_CATEGORY2ID, Constants.DEFAULT_LAST_SELECTED_CATEGORY2ID, getContext());
            int colour = MyApplication.GetIntPref(Constants.PREF_LAST_SELECTED_CATEGORY2_COLOUR, Constants.DEFAULT_LAST_SELECTED_CATEGORY2_COLOUR, getContext());
            int categoryType = MyApplication.GetIntPref(Constants.PREF_CATEGORY_TYPE_OTHER, Constants.DEFAULT_CATEGORY_TYPE, getContext());
            // Falls back to an empty Category when the database is invalid or the stored type
            // matches none of the cases. PopulateRvCategory3 still runs so that the header and the
            // column count are set.
            Category category = new Category();

            if (DBCommands.isDatabaseValid(getContext())) {
                switch (categoryType)
                {
                    case Constants.CATEGORY_TYPE_PRESET:
                        category = DBCommands.getCategory2(categoryId, colour);
                        break;
                    case Constants.CATEGORY_TYPE_SEARCH:
                        category = MyApplication.getSearchCategory(getContext());
                        break;
                    case Constants.CATEGORY_TYPE_CUSTOM:
                        category = MyApplication.getCustomCategory(getContext());
                        break;
                }
            }
            PopulateRvCategory3(category, categoryType);
        }
    }

    /**
     * Shared between the seekbar listener, which updates it, and the search button, which reads it
     * when building SearchData.
     */
    private int sbSearchLimit_Progress;
    private void SetupSearchLimitSeekbar() {

        // The stored limit is read first so the seekbar opens at the value saved on the last
        // change.
        sbSearchLimit_Progress = MyApplication.GetIntPref(Constants.PREF_ITEM_SEEKBAR_SEARCHLIMIT, Constants.DEFAULT_ITEM_SEEKBAR_SEARCHLIMIT, getContext());
        TickSeekBar sbSearchLimit = gvCategory3Header.findViewById(R.id.sbSearchLimit);
        sbSearchLimit.setProgress(sbSearchLimit_Progress);
        sbSearchLimit.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The new value is persisted immediately, so it survives the fragment being
                // recreated.
                if (seekParams.progress != sbSearchLimit_Progress) {
                    // Comparing first skips a preference write whenever onSeeking reports the same
                    // value again.
                    sbSearchLimit_Progress = seekParams.progress;
                    MyApplication.PutIntPref(Constants.PREF_ITEM_SEEKBAR_SEARCHLIMIT, sbSearchLimit_Progress, getContext());
                }
            }

            // The touch start and stop callbacks are required by the listener interface; nothing
            // is done on them.
            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
            }
        });
    }

    /**
     * Sets the heading from the category name and group name. The custom section is shown only for
     * the custom type, and the search section and search button only for the search type. The
     * button's visibility is changed only when layoutSearch is found.
     */
    private void PopulateRvCategory3Header(Category category, String categoryGroup, int categoryType)
    {
        TextView txtName = gvCategory3Header.findViewById(R.id.txtName);
        if (txtName != null)
        {
            txtName.setText(MyApplication.getHeadingTextViewText(category.name, categoryGroup, getResources()));
        }

        View layoutCustom = gvCategory3Header.findViewById(R.id.layoutCustom);
        if (layoutCustom != null)
        {
            if (categoryType == Constants.CATEGORY_TYPE_CUSTOM)
                layoutCustom.setVisibility(View.VISIBLE);
            else
                layoutCustom.setVisibility(View.GONE);
        }

        View layoutSearch = gvCategory3Header.findViewById(R.id.layoutSearch);
        if (layoutSearch != null)
        {
            if (categoryType == Constants.CATEGORY_TYPE_SEARCH) {
                layoutSearch.setVisibility(View.VISIBLE);
                btnSearchOther.setVisibility(View.VISIBLE);
            }
            else {
                layoutSearch.setVisibility(View.GONE);
                btnSearchOther.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the adapter for the given type, then resets the span count, then updates the header.
     * The adapter data is left as it was when the database is invalid. categoryGroupName stays
     * empty except for preset categories.
     */
    public void PopulateRvCategory3(Category category, int categoryType)
    {
        String categoryGroupName = "";

        if (DBCommands.isDatabaseValid(getContext())) {

            switch (categoryType)
            {
                case Constants.CATEGORY_TYPE_PRESET:
                    // Preset mode lists the child categories of the selected category, looked up
                    // by its id and colour.
                    ArrayList<Category> categories = DBCommands.getCategories3(category.id, category.colour);
                    rvCategoryAdapter.setCategories(categories, categoryType);
                    categoryGroupName = DBCommands.getCategoryGroupName(category.id);
                    break;
                case Constants.CATEGORY_TYPE_SEARCH:
                    // Search tables are reloaded from DBCommands each time; setSearchTables does
                    // not save the tables it replaces, unlike setCategories.
                    ArrayList<SearchTable> searchTables = DBCommands.getSearchTables(getContext());
                    rvCategoryAdapter.setSearchTables(searchTables, categoryType);
                    break;
                case Constants.CATEGORY_TYPE_CUSTOM:
                    // An empty list is kept unless custom lists are unlocked, so the grid then
                    // shows only the header row.
                    ArrayList<Category> customLists = new ArrayList<>();

                    if (MyApplication.isCustomListsUnlocked(getContext()))
                    {
                        customLists = DBCommands.getCustomRecords();
                    }

                    rvCategoryAdapter.setCategories(customLists, categoryType);
                    break;
            }
        }

        SetRcCategoryColumns(categoryType);
        PopulateRvCategory3Header(category, categoryGroupName, categoryType);
    }

    /**
     * Search rows use their own portrait and landscape column constants; every other type uses the
     * category ones. The cast relies on rvCategory holding the StaggeredGridLayoutManager set in
     * SetupRvCategory.
     */
    private void SetRcCategoryColumns(final int categoryType)
    {
        int rcColumns;
        if (categoryType == Constants.CATEGORY_TYPE_SEARCH)
            rcColumns = MyApplication.getRvColumns(getResources(), Constants.GVSEARCH_COL_PORTRAIT, Constants.GVSEARCH_COL_LANDSCAPE);
        else
            rcColumns = MyApplication.getRvColumns(getResources(), Constants.GVCATEGORY_COL_PORTRAIT, Constants.GVCATEGORY_COL_LANDSCAPE);

        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) rvCategory.getLayoutManager();
        staggeredGridLayoutManager.setSpanCount(rcColumns);
    }

    /**
     * Position 0 is always the header, and positions 1 to n map to index position - 1 of either
     * categories or searchTables. After each set call only one of those two lists is non-null, and
     * categoryType decides which one the adapter reads.
     */
    public class RvCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts as an empty list so that, outside search mode, getItemCount can report just the
         * header before any data is set.
         */
        private ArrayList<Category> categories = new ArrayList<>();
        private int categoryType;
        private ArrayList<SearchTable> searchTables;
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_CATEGORY = 1;
        private static final int TYPE_SEARCH = 2;
        private View headerView;

        private int textColourWhite;
        private int textColourYellow;

        /**
         * Both term text colours are resolved once here and reused for every bind.
         */
        public RvCategoryAdapter(View headerView, Resources resources) {
            this.headerView = headerView;
            textColourWhite = resources.getColor(R.color.colorItemWhiteText);
            textColourYellow = resources.getColor(R.color.colorItemYellowText);
        }

        public void setCategories(ArrayList<Category> categories, int categoryType) {
            // Leaving search mode writes the current check state to preferences before
            // searchTables is dropped.
            if (this.categoryType == Constants.CATEGORY_TYPE_SEARCH)
                saveSearchState();

            this.categories = categories;
            this.searchTables = null;
            this.categoryType = categoryType;
            notifyDataSetChanged();
        }

        public void setSearchTables(ArrayList<SearchTable> searchTables, int categoryType) {
            this.categories = null;
            this.searchTables = searchTables;
            this.categoryType = categoryType;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_CATEGORY) {
                // Row views are inflated without a parent, so their root layout params are not
                // taken from the grid.
                View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_item_category, null);
                return new CategoryViewHolder(myView);
            } else if (viewType == TYPE_SEARCH) {
                View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_item_search, null);
                return new SearchViewHolder(myView);
            } else if (viewType == TYPE_HEADER) {
                // The same header view instance is wrapped each time; full-span layout params make
                // it stretch across all columns of the staggered grid.
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);

                headerViewHolder.itemView.setLayoutParams(layoutParams);

                return headerViewHolder;
            } else
                return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof CategoryViewHolder) {
                Category category = getCategory(position);

                final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

                RelativeLayout layoutBackground = categoryViewHolder.layoutBackground;
                if (layoutBackground != null) {
                    try {
                        LayerDrawable layerDrawable = (LayerDrawable) layoutBackground.getBackground().mutate();
                        GradientDrawable gradientDrawble = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
                        // Each tile is tinted with its own category colour, and the text colour is
                        // chosen from that background so it stays readable.
                        gradientDrawble.setColor(category.colour);
                    } catch (Exception e) {
                    }
                }

                TextView txtName = categoryViewHolder.txtName;
                if (txtName != null) {
                    txtName.setText(category.name);
                    txtName.setTextColor(MyApplication.getTextColorForBackgroundColor(category.colour));
                }
            } else if (holder instanceof SearchViewHolder) {
                SearchTable table = getSearchTable(position);
                SearchViewHolder searchViewHolder = (SearchViewHolder) holder;

                CheckBox cbMain = searchViewHolder.cbMain;
                final LinearLayout layoutTerms = searchViewHolder.layoutTerms;

                if (cbMain != null && layoutTerms != null)
                {
                    cbMain.setText(table.name);
                    // The listener left over from a recycled row is dropped first, so setChecked
                    // does not change the table that the row showed before.
                    cbMain.setOnCheckedChangeListener(null);
                    cbMain.setChecked(table.enabled);
                    // Sets the term area's visibility and the main checkbox's text colour to match
                    // the table's enabled flag.
                    cbTerm_CheckedChanged(cbMain, table.enabled, layoutTerms, true);

                    cbMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Updating the SearchTable object is what the search button and
                            // saveSearchState later read; the views only reflect it.
                            getSearchTable(position).enabled = isChecked;
                            cbTerm_CheckedChanged(cbMain, isChecked, layoutTerms, true);
                        }
                    });

                    // A recycled row may still hold another table's term views, so they are
                    // cleared before this table's terms are added.
                    layoutTerms.removeAllViews();
                    if (table.enabled)
                    {
                        layoutTerms.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        layoutTerms.setVisibility(View.GONE);
                    }

                    // Tables with multiple selection get one independent checkbox per term; the
                    // others get a RadioGroup, so at most one term can be checked.
                    if (table.multipleSelection) {
                        for (final SearchTerm term : table.searchTerms) {
                            final CheckBox cbTerm = (CheckBox) getLayoutInflater().inflate(R.layout.search_checkbox, layoutTerms, false);

                            final int termId = term.id;
                            cbTerm.setText(term.name);
                            cbTerm.setChecked(term.checked);
                            // Passing a null layout with checkParentBox false only sets the text
                            // colour, since a term checkbox has no child area to show or hide.
                            cbTerm_CheckedChanged(cbTerm, term.checked, null, false);

                            cbTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    setSearchTermChecked(position, termId, isChecked);
                                    cbTerm_CheckedChanged(cbTerm, isChecked, null, false);
                                }
                            });

                            layoutTerms.addView(cbTerm);
                        }
                    } else {
                        RadioGroup radioGroup = new RadioGroup(getContext());

                        for (final SearchTerm term : table.searchTerms) {
                            final RadioButton rbTerm = (RadioButton) getLayoutInflater().inflate(R.layout.search_radiobutton, radioGroup, false);

                            final int termId = term.id;
                            // RadioGroup tracks the checked button by view id, so each term id is
                            // used as its button's id.
                            rbTerm.setId(term.id);
                            rbTerm.setText(term.name);
                            rbTerm.setChecked(term.checked);
                            rbTerm_CheckedChanged(rbTerm, term.checked);

                            // When another radio button is picked, RadioGroup unchecks the
                            // previous one, so this listener fires for both and both terms'
                            // checked flags are updated.
                            rbTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    setSearchTermChecked(position, termId, isChecked);
                                    rbTerm_CheckedChanged(rbTerm, isChecked);
                                }
                            });

                            radioGroup.addView(rbTerm);
                        }
                        layoutTerms.addView(radioGroup);
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position))
                return TYPE_HEADER;
            else if (categoryType == Constants.CATEGORY_TYPE_SEARCH)
                return TYPE_SEARCH;
            else
                return TYPE_CATEGORY;
        }

        @Override
        public int getItemCount() {
            // One extra item for the header. For example, 5 search tables give 6 items, with
            // positions 1 to 5 mapping to indexes 0 to 4.
            return (categoryType == Constants.CATEGORY_TYPE_SEARCH ? searchTables.size() : categories.size()) + 1;
        }

        public Category getCategory(int position) {
            return categories.get(position - 1);
        }

        public SearchTable getSearchTable(int position) {
            return searchTables.get(position - 1);
        }

        public ArrayList<SearchTable> getSearchTables() {
            return searchTables;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        /**
         * layoutTerm is touched only when checkParentBox is true; the term checkboxes pass null
         * together with false.
         */
        private void cbTerm_CheckedChanged(CheckBox checkBox, boolean isChecked, LinearLayout layoutTerm, boolean checkParentBox) {
            if (isChecked) {
                if (checkParentBox)
                    layoutTerm.setVisibility(View.VISIBLE);
                checkBox.setTextColor(textColourYellow);
            } else {
                if (checkParentBox)
                    layoutTerm.setVisibility(View.GONE);
                checkBox.setTextColor(textColourWhite);
            }
        }

        private void rbTerm_CheckedChanged(RadioButton radioButton, boolean isChecked) {
            if (isChecked) {
                radioButton.setTextColor(textColourYellow);
            } else {
                radioButton.setTextColor(textColourWhite);
            }
        }

        /**
         * Finds the term by id with a linear scan and stops at the first match; if no term has
         * that id, nothing changes.
         */
        @SuppressWarnings("ConstantConditions")
        private void setSearchTermChecked(int position, int searchTermId, boolean isChecked) {
            SearchTable table = getSearchTable(position);

            for (SearchTerm term : table.searchTerms) {
                if (term.id == searchTermId) {
                    term.checked = isChecked;
                    break;
                }
            }
        }

        /**
         * Writes each table's enabled flag, each term's checked flag and both filter texts to
         * preferences. It does nothing outside search mode, so filter text typed while another
         * type is shown is not saved here.
         */
        public void saveSearchState()
        {
            if (categoryType != Constants.CATEGORY_TYPE_SEARCH)
                return;

            for (SearchTable table : searchTables)
            {
                MyApplication.setSearchTableMainPref(table.id, table.enabled, getContext());

                for (SearchTerm term : table.searchTerms)
                {
                    MyApplication.setSearchTableTermPref(table.id, term.id, term.checked, getContext());
                }
            }

            if (txtNameFilter != null)
            {
                MyApplication.PutStringPref(Constants.PREF_SEARCH_DATA_NAMEFILTER, txtNameFilter.getText().toString(), getContext());
            }
            if (txtEffectFilter != null)
            {
                MyApplication.PutStringPref(Constants.PREF_SEARCH_DATA_EFFECTFILTER, txtEffectFilter.getText().toString(), getContext());
            }
        }

        /**
         * Wraps the single header view that the adapter keeps in headerView.
         */
        private class HeaderViewHolder extends RecyclerView.ViewHolder {
            public View headerView;

            public HeaderViewHolder(View view) {
                super(view);
                headerView = view;
            }
        }

        private class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txtName;
            public RelativeLayout layoutBackground;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                txtName = itemView.findViewById(R.id.txtName);
                layoutBackground = itemView.findViewById(R.id.layoutBackground);
            }

            /**
             * getLayoutPosition includes the header, which getCategory offsets by one. The
             * adapter's current categoryType is passed on so the activity knows whether a preset
             * or a custom list was chosen.
             */
            @Override
            public void onClick(View v) {
                // on Item click
                try {
                    ((ActivityMain) getActivity()).PopulateItems(rvCategoryAdapter.getCategory(getLayoutPosition()), rvCategoryAdapter.categoryType, null);
                } catch (Exception e) {
                    Log.d("FragmentOther", "Error assigning Item gridview: " + e.toString());
                }
            }
        }

        private class SearchViewHolder extends RecyclerView.ViewHolder {
            public CheckBox cbMain;
            public LinearLayout layoutTerms;

            public SearchViewHolder(View itemView) {
                super(itemView);
                cbMain = itemView.findViewById(R.id.cbCheckBox);
                layoutTerms = itemView.findViewById(R.id.layoutTerms);
            }
        }
    }

    /**
     * Saving before super.onPause keeps the search choices even if the fragment is never resumed.
     */
    @Override
    public void onPause() {

        if (rvCategoryAdapter != null)
        {
            rvCategoryAdapter.saveSearchState();
        }

        super.onPause();
    }

    /**
     * Saves again on destroy, covering changes made after the last pause.
     */
    @Override
    public void onDestroy() {

        if (rvCategoryAdapter != null)
        {
            rvCategoryAdapter.saveSearchState();
        }

        super.onDestroy();
    }
}
