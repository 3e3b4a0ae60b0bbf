/*
 * Shows the preset category browser as a one-column grid with a header, where each row is a
 * category group with its name and its own inner grid of categories. onCreateView inflates the
 * layout, SetupGvCategoryGroup attaches the header and the adapter, and PopulateGvCategoryGroup
 * loads the groups from the database, or an empty list when the database is invalid. Each group
 * row builds a fresh inner adapter whenever it is drawn. A tap on a category passes it to
 * ActivityMain.PopulateCategory3 as a preset.
 */
package com.l.dan.tbcclassicloottable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.CategoryGroup;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class FragmentMain extends Fragment
{
    private static final String ARG_SECTION_NUMBER = "0";


    /**
     * Outer grid; each of its rows is one category group.
     */
    private GridViewWithHeaderAndFooter gvCategoryGroup;

    private GvCategoryGroupAdapter gvCategoryGroupAdapter;

    private GridView gvCategory;

    /**
     * Holds only the adapter of the most recently drawn group row, because getView replaces it for
     * each row.
     */
    private GvCategoryAdapter gvCategoryAdapter;

	/**
	 * Stores the section number in the argument bundle under ARG_SECTION_NUMBER.
	 */
	public static FragmentMain newInstance(int sectionNumber)
	{
		FragmentMain fragment = new FragmentMain();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}


    // Required empty public constructor
    public FragmentMain() {
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        SetupGvCategoryGroup(rootView);
        return rootView;
	}


    //setup gvCategoryGroup gv
    private void SetupGvCategoryGroup(View rootView)
    {
        gvCategoryGroup = rootView.findViewById(R.id.gvCategoryGroup);
        // The header is attached before the adapter is set.
        gvCategoryGroup.addHeaderView(SetupGvInstanceHeader());

        if (gvCategoryGroup != null)
        {
            // This column count is for the inner category grids; the outer grid is fixed at one
            // column so each group fills a full row.
            int columnsCategory2 = MyApplication.getRvColumns(getResources(), Constants.GVCATEGORY_COL_PORTRAIT, Constants.GVCATEGORY_COL_LANDSCAPE);
            gvCategoryGroupAdapter = new GvCategoryGroupAdapter(columnsCategory2);
            gvCategoryGroup.setAdapter(gvCategoryGroupAdapter);
            gvCategoryGroup.setNumColumns(1);
            PopulateGvCategoryGroup();
        }
    }

    //set up inflated header with required data
    private View SetupGvInstanceHeader()
    {
        //inflate header data
		LayoutInflater inflater = getLayoutInflater();
		return inflater.inflate(R.layout.fragment_main_header, null);
    }

    private void PopulateGvCategoryGroup()
    {
        ArrayList<CategoryGroup> categoryGroups = new ArrayList<>();
        // With no valid database the empty list stays, so only the header shows.
        if (DBCommands.isDatabaseValid(getContext()))
            categoryGroups = DBCommands.getCategoryGroups();
        gvCategoryGroupAdapter.setCategoryGroups(categoryGroups);
    }

    //sub classes
    private class GvCategoryGroupAdapter extends BaseAdapter
    {
        private ArrayList<CategoryGroup> categoryGroups;
        private LayoutInflater mInflater;
        /**
         * Number of columns that every group's inner grid uses.
         */
        private int category2Col;

        public GvCategoryGroupAdapter(int category2Col)
        {
            categoryGroups = new ArrayList<>();
            mInflater = getActivity().getLayoutInflater();
            this.category2Col = category2Col;
        }

        public void setCategoryGroups(ArrayList<CategoryGroup> categoryGroups)
        {
            this.categoryGroups = categoryGroups;
            // notifyDataSetInvalidated makes the outer grid rebuild every group row from the new
            // list.
            notifyDataSetInvalidated();
        }

        public int getCount() {
            return categoryGroups.size();
        }

        public Object getItem(int position) {
            return categoryGroups.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.gv_item_category_group, null);
			CategoryGroup categoryGroup = categoryGroups.get(position);
			TextView txtName = convertView.findViewById(R.id.txtName);
			if (txtName != null)
			{
				txtName.setText(categoryGroup.name);
				txtName.setTextColor(getResources().getColor(R.color.colorItemWhiteText));
			}

			// A new inner adapter and click listener are set each time the row is drawn, so a
			// recycled row shows the categories of its new group rather than the old one.
			GridViewFixedHeight gvCategory2 = convertView.findViewById(R.id.gvCategory2);
			if (gvCategoryGroup != null)
			{
				gvCategoryAdapter = new GvCategoryAdapter();
				gvCategory2.setAdapter(gvCategoryAdapter);
				gvCategory2.setNumColumns(category2Col);
				gvCategoryAdapter.setCategories(categoryGroup.categories, categoryGroup.colour);


				gvCategory2.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id)
					{
						try
						{
							// A failed cast, or a host that is not ActivityMain, is logged instead
							// of thrown.
							final Category category2 = (Category) (parent.getItemAtPosition(position));
							ActivityMain activityMain = (ActivityMain)getActivity();
							activityMain.PopulateCategory3(category2, Constants.CATEGORY_TYPE_PRESET, true);
						}
						catch (Exception e)
						{
							Log.d("FragmentMain", "Error assigning boss gridview: " + e.toString());
						}
					}
				});
			}

            return convertView;
        }
    }

	//this is for the sub category of a set category
	private class GvCategoryAdapter extends BaseAdapter
	{
		private int parentColour;
		private ArrayList<Category> categories;
		private LayoutInflater mInflater;

		public GvCategoryAdapter()
		{
			categories = new ArrayList<>();
			mInflater = getActivity().getLayoutInflater();
		}

		/**
		 * Replaces the category list and asks the grid to rebuild; each tile takes its colour from
		 * its own category.
		 */
		public void setCategories(ArrayList<Category> categories, int parentColour)
		{
			this.categories = categories;
			notifyDataSetInvalidated();
		}

		public int getCount() {
			return categories.size();
		}

		public Object getItem(int position) {
			return categories.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled tile when one is passed in, otherwise inflates a new one.
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.gv_item_category, null);
			Category category = categories.get(position);

			RelativeLayout layoutBackground = convertView.findViewById(R.id.layoutBackground);
			if (layoutBackground != null)
			{
				try
				{
					// mutate keeps the colour change on this tile's own drawable instead of every
					// tile sharing the background; any failure in the casts is swallowed and the
					// tile keeps its default colour.
					Drawable foreground = layoutBackground.getBackground().mutate();
					GradientDrawable shape = (GradientDrawable) ((LayerDrawable) foreground).findDrawableByLayerId(R.id.gradientDrawble);
					shape.setColor(category.colour);
				}
				catch (Exception e) {}
			}
			TextView tv = convertView.findViewById(R.id.txtName);
			if (tv != null)
			{
				tv.setText(category.name);
			}

			return convertView;
		}
	}

}
