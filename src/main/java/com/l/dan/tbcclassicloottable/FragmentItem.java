/*
 * Shows the items of the last chosen category in a vertical staggered grid whose first row is a
 * full-width header with a title and a detail seek bar. onCreateView inflates the layout, and
 * SetupRvItem reads saved preferences to decide whether the list is a preset category, a search or
 * a custom list; PopulateRvItem then loads the matching items from the database into
 * RvItemAdapter. A tap on an item hands it to the host activity. A long press opens a dialog where
 * the item can be toggled as a favourite or removed from custom lists, and such edits reload the
 * visible grid when it shows the list that changed. The seek bar position is kept in a field that
 * the adapter reads on every bind, and it is also saved as a preference.
 */
package com.l.dan.tbcclassicloottable;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Item;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchData;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchTable;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;

public class FragmentItem extends Fragment
{
	/**
	 * Created in SetupRvItem and used by PopulateRvItem, the seek bar listener and the item view
	 * holders, so SetupRvItem must run before any of them.
	 */
	private RvItemAdapter rvItemAdapter;
	private static final String ARG_SECTION_NUMBER = "2";

	/**
	 * Header view inflated once in SetupRvItem and handed to the adapter as its position-0 row;
	 * SetupItemSeekbar and SetupGvItemHeader look up their widgets inside it.
	 */
	private View gvItemHeader;

	/**
	 * Last seek bar thumb position, loaded from preferences and updated on each change;
	 * onBindViewHolder reads it to choose how much of each item to draw.
	 */
	private int sbItemVisibility_thumbPosition;

	/**
	 * Adapter for the custom-list grid inside the most recent long-click dialog; it is replaced
	 * each time such a dialog is built, and PopulateGvCustom does nothing while it is null.
	 */
	private GvCustomAdapter gvCustomAdapter;

	public static FragmentItem newInstance(int sectionNumber) {
		FragmentItem fragment = new FragmentItem();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public FragmentItem() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_item, container, false);
		SetupRvItem(rootView);
		return rootView;
	}

	private void SetupRvItem(View rootView)
	{
		// The column count depends on orientation through the portrait and landscape constants, so
		// rotating changes how many items share a row.
		int itemCol = MyApplication.getRvColumns(getResources(), Constants.GVITEM_COL_PORTRAIT, Constants.GVITEM_COL_LANDSCAPE);
		RecyclerView rvItem = rootView.findViewById(R.id.rvItem);
		rvItem.setLayoutManager(new StaggeredGridLayoutManager(itemCol, StaggeredGridLayoutManager.VERTICAL));

		LayoutInflater inflater = getLayoutInflater();
		// Inflated with a null parent because the adapter decides where the header goes; its
		// layout params are set in onCreateViewHolder.
		gvItemHeader = inflater.inflate(R.layout.fragment_item_header, null);

		// Must run after the header is inflated, because it finds the seek bar inside
		// gvItemHeader, and before the adapter binds rows, so the thumb field already holds the
		// saved position.
		SetupItemSeekbar();

		rvItemAdapter = new RvItemAdapter(getContext(), gvItemHeader);
		rvItem.setAdapter(rvItemAdapter);

		// One vertical and one horizontal divider draw lines between rows and between columns of
		// the grid.
		DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.rvdivider_vertical));
		DividerItemDecoration itemDecoration2 = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
		itemDecoration2.setDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.rvdivider_horizontal));
		rvItem.addItemDecoration(itemDecoration);
		rvItem.addItemDecoration(itemDecoration2);

		int categoryId = MyApplication.GetIntPref(Constants.PREF_LAST_SELECTED_CATEGORY3ID, Constants.DEFAULT_LAST_SELECTED_CATEGORY3ID, getContext());
		int colour = MyApplication.GetIntPref(Constants.PREF_LAST_SELECTED_CATEGORY3_COLOUR, Constants.DEFAULT_LAST_SELECTED_CATEGORY3_COLOUR, getContext());
		Category category3;
		ArrayList<SearchTable> searchTables = new ArrayList<>();
		// Search defaults; they stay -1 and empty unless the saved layout type is search.
		int limit = -1;
		String nameFilter = "";
		String effectFilter = "";
		int layoutType = MyApplication.GetIntPref(Constants.PREF_CATEGORY_TYPE_ITEM, Constants.DEFAULT_CATEGORY_TYPE, getContext());
		// With no valid database an empty Category is used, and PopulateRvItem then shows only the
		// header with an empty title.
		if (!DBCommands.isDatabaseValid(getContext()))
		 	category3 = new Category ();
		else
		{
			//0 = main category, 1 = search, 2 = custom list
			if (layoutType == Constants.CATEGORY_TYPE_PRESET)
			 	category3 = DBCommands.getCategory3(categoryId, colour);
			else if (layoutType == Constants.CATEGORY_TYPE_SEARCH)
			{
				// In search mode the category, the result limit, both filters and the search
				// tables are all read back from saved data, so the last search is rebuilt whenever
				// the view is recreated.
				category3 = MyApplication.getSearchCategory(getContext());
				limit = MyApplication.GetIntPref(Constants.PREF_ITEM_SEEKBAR_SEARCHLIMIT, Constants.DEFAULT_ITEM_SEEKBAR_SEARCHLIMIT, getContext());
				nameFilter = MyApplication.GetStringPref(Constants.PREF_SEARCH_DATA_NAMEFILTER, Constants.DEFAULT_SEARCH_DATA_NAMEFILTER, getContext());
				effectFilter = MyApplication.GetStringPref(Constants.PREF_SEARCH_DATA_EFFECTFILTER, Constants.DEFAULT_SEARCH_DATA_EFFECTFILTER, getContext());
				searchTables = DBCommands.getSearchTables(getContext());
			}
			else if (layoutType == Constants.CATEGORY_TYPE_CUSTOM)
				category3 = DBCommands.getCustomRecord(categoryId, colour);
			else
				category3 = new Category();
		}


		// SearchData is built for every layout type, but its fields differ from the defaults only
		// in search mode.
		PopulateRvItem(category3, layoutType, new SearchData(limit, nameFilter, effectFilter, searchTables));
	}

	private void SetupItemSeekbar()
	{
		sbItemVisibility_thumbPosition = MyApplication.GetIntPref(Constants.PREF_ITEM_SEEKBAR_VISIBILITY, Constants.DEFAULT_ITEM_SEEKBAR_VISIBILITY, getContext());
		TickSeekBar sbItemVisibility = gvItemHeader.findViewById(R.id.sbItemVisibility);
		sbItemVisibility.setProgress(sbItemVisibility_thumbPosition);
		// The listener is attached after the saved position is applied, so restoring the thumb
		// cannot count as a user change.
		sbItemVisibility.setOnSeekChangeListener(new OnSeekChangeListener() {
			@Override
			public void onSeeking(SeekParams seekParams)
			{
				// Comparing with the stored position means the preference write and the full
				// rebind happen only when the thumb moves to a different tick, not on repeat
				// callbacks at the same tick.
				if (seekParams.thumbPosition != sbItemVisibility_thumbPosition)
				{
					sbItemVisibility_thumbPosition = seekParams.thumbPosition;
					MyApplication.PutIntPref(Constants.PREF_ITEM_SEEKBAR_VISIBILITY, sbItemVisibility_thumbPosition, getContext());
					// Every row is rebound so each item picks up the new detail level in
					// onBindViewHolder.
					rvItemAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onStartTrackingTouch(TickSeekBar seekBar)
			{

			}

			@Override
			public void onStopTrackingTouch(TickSeekBar seekBar)
			{

			}
		});
	}

	private void SetupGvItemHeader(Category category3, String heading)
	{
		TextView tv = gvItemHeader.findViewById(R.id.txtName);
		// The title joins the category name and the heading chosen by PopulateRvItem through
		// MyApplication.getHeadingTextViewText.
		if (tv != null)
			tv.setText(MyApplication.getHeadingTextViewText(category3.name, heading, getResources()));
	}

	/**
	 * The heading is the parent category name for a preset, a fixed string for a custom list, and
	 * empty for a search or when the database is invalid; the header title is updated before the
	 * items are swapped in.
	 */
	public void PopulateRvItem(Category category3, int layoutType, SearchData searchData)
	{
		ArrayList<Item> items = new ArrayList<>();
		String heading = "";
		if (DBCommands.isDatabaseValid(getContext()))
		{
			items = DBCommands.getItems(category3.id, layoutType, searchData);
			if (layoutType == Constants.CATEGORY_TYPE_PRESET)
				heading = DBCommands.getCategory2Name(category3.id);
			else if (layoutType == Constants.CATEGORY_TYPE_CUSTOM)
				heading = getResources().getString(R.string.custom_heading);
		}
		SetupGvItemHeader(category3, heading);
		// setItems only swaps the list reference, so the notifyDataSetChanged call that follows is
		// what makes the grid redraw.
		rvItemAdapter.setItems(items);
		rvItemAdapter.notifyDataSetChanged();
	}

	/**
	 * Holder for the single header row; its view is always the shared gvItemHeader.
	 */
	private class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		public View itemView;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
		}
	}

	/**
	 * Holder for an item row; it registers itself as both the tap and the long-press listener of
	 * its view.
	 */
	private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
	{
		public View itemView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			this.itemView = itemView;
		}

		@Override
		public void onClick(View v)
		{
			try
			{
				// getLayoutPosition counts the header row and getItem subtracts one, so layout
				// position 1 gives the first item. Any exception, including a failed cast to
				// ActivityMain, is logged instead of thrown.
				Item item = rvItemAdapter.getItem(getLayoutPosition());
				ActivityMain activityMain = (ActivityMain)getActivity();
				activityMain.ShowItemOnClickDialog(item);
			}
			catch (Exception e)
			{
				Log.d("FragmentItem", "Error launching item dialog: " + e.toString());
			}
		}

		@Override
		public boolean onLongClick(View v)
		{
			Item item = rvItemAdapter.getItem(getLayoutPosition());
			ShowItemOnLongClickDialog(item);
			// Returning true marks the long press as consumed, so no tap is delivered after it.
			return true;
		}
	}

	/**
	 * Builds and shows a dialog for one item, filled by MyApplication.PopulateItemLayout with both
	 * flags true, plus a favourite toggle and, when the layout has them, a grid of the custom
	 * lists holding the item and a button to add it to another list. The listeners capture the
	 * final item, so they still act on it after this method returns.
	 */
	public void ShowItemOnLongClickDialog(final Item item)
	{
		AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getContext());
		alertDialogBuilderUserInput.setCancelable(true);
		View dialogLayout = getLayoutInflater().inflate(R.layout.item_longclick_dialog, null);
		alertDialogBuilderUserInput.setView(dialogLayout);
		final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();

		MyApplication.PopulateItemLayout(dialogLayout, item, true, true, getContext());

		ImageButton btnFavourite = dialogLayout.findViewById(R.id.btnFavourite);
		// The icon shows whether the item is already a favourite; with no valid database it is
		// drawn as not a favourite.
		if (DBCommands.isDatabaseValid(getContext()))
			PopulateBtnFavourite(btnFavourite, DBCommands.isItemFavourite(item.id));
		else
			PopulateBtnFavourite(btnFavourite, false);
		if (btnFavourite != null)
		{
			btnFavourite.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (DBCommands.isDatabaseValid(getContext()))
					{
						// The state is read again on every tap rather than captured once, so
						// repeated taps alternate: for an item that is not a favourite, the first
						// tap inserts it and shows the done icon, and the next tap reads true,
						// deletes it and shows the star again.
						boolean isFavourite = DBCommands.isItemFavourite(item.id);
						//custom list 0 holds the favourites
						if (isFavourite)
						{
							DBCommands.DeleteItemCustomRecord(Constants.CUSTOM_FAVOURITES_ID, item.id);
							Toast.makeText(getContext(), R.string.favourite_remove, Toast.LENGTH_SHORT).show();
						}
						else
						{
							DBCommands.InsertItemCustomRecord(Constants.CUSTOM_FAVOURITES_ID, item.id);
							Toast.makeText(getContext(), R.string.favourite_insert, Toast.LENGTH_SHORT).show();
						}
						PopulateBtnFavourite(btnFavourite, !isFavourite);

						// Refreshes the list only when the list shown is custom list 0, the
						// favourites list changed here.
						int lastCategory3Id = MyApplication.GetIntPref(Constants.PREF_LAST_SELECTED_CATEGORY3ID, Constants.DEFAULT_LAST_SELECTED_CATEGORY3ID, getContext());
						// Both checks are needed, because the saved id alone could match a preset
						// category with the same number; the layout type must also be custom.
						if (lastCategory3Id == Constants.CUSTOM_FAVOURITES_ID && MyApplication.GetIntPref(Constants.PREF_CATEGORY_TYPE_ITEM, Constants.DEFAULT_CATEGORY_TYPE, getContext()) == Constants.CATEGORY_TYPE_CUSTOM)
						{
							// Rebuilds the favourites list with the default colour, so the visible
							// grid gains or loses the item at once.
							PopulateRvItem(DBCommands.getCustomRecord(Constants.CUSTOM_FAVOURITES_ID, Constants.CATEGORY_DEFAULT_COLOUR), Constants.CATEGORY_TYPE_CUSTOM, null);
						}
					}
				}
			});
		}



		int itemCol = MyApplication.getRvColumns(getResources(), Constants.GVITEM_COL_PORTRAIT, Constants.GVITEM_COL_LANDSCAPE);
		GridViewFixedHeight gvCustom = dialogLayout.findViewById(R.id.gvCustom);
		if (gvCustom != null)
		{
			// A new adapter is made for each dialog and stored in the field, so PopulateGvCustom
			// refreshes the grid of the latest dialog.
			gvCustomAdapter = new GvCustomAdapter(gvCustom);
			gvCustom.setAdapter(gvCustomAdapter);
			gvCustom.setNumColumns(itemCol);
			// Fills the grid with the custom lists that already hold this item; setCustomLists
			// hides the grid when there are none.
			PopulateGvCustom(item.id);

			gvCustom.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id)
				{
					// Tapping a list asks for confirmation before the item is removed from it.
					Category customList = (Category) (parent.getItemAtPosition(position));
					ShowRemoveItemFromCustomDialog(customList, item);
				}
			});
			ImageButton btnCustom = dialogLayout.findViewById(R.id.btnCustom);
			if (btnCustom != null)
			{
				btnCustom.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{

						try
						{
							ActivityMain activityMain = (ActivityMain)getActivity();
							// The host activity handles adding the item to a custom list; errors
							// such as the host not being ActivityMain are logged.
							activityMain.InsertItemCustomRecord(item.id);
						}
						catch (Exception e)
						{
							Log.d("FragmentItem", "Error launching item dialog: " + e.toString());
						}
					}
				});
			}
		}

		alertDialogAndroid.show();
	}

	private void PopulateBtnFavourite(ImageButton btnFavourite, boolean isFavourite)
	{
		if (isFavourite)
			btnFavourite.setImageResource(R.drawable.baseline_done_white_48);
		else
			btnFavourite.setImageResource(R.drawable.ic_star_white_48dp);
	}

	/**
	 * On confirm, deletes the item's record from that custom list, refreshes the grid in the
	 * long-click dialog, and reloads the main grid only when it is showing this same custom list.
	 */
	private void ShowRemoveItemFromCustomDialog(final Category customList, final Item item)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MainDialogTheme);
		builder.setCancelable(true);
		builder.setTitle(customList.name);
		builder.setMessage(R.string.remove_custom_are_you_sure);

		builder.setPositiveButton(getString(R.string.custom_edit_remove), new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
			if (DBCommands.isDatabaseValid(getContext()))
			{
				DBCommands.DeleteItemCustomRecord(customList.id, item.id);
				// Refreshes the long-click dialog's grid so the removed list drops out, or the
				// whole grid hides if it was the last one.
				PopulateGvCustom(item.id);


				int layoutType = MyApplication.GetIntPref(Constants.PREF_CATEGORY_TYPE_ITEM, Constants.DEFAULT_CATEGORY_TYPE, getContext());
				//if currently in custom mode, update it
				if (layoutType == Constants.CATEGORY_TYPE_CUSTOM)
				{
					int lastCategory3Id = MyApplication.GetIntPref(Constants.PREF_LAST_SELECTED_CATEGORY3ID, Constants.DEFAULT_LAST_SELECTED_CATEGORY3ID, getContext());
					//if it is this category, update it
					if (lastCategory3Id == customList.id)
					{
						PopulateRvItem(DBCommands.getCustomRecord(customList.id, Constants.CATEGORY_DEFAULT_COLOUR), Constants.CATEGORY_TYPE_CUSTOM, null);
					}
				}
			}
		}});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
			// User cancelled the dialog
		}});
		final AlertDialog alertDialog = builder.create();

		//colour the buttons
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override public void onShow(DialogInterface dialog)
			{
				alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorItemYellowText));
				alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorItemYellowText));
			}
		});
		alertDialog.show();
	}

	/**
	 * Does nothing unless a long-click dialog grid has been built, the database is valid and
	 * custom lists are unlocked.
	 */
	public void PopulateGvCustom(int item_id)
	{
		if (gvCustomAdapter != null && DBCommands.isDatabaseValid(getContext()) && MyApplication.isCustomListsUnlocked(getContext()))
			gvCustomAdapter.setCustomLists(DBCommands.getCustomRecordsForItem(item_id));
	}

	/**
	 * Reloads the main grid only when it is in custom mode and the custom list shown has the id
	 * saved under PREF_CUSTOM_ADD_CUSTOMID.
	 */
	public void CustomListAddition_PopulateGvItem()
	{
		int layoutType = MyApplication.GetIntPref(Constants.PREF_CATEGORY_TYPE_ITEM, Constants.DEFAULT_CATEGORY_TYPE, getContext());
		//if currently in custom mode, update it
		if (layoutType == Constants.CATEGORY_TYPE_CUSTOM)
		{
			int addedCustomListId = MyApplication.GetIntPref(Constants.PREF_CUSTOM_ADD_CUSTOMID, -1, getContext());
			//if last view is the category just added to..
			int lastCategory3Id = MyApplication.GetIntPref(Constants.PREF_LAST_SELECTED_CATEGORY3ID, Constants.DEFAULT_LAST_SELECTED_CATEGORY3ID, getContext());
			if (lastCategory3Id == addedCustomListId)
			{
				PopulateRvItem(DBCommands.getCustomRecord(addedCustomListId, Constants.CATEGORY_DEFAULT_COLOUR), Constants.CATEGORY_TYPE_CUSTOM, null);
			}
		}
	}

	/**
	 * One header row at position 0 followed by the items, so adapter positions are shifted by one:
	 * with 3 items getItemCount returns 4, and positions 1 to 3 map to items 0 to 2.
	 */
	public class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		/**
		 * Set through setItems; SetupRvItem calls PopulateRvItem during onCreateView, and
		 * getItemCount depends on this list having been set.
		 */
		private ArrayList<Item> items;
		private Context context;
		private static final int TYPE_HEADER = 0;  //Declaring Variable to Understand which View is being worked on
		//IF the view under inflation and population is header or Item
		private static final int TYPE_ITEM = 1;
		private View headerView;

		public RvItemAdapter(Context context, View headerView)
		{
			this.context = context;
			this.headerView = headerView;
		}

		public void setItems(ArrayList<Item> items)
		{
			this.items = items;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			if (viewType == TYPE_ITEM)
			{
				return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_item_item, null));
			}
			else if (viewType == TYPE_HEADER)
			{
				// The header holder always wraps the same header view; full-span layout params
				// stretch it across every column of the staggered grid instead of one.
				HeaderViewHolder holder = new HeaderViewHolder(headerView);

				StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
				layoutParams.setFullSpan(true);
				holder.itemView.setLayoutParams(layoutParams);
				return holder;
			}

			return null;
		}

		@Override//n.b. only item view holder populated
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			if(holder instanceof ItemViewHolder)
			{
				final Item item = getItem(position);
				// Thumb 1 hides the sets and thumb 0 shows only the name; any other position, such
				// as the default 2, shows everything.
				boolean hideSets = sbItemVisibility_thumbPosition == 1;
				boolean onlyDisplayName = sbItemVisibility_thumbPosition == 0;
				MyApplication.PopulateItemLayout(holder.itemView, item, hideSets, onlyDisplayName, context);
			}
			else
			{
				if(holder instanceof HeaderViewHolder)
				{
					//header is filled in by SetupGvItemHeader
				}
			}
		}

		@Override
		public int getItemViewType(int position)
		{
			if (isPositionHeader(position))
			{
				return TYPE_HEADER;
			}
			return TYPE_ITEM;
		}

		@Override//number of Items + 1 for the header
		public int getItemCount() {
			return items.size() + 1;
		}

		public Item getItem(int position)
		{
			// Position 0 is the header, so callers must pass a position of 1 or more; position 1
			// maps to index 0.
			return items.get(position - 1);
		}

		private boolean isPositionHeader(int position)
		{
			return position == 0;
		}
	}//end class

	/**
	 * Lists the custom lists shown in the long-click dialog, each drawn as a coloured tile with
	 * its name, and also shows or hides that grid.
	 */
	private class GvCustomAdapter extends BaseAdapter
	{
		private ArrayList<Category> customLists;
		private LayoutInflater mInflater;
		private GridViewFixedHeight gvCustom;

		public GvCustomAdapter(GridViewFixedHeight gvCustom)
		{
			customLists = new ArrayList<>();
			mInflater = getActivity().getLayoutInflater();
			this.gvCustom = gvCustom;
		}

		public void setCustomLists(ArrayList<Category> customLists)
		{
			if (this.gvCustom != null)
			{
				// An empty list sets the grid to GONE, so it takes no space in the dialog.
				if (customLists.size() > 0)
					this.gvCustom.setVisibility(View.VISIBLE);
				else
					this.gvCustom.setVisibility(View.GONE);
			}
			this.customLists = customLists;
			// notifyDataSetInvalidated makes the grid rebuild its views from the new list.
			notifyDataSetInvalidated();
		}

		public int getCount() {
			return customLists.size();
		}

		public Object getItem(int position) {
			return customLists.get(position);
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
			Category category = customLists.get(position);

			RelativeLayout layoutBackground = convertView.findViewById(R.id.layoutBackground);
			if (layoutBackground != null)
			{
				try
				{
					// mutate gives this tile its own drawable state, so setting the colour does
					// not recolour other tiles that share the background resource. Any failure in
					// the casts or the layer lookup is swallowed, and the tile keeps its default
					// colour.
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
