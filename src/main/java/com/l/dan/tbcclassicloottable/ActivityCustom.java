/*
 * Lists the user's custom categories from the database in a grid whose header row holds an add
 * button, and lets the user either file an item into one of them or manage them. A stored boolean
 * preference picks the mode once at setup. In add mode a tap stores the item id kept in
 * preferences against the tapped category, records that category id in preferences and finishes
 * with RESULT_OK. Otherwise a tap opens a menu leading to rename, colour and delete dialogs. Every
 * change goes through DBCommands, and PopulateCustomGridView then rebuilds the grid's adapter from
 * a fresh database read.
 */
package com.l.dan.tbcclassicloottable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class ActivityCustom extends AppCompatActivity {

    /**
     * Grid of category tiles; because its first row is the header, tap positions are offset from
     * adapter positions (see the edit-mode click handler).
     */
    private GridViewWithHeaderAndFooter gvCustom;

    //adapters
    private GvCustomAdapter gvCustomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title-bar request below must come before setContentView, which is why the window
        // feature is set ahead of the layout.
        super.onCreate(savedInstanceState);

        //remove title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        //set the content view
        this.setContentView(R.layout.activity_custom);

        // Inflated with no parent because the grid takes the header over when it is added.
        View header = getLayoutInflater().inflate(R.layout.activity_custom_header, null);

        ImageButton btnAddCustom = header.findViewById(R.id.btnAddCustom);

        // An empty name and a custom id of -1 make CustomNameDialog build its Create button
        // instead of Rename.
        btnAddCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //pop up a dialog to get the name

                CustomNameDialog("", -1);

            }
        });

        //setup the gridview
        gvCustom = findViewById(R.id.gvCustom);

        // The header is attached before SetupCustomGridView sets an adapter.
        gvCustom.addHeaderView(header);

        // Chooses the click mode, sets the column count and loads the data.
        SetupCustomGridView();
    }


    //click tile to add to custom
    private void InsertItemCustomRecord(int custom_id)
    {
        // Reached only in add mode, where custom_id is the tapped tile's Category id from
        // GvCustomAdapter.getItemId; the item to file is read from preferences and defaults to -1
        // when none was stored.
        int itemID = MyApplication.GetIntPref(Constants.PREF_CUSTOM_ADD_ITEMID, -1, this.getApplicationContext());

        // With no stored item (-1 or below), the tap does nothing and the activity stays open.
        if(itemID > -1)
        {
            // If the database check fails, the insert is skipped, yet the custom id is still
            // stored and the activity still finishes with success.
            if (DBCommands.isDatabaseValid(this.getApplicationContext())) {
                DBCommands.InsertItemCustomRecord(custom_id, itemID);
            }

            // The chosen custom id goes back through preferences, since the result Intent carries
            // no extras.
            MyApplication.PutIntPref(Constants.PREF_CUSTOM_ADD_CUSTOMID, custom_id, getApplicationContext());
            //return the result to the caller
            endActivityWithSuccess();
        }
    }



    /**
     * Shared create/rename dialog: a custom_id of -1 means create a new custom from the text box,
     * and any id above -1 means rename that record; name pre-fills both the text and the hint.
     */
    private void CustomNameDialog(String name, final int custom_id)
    {

        //show dialog to get the name from user

        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCustom.this, R.style.MainDialogTheme);
        builder.setTitle(R.string.custom_enter_custom_name);

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_custom_name_dialog, null);
        builder.setView(dialogView);

        final EditText txtCustomName = dialogView.findViewById(R.id.txtCustomName);
        final InputFilter[] FilterArray = new InputFilter[1];
        // Names are capped at 50 characters at input time.
        FilterArray[0] = new InputFilter.LengthFilter(50);
        txtCustomName.setFilters(FilterArray);
        txtCustomName.setHint(name);
        txtCustomName.setText(name);
        //set focus
        txtCustomName.requestFocus();
        if(custom_id > -1)
        {
            // Rename writes the new name and refreshes only when the database check passes; the
            // button closes the dialog either way.
            builder.setPositiveButton(R.string.custom_rename, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    if (DBCommands.isDatabaseValid(getApplicationContext())) {
                        DBCommands.UpdateCustomName(custom_id, txtCustomName.getText().toString());
                        PopulateCustomGridView();
                    }

                }
            });
        }
        else
        {
            builder.setPositiveButton(R.string.custom_create, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // InsertCustom runs its own database check and refresh; the text is not
                    // checked, so a blank box still inserts a record.
                    InsertCustom(txtCustomName.getText().toString());
                    dialog.cancel();
                }
            });
        }

        //no?
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog alertDialog = builder.create();
        // Button colours are set in onShow because getButton only returns the buttons once the
        // dialog has been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorItemYellowText));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorItemYellowText));

            }
        });

        alertDialog.show();

    }

    /**
     * Offers a default tile, a Default button and a grid of colours read from the database. Either
     * default path writes rgb(64, 64, 64), and a colour tap writes that colour; each path then
     * refreshes the grid and closes the dialog.
     */
    @SuppressLint("ResourceAsColor")
    private void CustomColourDialog(final Category custom)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCustom.this, R.style.MainDialogTheme);
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.custom_edit_colour));

        LayoutInflater inflater = this.getLayoutInflater();

        // The Default button writes the same rgb(64, 64, 64) as the default tile below, but only
        // after the database check passes.
        builder.setPositiveButton(getString(R.string.custom_default), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (DBCommands.isDatabaseValid(getApplicationContext())) {

                    int defaultColour = Color.rgb(64, 64, 64);

                    DBCommands.UpdateCustomColour(custom.id, defaultColour);

                    PopulateCustomGridView();
                }

                dialog.dismiss();
            }

        });

        // Created before its view is set so the tile and grid click handlers below can dismiss it.
        final AlertDialog alertDialog = builder.create();


        // One layout holds both the default tile (layoutBackground, txtName) and the colour grid.
        View dialogBackground = inflater.inflate(R.layout.activity_custom_colour_dialog, null);

        RelativeLayout layoutBackground = dialogBackground.findViewById(R.id.layoutBackground);
        if(layoutBackground != null) {

            layoutBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int defaultColour = Color.rgb(64, 64, 64);

                    // This path calls UpdateCustomColour directly, with no isDatabaseValid check.
                    DBCommands.UpdateCustomColour(custom.id, defaultColour);

                    PopulateCustomGridView();

                    alertDialog.dismiss();
                }
            });

            //show the default colour on the default tile
            try {
                // mutate() gives this view its own drawable state, so recolouring the layer does
                // not change other views built from the same background resource. If the
                // background is not a LayerDrawable or the layer is not a GradientDrawable, the
                // exception is swallowed and the tile keeps its layout colour.
                LayerDrawable layerDrawable = (LayerDrawable) layoutBackground.getBackground().mutate();

                // Get the shape drawable
                GradientDrawable targetShape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);

                // Set the custom_color
                targetShape.setColor(Color.rgb(64, 64, 64));
            }
            catch (Exception ex)
            {

            }
        }
        TextView txtName = dialogBackground.findViewById(R.id.txtName);
        if(txtName != null) {
            txtName.setText(R.string.custom_default);
        }


        alertDialog.setView(dialogBackground);



        // Stays empty when the database check fails, which leaves the colour grid blank.
        ArrayList<Integer> itemList = new ArrayList<>();

        if (DBCommands.isDatabaseValid(this.getApplicationContext())) {

            itemList = DBCommands.getColours();
        }

        // The column count depends on orientation, with separate portrait and landscape constants
        // for the colour grid.
        int rv_columns = MyApplication.getRvColumns(this.getResources(), Constants.GVCOLOUR_COL_PORTRAIT, Constants.GVCOLOUR_COL_LANDSCAPE);

        final GridViewFixedHeight gvColour = dialogBackground.findViewById(R.id.gvColour);
        if(gvColour != null)
        {
            gvColour.setNumColumns(rv_columns);

            gvColour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //the id is the custom id, the colour is pulled from the list
                    Integer integerColour = (Integer) parent.getItemAtPosition(position);

                    // The id argument comes from GvColourAdapter.getItemId, which returns the
                    // edited custom's id for every tile, while getItemAtPosition returns the
                    // tile's colour, so one tap writes that colour to that custom.
                    DBCommands.UpdateCustomColour((int)id, integerColour);

                    PopulateCustomGridView();

                    alertDialog.dismiss();
                }
            });

            // The adapter carries the custom only to supply its id to tap events.
            gvColour.setAdapter(new GvColourAdapter(itemList, custom));
        }


        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // Only the positive button is recoloured because this dialog has no negative
                // button.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorItemYellowText));

            }
        });

        alertDialog.show();
    }

    private void DeleteCustomRecord(final int custom_id)
    {
        // Asks for confirmation first. Delete removes the record and refreshes only if the
        // database check passes. Cancel has an empty handler and relies on the dialog closing
        // itself on any button press.
        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCustom.this, R.style.MainDialogTheme);
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.custom_edit_delete));
        builder.setMessage(R.string.delete_custom_are_you_sure);

        //yes?
        builder.setPositiveButton(getString(R.string.custom_edit_delete), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (DBCommands.isDatabaseValid(getApplicationContext())) {

                    DBCommands.DeleteCustomRecord(custom_id);

                    PopulateCustomGridView();
                }
            }
        });

        //no?
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
             }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorItemYellowText));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorItemYellowText));

            }
        });

        alertDialog.show();
    }


    private void InsertCustom(String name)
    {
        // Skips both the insert and the refresh when the database check fails.
        if (DBCommands.isDatabaseValid(this.getApplicationContext())) {

            DBCommands.InsertCustomRecord(name);

            PopulateCustomGridView();
        }
    }

    private void UpdateCustomDialog(final Category category)
    {
        // Menu dialog for one tile in edit mode, titled with the category name. Each radio button
        // opens its follow-up dialog first and then dismisses this menu, so the menu does not
        // reappear after the follow-up closes.
        final AlertDialog alertDialog = new AlertDialog.Builder(ActivityCustom.this, R.style.MainDialogTheme).create();

        alertDialog.setTitle(category.name);

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_custom_edit_dialog, null);
        alertDialog.setView(dialogView);

        RadioButton rbRenameCustom = dialogView.findViewById(R.id.rbRenameCustom);
        RadioButton rbChangeColour = dialogView.findViewById(R.id.rbChangeColour);
        RadioButton rbDeleteCustom = dialogView.findViewById(R.id.rbDeleteCustom);

        // Each option is wired only if the layout provides that button.
        if(rbRenameCustom != null) {
            rbRenameCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passing the real id puts CustomNameDialog in rename mode, with the current
                    // name pre-filled.
                    CustomNameDialog(category.name, category.id);

                    alertDialog.dismiss();
                }
            });
        }

        if(rbChangeColour != null) {
            rbChangeColour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CustomColourDialog(category);

                    alertDialog.dismiss();
                }
            });
        }

        if(rbDeleteCustom != null) {
            rbDeleteCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DeleteCustomRecord(category.id);

                    alertDialog.dismiss();
                }
            });
        }

        alertDialog.show();
    }


    /**
     * Runs once from onCreate after the header is added. The mode preference (default true,
     * meaning add mode) is read only here, so a later change takes effect only when the activity
     * is created again.
     */
    private void SetupCustomGridView()
    {
        //we get the number of columns we will need
        int rv_columns = MyApplication.getRvColumns(this.getResources(), Constants.GVCUSTOM_COL_PORTRAIT, Constants.GVCUSTOM_COL_LANDSCAPE);

        gvCustom.setNumColumns(rv_columns);

        boolean addMode = MyApplication.GetBooleanPref(Constants.PREF_CUSTOM_ADD, true, getApplicationContext());


        if(addMode) {
            //clicking a custom adds the item to it
            gvCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // id comes from GvCustomAdapter.getItemId, so it is the tapped category's
                    // database id rather than a position.
                    InsertItemCustomRecord((int)id);
                }
            });
        }
        else
        {
            //clicking a custom opens the edit dialog
            gvCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //offset the position by the number of columns
                    try {
                        // The position is shifted by rv_columns, one grid row, to step past the
                        // header row before the Category is looked up; for example, with 3 columns
                        // a tap reported at position 0 looks up position 3. Any exception from the
                        // lookup or cast is caught, and the tap does nothing.
                        Category category = (Category) parent.getItemAtPosition(position + rv_columns);

                        UpdateCustomDialog(category);
                    }
                    catch (Exception ex)
                    {

                    }
                }
            });
        }

        //add data to grid
        PopulateCustomGridView();
    }

    /**
     * Rebuilds rather than updates: each call reads every custom record again and sets a new
     * adapter, so the grid redraws from scratch; when the database check fails, an empty grid is
     * shown.
     */
    private void PopulateCustomGridView()
    {
        ArrayList<Category> customCategoryList = new ArrayList<>();

        if (DBCommands.isDatabaseValid(this.getApplicationContext())) {

            customCategoryList = DBCommands.getCustomRecords();
        }

        // The field is assigned only here and always holds the adapter last given to the grid.
        gvCustomAdapter = new GvCustomAdapter( customCategoryList );

        gvCustom.setAdapter(gvCustomAdapter);
    }

    /**
     * Draws one tile per custom Category, filled with category.colour and labelled with its name;
     * the ids it hands to click listeners are Category ids, not positions.
     */
    private class GvCustomAdapter extends BaseAdapter
    {
        private ArrayList<Category> customLists;
        private LayoutInflater mInflater;

        public GvCustomAdapter( ArrayList<Category> results)
        {
            customLists = results;
            mInflater = (LayoutInflater) ActivityCustom.this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        }

        public int getCount()
        {
            return customLists.size();
        }

        public Object getItem(int position)
        {
            return customLists.get( position );
        }

        public long getItemId(int position)
        {
            return customLists.get(position).id;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            Category category = customLists.get( position );

            // Recycled views are reused, so the colour and name are set again below and a reused
            // tile shows the new category.
            if (convertView == null)
                convertView = mInflater.inflate( R.layout.gv_item_category, null );

            //so we can change properties
            RelativeLayout layoutBackground = convertView.findViewById(R.id.layoutBackground);
            if(layoutBackground != null) {

                try {
                    // Same mutate-and-recolour step as the dialog's default tile; on failure the
                    // tile keeps its layout colour.
                    LayerDrawable layerDrawable = (LayerDrawable) layoutBackground.getBackground().mutate();

                    // Get the shape drawable
                    GradientDrawable targetShape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);

                    // Set the custom_color
                    targetShape.setColor(category.colour);
                }
                catch (Exception ex)
                {
                }
            }


            TextView txtName = convertView.findViewById(R.id.txtName);
            if(txtName != null) {
                txtName.setText(category.name);
            }

            return convertView;
        }
    }


    /**
     * Draws one tile per colour integer from the same tile layout; every tile reports the edited
     * custom's id as its item id, so a tap knows which record to update.
     */
    private class GvColourAdapter extends BaseAdapter
    {
        private ArrayList<Integer> colours;
        private LayoutInflater mInflater;

        private Category custom;

        public GvColourAdapter( ArrayList<Integer> colours, Category custom)
        {
            this.colours = colours;
            this.custom = custom;
            mInflater = (LayoutInflater) ActivityCustom.this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        }

        public int getCount()
        {
            return colours.size();
        }

        public Object getItem(int position)
        {
            return colours.get( position );
        }

        public long getItemId(int position)
        {
            return custom.id;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            Integer colour = colours.get( position );

            // Recycled tiles are reused; colour, text colour and text are all set again below.
            if (convertView == null)
                convertView = mInflater.inflate( R.layout.gv_item_category, null );

            //so we can change properties
            RelativeLayout layoutBackground = convertView.findViewById(R.id.layoutBackground);
            if(layoutBackground != null) {

                try {
                    LayerDrawable layerDrawable = (LayerDrawable) layoutBackground.getBackground().mutate();

                    // Get the shape drawable
                    GradientDrawable targetShape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);

                    // Set the colour
                    targetShape.setColor(colour);
                }
                catch (Exception ex)
                {
                }
            }

            TextView txtName = convertView.findViewById(R.id.txtName);
            if(txtName != null) {
                // The label is the colour's int value drawn in that same colour over a background
                // of that colour; for example, rgb(64, 64, 64) packs as 0xFF404040, which
                // Integer.toString prints as -12566464 because the alpha byte makes the int
                // negative.
                txtName.setTextColor(colour);
                txtName.setText(Integer.toString(colour));
            }

            return convertView;
        }
    }

    /**
     * Ends with RESULT_OK and an empty Intent, so the chosen custom id is available only through
     * the preference written in InsertItemCustomRecord.
     */
    private void endActivityWithSuccess() {
        Intent extra = new Intent();
        setResult(Activity.RESULT_OK, extra);
        finish();
    }
}
