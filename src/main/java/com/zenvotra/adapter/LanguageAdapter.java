/*
 * Lists languages as check boxes, and a box is checked when its id matches, ignoring case, the id
 * stored in preferences under PARENT_CATEGORY_ID_LANG. Tapping the selected language clears the
 * stored choice, and tapping any other stores that language's id. notifyDataSetChanged then
 * redraws every row against the new value, so the list acts like a radio group that can also be
 * left with nothing chosen.
 */
package com.zenvotra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zenvotra.R;
import com.zenvotra.model.LanguageModel;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private Context context; //context
    private List<LanguageModel> data;

    public LanguageAdapter(List<LanguageModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View userInfo = view;
        // Recycled rows are reused, and the checked state is set again below for each non-null
        // item.
        if (userInfo == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            userInfo = inflater.inflate(R.layout.row_language, parent, false);
        }
        // The font is loaded from assets on every call.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");
        final CheckBox tvCategory = (CheckBox) userInfo.findViewById(R.id.chkLanguage);
        tvCategory.setTypeface(face);
        final LanguageModel item = data.get(i);
        if (item != null) {
            tvCategory.setText(Html.fromHtml(item.getTitle()).toString());
            // equalsIgnoreCase returns false for a null argument, so nothing is checked while no
            // id is stored.
            if (item.getId().equalsIgnoreCase(Pref.getString(context, AppConstant.PARENT_CATEGORY_ID_LANG))) {
                tvCategory.setChecked(true);
            } else {
                tvCategory.setChecked(false);
            }
        }

        // A new listener replaces the one the recycled row already had, so a tap acts on the item
        // at this position.
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getId().equalsIgnoreCase(Pref.getString(context, AppConstant.PARENT_CATEGORY_ID_LANG))) {
                    Pref.putString(context, AppConstant.PARENT_CATEGORY_ID_LANG, "");
                } else {
                    Pref.putString(context, AppConstant.PARENT_CATEGORY_ID_LANG, item.getId());
                }
                // The redraw updates the other rows too, which unchecks the language chosen
                // before.
                notifyDataSetChanged();
            }
        });
        return userInfo;
    }
}
