/*
 * Feeds a ViewPager with pages of toggleable tip buttons laid out four per table row. getCount
 * picks one of the activity's three label arrays by circlePosition and stores it in pageItems.
 * buildPage then reads pageItems, so getCount has to run before a page is built. Each built page
 * also refills activity.uploadList with its buttons, and clicks flip a button's selection through
 * SelectableButtonListener.
 */
package com.bravivia.sportsonline;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

class PostCircleGridAdapter extends PagerAdapter {
    /**
     * Stays null until getCount sees a circlePosition from 0 to 3, and keeps its last value when
     * circlePosition is anything else.
     */
    private String[] pageItems = null;

    final PostCircleActivity activity;

    PostCircleGridAdapter(PostCircleActivity postcircleactivity) {
        activity = postcircleactivity;
    }

    // Twelve labels per page; also selects the label set for the current circle position.
    @Override
    public int getCount() {
        // The page count rounds up. For example, 14 labels give 14 / 12 = 1 plus 1 for the
        // remainder, so 2 pages, and 12 labels give exactly 1. An empty array gives 0, and so does
        // a circlePosition outside 0 to 3.
        int pageCount = 0;
        if (activity.circlePosition == 0) {
            pageItems = activity.tipLabelsBasic;
            if (activity.tipLabelsBasic.length % 12 == 0)
                pageCount = activity.tipLabelsBasic.length / 12;
            else
                pageCount = (activity.tipLabelsBasic.length / 12) + 1;
        } else if (activity.circlePosition == 1) {
            pageItems = activity.tipLabelsStandard;
            if (activity.tipLabelsStandard.length % 12 == 0)
                pageCount = activity.tipLabelsStandard.length / 12;
            else
                pageCount = (activity.tipLabelsStandard.length / 12) + 1;
        } else if (activity.circlePosition == 2 || activity.circlePosition == 3) {
            pageItems = activity.tipLabelsWithRules;
            if (activity.tipLabelsWithRules.length % 12 == 0)
                pageCount = activity.tipLabelsWithRules.length / 12;
            else
                pageCount = (activity.tipLabelsWithRules.length / 12) + 1;
        }
        return pageCount;
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is POSITION_NONE, so every existing page is dropped and rebuilt on
        // notifyDataSetChanged, picking up a new label set or selection.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        return this.buildPage(viewgroup, i);
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public View buildPage(ViewGroup viewgroup, int i) {
        // Clearing first means uploadList holds only the buttons of the most recently built page,
        // not those of every page the pager keeps.
        activity.uploadList.clear();
        TableLayout tablelayout = new TableLayout(activity);
        TableRow tablerow = null;
        int i1 = pageItems.length;
        for (int j = 0; j < i1; j++) {
            // A new row starts at indexes 0, 4, 8 and so on, so every row holds four buttons
            // except possibly the last.
            if (j % 4 == 0) {
                tablerow = new TableRow(activity);
                tablelayout.addView(tablerow);
            }
            int k = (int) activity.getResources().getDimension(R.dimen.medium_margin);
            int l = (int) activity.getResources().getDimension(R.dimen.little_medium_margin);
            LinearLayout linearlayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.post_tip_button, null);
            Button button = (Button) linearlayout.findViewById(R.id.post_tip_grid_button);
            tablerow.addView(linearlayout);
            button.setText(pageItems[j]);
            button.setSelected(false);
            button.setTextColor(activity.getResources().getColor(R.color.font_color_hint));
            // A button starts out selected when its label already appears in activity.tipList,
            // which keeps earlier choices visible when a page is rebuilt.
            for (int i2 = 0; i2 < activity.tipList.size(); i2++) {
                if (button.getText().toString().equals(activity.tipList.get(i2))) {
                    button.setSelected(true);
                    button.setTextColor(activity.getResources().getColor(R.color.font_color_main));
                    break;
                }
            }
            // The margins form the grid gutters. The first row has no top margin, the first column
            // gets the larger left margin k, and the last column gets k on the right; every other
            // side uses the smaller l. For example, j = 7 fails both j < 4 and j % 4 == 0, but (7
            // + 1) % 4 == 0, so it gets right margin k and top margin l.
            if (j < 4) {
                if (j == 0) {
                    TableRow.LayoutParams layoutparams2 = new TableRow.LayoutParams(-1, -1);
                    layoutparams2.rightMargin = l;
                    layoutparams2.leftMargin = k;
                    linearlayout.setLayoutParams(layoutparams2);
                } else if (j == 3) {
                    TableRow.LayoutParams layoutparams1 = new TableRow.LayoutParams(-1, -1);
                    layoutparams1.rightMargin = k;
                    linearlayout.setLayoutParams(layoutparams1);
                } else {
                    TableRow.LayoutParams layoutparams = new TableRow.LayoutParams(-1, -1);
                    layoutparams.rightMargin = l;
                    linearlayout.setLayoutParams(layoutparams);
                }
            } else if (j % 4 == 0) {
                TableRow.LayoutParams layoutparams6 = new TableRow.LayoutParams(-1, -1);
                layoutparams6.rightMargin = l;
                layoutparams6.topMargin = l;
                layoutparams6.leftMargin = k;
                linearlayout.setLayoutParams(layoutparams6);
            } else if ((j + 1) % 4 == 0) {
                TableRow.LayoutParams layoutparams5 = new TableRow.LayoutParams(-1, -1);
                layoutparams5.rightMargin = k;
                layoutparams5.topMargin = l;
                linearlayout.setLayoutParams(layoutparams5);
            } else {
              TableRow.LayoutParams layoutparams3 = new TableRow.LayoutParams(-1, -1);
              layoutparams3.rightMargin = l;
              layoutparams3.topMargin = l;
              linearlayout.setLayoutParams(layoutparams3);
            }
            // The listener is given this adapter so it can reach the activity's colors when it
            // toggles the button.
            button.setOnClickListener(new SelectableButtonListener(this,button));
            activity.uploadList.add(button);
        }

        viewgroup.addView(tablelayout);

        return tablelayout;
    }
}
