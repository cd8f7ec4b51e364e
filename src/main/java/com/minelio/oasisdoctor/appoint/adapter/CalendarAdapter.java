/*
 * Renders a month calendar grid for booking. Each cell's position is turned into a day of the
 * month through the startWeek offset, and days found in the chosen service space's day list get
 * the highlighted oval and the "有号" state. getView reuses recycled cells through a
 * CalendarViewHolder kept as the view's tag, resets them and then fills them. All inputs are fixed
 * by the constructor and there are no setters. viewHolder and dayNumber are instance fields that
 * every getView call overwrites, so they only hold values for the cell being bound.
 */
package com.minelio.oasisdoctor.appoint.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.appoint.model.AppointmentSelectionList;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a month grid. Each cell holds a day number marked "有号" when that day appears in the chosen
 * service space's day list, or "无号" when it does not.
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * Used to inflate cells and to load the colours and drawables applied while binding.
     */
    private Context context;
    /**
     * Only its size and getItem read it; the entries themselves never reach the cell text.
     */
    private List<String> items;
    /**
     * Reassigned at the top of every getView call, so it refers to whichever cell was bound last.
     */
    private CalendarViewHolder viewHolder;
    // 标识当月起始星期
    private String startWeek;
    // 标识使用哪个执业地点的数据
    private int spaceIndex;
    // 标识月有多少天
    private int dayCount;
    // 具体到天
    private int dayNumber = 0;
    // 每个执业地点的数据
    private ArrayList<AppointmentSelectionList> serviceSpaces;

    /**
     * items only sets the cell count, so it must cover the leading offset plus dayCount cells.
     * startWeek gives the grid position of day 1, from "0" to "6"; any other value sets no day
     * numbers. When serviceSpaces is non-empty, spaceIndex must be a valid index into it. Example:
     * startWeek "3" with dayCount 30 puts day 30 at position 32, so items needs at least 33 entries.
     */
    public CalendarAdapter(Context context, List items, String startWeek, int dayCount, int spaceIndex, ArrayList<AppointmentSelectionList> serviceSpaces) {
        // References are stored as given. Items and serviceSpaces must be non-null, because
        // getCount and getView call size() on them.
        this.context = context;
        this.items = items;
        this.startWeek = startWeek;
        this.dayCount = dayCount;
        this.spaceIndex = spaceIndex;
        this.serviceSpaces = serviceSpaces;
    }

    /**
     * The cell count comes from items alone, not from dayCount or startWeek.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the raw list entry; getView does not use it.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is the grid position itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one cell. It first obtains or creates the holder, then resets the cell, then runs the
     * single branch matching startWeek to set the day number and its availability.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled cell is available, so a fresh one is inflated and
        // its views are looked up once.
        if (convertView == null) {
            viewHolder = new CalendarViewHolder();
            // Inflated without a parent, so the root's layout_ attributes are not applied and the
            // grid supplies the cell's layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.appointment_selection_time_item, null);
            viewHolder.dayText = (TextView) convertView.findViewById(R.id.gridView_day);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.gridView_state);
            viewHolder.dayLayout = (LinearLayout) convertView.findViewById(R.id.gridView_linearLayout);
            // Storing the holder as the tag lets later reuse skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CalendarViewHolder) convertView.getTag();
        }

        if (!items.isEmpty()) {
            // Resets to the plain oval, the layout's text colours and no text before availability
            // is checked. Without this, a recycled cell would keep an earlier day and highlight.
            viewHolder.dayText.setBackground(context.getResources().getDrawable(R.drawable.calendar_nomal_oval_bg));
            viewHolder.dayText.setTextColor(Color.parseColor("#333333"));
            viewHolder.stateText.setTextColor(Color.parseColor("#999999"));
            viewHolder.dayText.setText("");
            viewHolder.stateText.setText("");
        }
        // Each startWeek shifts position into a day number so that day 1 lands at position n for
        // startWeek "n", and at position 0 for "0". Example: with startWeek "3", position 5 is day 3.
        if (startWeek.equals("0")) {
            // The range check keeps leading offset cells (day number 0 or less) and trailing cells
            // past dayCount blank after the reset. Example: with dayCount 28, position 28 gives
            // day 29, so that cell stays empty.
            dayNumber = position + 1;
            if (dayNumber <= dayCount && dayNumber > 0) {
                // "无号" is the default for a real day, and it is overwritten below only when the
                // date is found.
                viewHolder.stateText.setText("无号");
                viewHolder.dayText.setText(dayNumber + "");
                // 具体到天
                if (serviceSpaces.size() != 0) {
                    // Scans every entry of the chosen space's day list and compares getDate() with
                    // the cell's day number. There is no break, so a repeated date just reapplies
                    // the same style; an empty list leaves the cell at "无号".
                    for (int i = 0; i < serviceSpaces.get(spaceIndex).getDayList().size(); i++) {
                        if (serviceSpaces.get(spaceIndex).getDayList().get(i).getDate() == position + 1) {
                            viewHolder.stateText.setText("有号");
                            // A match turns the state text into the highlight colour and the day
                            // number into white on the filled oval.
                            viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.gridViewText));
                            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.dayText.setBackground(context.getResources().getDrawable(R.drawable.calendar_oval_bg));
                            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    }
                }
            }
        } else if (startWeek.equals("1")) {
            // With startWeek "1" the day number equals the position, so position 0 is blank and
            // day 1 sits at position 1.
            dayNumber = position;

            if (dayNumber <= dayCount && dayNumber > 0) {
                viewHolder.stateText.setText("无号");
                viewHolder.dayText.setText(dayNumber + "");
                // 具体到天
                if (serviceSpaces.size() != 0) {
                    for (int i = 0; i < serviceSpaces.get(spaceIndex).getDayList().size(); i++) {
                        // Comparing against position here is the same as comparing against
                        // dayNumber.
                        if (serviceSpaces.get(spaceIndex).getDayList().get(i).getDate() == position) {
                            viewHolder.stateText.setText("有号");
                            viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.gridViewText));
                            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.dayText.setBackground(context.getResources().getDrawable(R.drawable.calendar_oval_bg));
                        }
                    }
                }
            }
        } else if (startWeek.equals("2")) {
            // Example: position 1 gives day 0 and stays blank, and position 2 gives day 1.
            dayNumber = position - 1;
            if (dayNumber <= dayCount && dayNumber > 0) {
                viewHolder.stateText.setText("无号");
                viewHolder.dayText.setText(dayNumber + "");
                // 具体到天
                if (serviceSpaces.size() != 0) {
                    for (int i = 0; i < serviceSpaces.get(spaceIndex).getDayList().size(); i++) {
                        if (serviceSpaces.get(spaceIndex).getDayList().get(i).getDate() == position - 1) {
                            viewHolder.stateText.setText("有号");
                            viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.gridViewText));
                            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.dayText.setBackground(context.getResources().getDrawable(R.drawable.calendar_oval_bg));

                        }
                    }
                }
            }
        } else if (startWeek.equals("3")) {
            // Example: positions 0 to 2 stay blank, and position 3 gives day 1.
            dayNumber = position - 2;
            if (dayNumber <= dayCount && dayNumber > 0) {
                viewHolder.stateText.setText("无号");
                viewHolder.dayText.setText(dayNumber + "");
                // 具体到天
                if (serviceSpaces.size() != 0) {
                    for (int i = 0; i < serviceSpaces.get(spaceIndex).getDayList().size(); i++) {
                        if (serviceSpaces.get(spaceIndex).getDayList().get(i).getDate() == position - 2) {
                            viewHolder.stateText.setText("有号");
                            viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.gridViewText));
                            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.dayText.setBackground(context.getResources().getDrawable(R.drawable.calendar_oval_bg));
                        }
                    }
                }
            }
        } else if (startWeek.equals("4")) {
            // Example: with dayCount 31, position 34 is day 31 and position 35 is blank.
            dayNumber = position - 3;
            if (dayNumber <= dayCount && dayNumber > 0) {
                viewHolder.stateText.setText("无号");
                viewHolder.dayText.setText(dayNumber + "");
                // 具体到天
                if (serviceSpaces.size() != 0) {
                    // Logs the whole day list at error level each time a valid day cell is bound
                    // in this branch.
                    Log.e("xxx", "getView: " + serviceSpaces.get(spaceIndex).getDayList());
                    for (int i = 0; i < serviceSpaces.get(spaceIndex).getDayList().size(); i++) {
                        if (serviceSpaces.get(spaceIndex).getDayList().get(i).getDate() == position - 3) {
                            viewHolder.stateText.setText("有号");
                            viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.gridViewText));
                            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.dayText.setBackground(context.getResources().getDrawable(R.drawable.calendar_oval_bg));

                        }
                    }
                }
            }
        } else if (startWeek.equals("5")) {
            // Example: position 4 gives day 0 and stays blank, and position 5 gives day 1.
            dayNumber = position - 4;
            if (dayNumber <= dayCount && dayNumber > 0) {
                viewHolder.stateText.setText("无号");
                viewHolder.dayText.setText(dayNumber + "");
                // 具体到天
                if (serviceSpaces.size() != 0) {
                    for (int i = 0; i < serviceSpaces.get(spaceIndex).getDayList().size(); i++) {
                        if (serviceSpaces.get(spaceIndex).getDayList().get(i).getDate() == position - 4) {
                            viewHolder.stateText.setText("有号");
                            viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.gridViewText));
                            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.dayText.setBackground(context.getResources().getDrawable(R.drawable.calendar_oval_bg));
                        }
                    }
                }
            }
        } else if (startWeek.equals("6")) {
            // With the largest offset, day 31 falls at position 36, so items needs 37 entries for
            // a 31-day month.
            dayNumber = position - 5;
            if (dayNumber <= dayCount && dayNumber > 0) {
                viewHolder.stateText.setText("无号");
                viewHolder.dayText.setText(dayNumber + "");
                // 具体到天
                if (serviceSpaces.size() != 0) {
                    for (int i = 0; i < serviceSpaces.get(spaceIndex).getDayList().size(); i++) {
                        if (serviceSpaces.get(spaceIndex).getDayList().get(i).getDate() == position - 5) {
                            viewHolder.stateText.setText("有号");
                            viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.gridViewText));
                            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.dayText.setBackground(context.getResources().getDrawable(R.drawable.calendar_oval_bg));
                        }
                    }
                }
            }
        }
        // The same cell view is returned whether it was inflated or recycled.
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated cell. It is an inner class, so each instance is
     * tied to its adapter.
     */
    class CalendarViewHolder {
        TextView dayText, stateText;
        LinearLayout dayLayout;
    }
}
